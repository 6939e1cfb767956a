// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart: called members only.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final BlockPos position;

    public StructureStart(Structure structure) {
        this(structure, new ChunkPos(0, 0), BlockPos.ZERO);
    }

    public StructureStart(Structure structure, ChunkPos chunkPos, BlockPos position) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.position = position;
    }

    public Structure getStructure() { return structure; }
    public Structure m_226861_() { return getStructure(); }

    public ChunkPos getChunkPos() { return chunkPos; }

    /** The start's pieces in one chunk (where the Spore mixin hooks): its one piece at its position. */
    public void placeInChunk(net.minecraft.world.level.WorldGenLevel level, net.minecraft.world.level.StructureManager structures,
            net.minecraft.world.level.chunk.ChunkGenerator generator, net.minecraft.util.RandomSource random, BoundingBox chunkBox,
            net.minecraft.world.level.ChunkPos chunk) {
        // Ignores the manager, generator, random and chunk arguments; the game places each piece
        // whose box meets the chunk box.
        structure.placePiece(level, chunkBox, position);
    }
}
