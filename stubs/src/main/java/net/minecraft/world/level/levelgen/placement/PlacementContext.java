// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementContext: called members only.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;

public class PlacementContext {
    private final WorldGenLevel level;

    public PlacementContext(WorldGenLevel level) {
        this.level = level;
    }

    public WorldGenLevel getLevel() { return level; }
}
