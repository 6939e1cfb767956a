// Stand-in for Minecraft's net.minecraft.core.Position: called members only.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
