// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementContext: called members only.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;

public class PlacementContext {
    private final WorldGenLevel level;

    /**
     * Unlike the game's, a context made here has a null generator.
     */
    public PlacementContext(WorldGenLevel level) {
        this.level = level;
    }

    public WorldGenLevel getLevel() { return level; }

    private net.minecraft.world.level.chunk.ChunkGenerator generator;

    public PlacementContext(WorldGenLevel level, net.minecraft.world.level.chunk.ChunkGenerator generator) {
        this(level);
        this.generator = generator;
    }

    public net.minecraft.world.level.chunk.ChunkGenerator generator() { return generator; }
}
