// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacedFeature: called members only.
package net.minecraft.world.level.levelgen.placement;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Its one placement modifier is the plainest height_range: an absolute height (else the position's own). */
public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, OptionalInt height) {
    public PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
        this(feature, OptionalInt.empty());
    }

    // Both entry points place through placeWithContext, as the game's do (the Lost City and OreSpawn mixins hook them).
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return placeWithContext(new PlacementContext(level, generator), random, pos);
    }

    public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return placeWithContext(new PlacementContext(level, generator), random, pos);
    }

    /** The height modifier moves the position; the configured feature places there. */
    private boolean placeWithContext(PlacementContext context, RandomSource random, BlockPos pos) {
        BlockPos at = height.isPresent() ? new BlockPos(pos.getX(), height.getAsInt(), pos.getZ()) : pos;
        return feature.value().place(context.getLevel(), context.generator(), random, at);
    }
}
