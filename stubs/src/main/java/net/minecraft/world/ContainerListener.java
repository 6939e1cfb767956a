// Stand-in for Minecraft's net.minecraft.world.ContainerListener: called members only.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
