// Stand-in for Minecraft's net.minecraft.world.level.storage.ServerLevelData: called members only.
package net.minecraft.world.level.storage;

public interface ServerLevelData {
    long getGameTime();

    long getDayTime();
}
