// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: called members only. A structure
// starts where its biomes allow and its generation point is found; its one piece is a plain block at its start height.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class Structure {
    private Predicate<Holder<Biome>> biomes = biome -> false;
    private int startHeight;
    private BlockState piece;

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, LevelHeightAccessor heightAccessor, ChunkPos chunkPos) {
        public GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, LevelHeightAccessor heightAccessor) {
            this(chunkGenerator, randomState, heightAccessor, new ChunkPos(0, 0));
        }

        public ChunkGenerator f_226622_() { return chunkGenerator; }
        public RandomState f_226624_() { return randomState; }
        public LevelHeightAccessor f_226629_() { return heightAccessor; }
    }

    /** From the structure's data: the biomes it may start in, its start height and the block its piece is. */
    public Structure settings(Predicate<Holder<Biome>> biomes, int startHeight, BlockState piece) {
        this.biomes = biomes;
        this.startHeight = startHeight;
        this.piece = piece;
        return this;
    }

    public Predicate<Holder<Biome>> biomes() { return biomes; }

    /** A start in the context's chunk when the biome there is one of the structure's and a generation point is found; else none. */
    public StructureStart generate(GenerationContext context, Holder<Biome> biome) {
        if (!biomes.test(biome)) return null;
        return findGenerationPoint(context).map(pos -> new StructureStart(this, context.chunkPos(), pos)).orElse(null);
    }

    /** The middle of the chunk at the start height. */
    protected Optional<BlockPos> findGenerationPoint(GenerationContext context) {
        return Optional.of(new BlockPos(context.chunkPos().getMiddleBlockX(), startHeight, context.chunkPos().getMiddleBlockZ()));
    }

    /** The piece's blocks in one chunk's box. */
    public void placePiece(WorldGenLevel level, BoundingBox box, BlockPos pos) {
        if (box.isInside(pos)) level.setBlock(pos, piece, 2);
    }
}
