// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacedFeature: called members only.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
    // Both entry points place through placeWithContext, as the game's do (the Lost City and OreSpawn mixins hook them).
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return placeWithContext(new PlacementContext(level, generator), random, pos);
    }

    public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return placeWithContext(new PlacementContext(level, generator), random, pos);
    }

    /** No placement modifiers run here: the configured feature places at the position. */
    private boolean placeWithContext(PlacementContext context, RandomSource random, BlockPos pos) {
        return feature.value().place(context.getLevel(), context.generator(), random, pos);
    }
}
