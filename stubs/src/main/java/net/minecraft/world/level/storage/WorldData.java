// Stand-in for Minecraft's net.minecraft.world.level.storage.WorldData: called members only.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();

    ServerLevelData overworldData();
}
