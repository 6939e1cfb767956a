// Stand-in for Celestisynth's org.thecelestialworkshop.celestisynth.common.world.feature.WintereisSpikesFeature (mod id
// celestisynth; the feature celestisynth:wintereis_spikes): from its origin it searches down through empty blocks for a
// foundation, then raises a spike of packed ice three blocks high on it.
package org.thecelestialworkshop.celestisynth.common.world.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public class WintereisSpikesFeature extends Feature<Object> {
    @Override
    public boolean place(FeaturePlaceContext<Object> context) {
        WorldGenLevel level = context.level();
        BlockPos pos = context.origin();
        // The foundation search (where the height mixin bounds it).
        while (level.isEmptyBlock(pos)) pos = pos.below();
        for (int i = 1; i <= 3; i++) level.setBlock(pos.above(i), Blocks.PACKED_ICE.defaultBlockState(), 2);
        return true;
    }
}
