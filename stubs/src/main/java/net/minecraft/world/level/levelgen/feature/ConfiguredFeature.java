// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.ConfiguredFeature: called members only.
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
    public F f_65377_() { return feature; }

    public FC f_65378_() { return config; }

    /** The feature places with this config (where the Lost City mixin hooks placement). */
    public boolean place(net.minecraft.world.level.WorldGenLevel level, net.minecraft.world.level.chunk.ChunkGenerator generator,
            net.minecraft.util.RandomSource random, net.minecraft.core.BlockPos pos) {
        return feature.place(config, level, generator, random, pos);
    }
}
