// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart: called members only.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final Structure structure;

    public StructureStart(Structure structure) {
        this.structure = structure;
    }

    public Structure getStructure() { return structure; }
    public Structure m_226861_() { return getStructure(); }

    /** The start's pieces in one chunk (where the Spore mixin hooks): the stand-in's starts hold no pieces. */
    public void placeInChunk(net.minecraft.world.level.WorldGenLevel level, net.minecraft.world.level.StructureManager structures,
            net.minecraft.world.level.chunk.ChunkGenerator generator, net.minecraft.util.RandomSource random, BoundingBox chunkBox,
            net.minecraft.world.level.ChunkPos chunk) {
    }
}
