// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature: called members only.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class Feature<FC> {
    /** Places the feature at the context's origin; a feature that places nothing reports false. */
    public boolean place(FeaturePlaceContext<FC> context) {
        return false;
    }

    public boolean m_142674_(FeaturePlaceContext<FC> context) { return place(context); }

    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
        return place(new FeaturePlaceContext<>(level, generator, random, pos, config));
    }
}
