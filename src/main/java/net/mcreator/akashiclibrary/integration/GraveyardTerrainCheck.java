/*
 * Decides whether a structure may be placed by sampling surface height at the center and at four
 * points size blocks away along each axis. It rejects the site when the spread of those heights
 * exceeds maxHeightDifference, then rejects water at any sampled surface unless the name is
 * haunted_house. The GenerationContext overload adapts the chunk generator into a Sampler, and the
 * core overload works only through that interface.
 */
package net.mcreator.akashiclibrary.integration;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class GraveyardTerrainCheck {
    private GraveyardTerrainCheck() {}

    public static boolean canPlace(Structure.GenerationContext context, String name, BlockPos center, int size, int maxHeightDifference) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heightAccessor = context.f_226629_();
        RandomState randomState = context.f_226624_();
        return canPlace(name, center.m_123341_(), center.m_123343_(), size, maxHeightDifference,
                new Sampler() {
                    @Override
                    public int occupiedHeight(int x, int z) {
                        // Height comes from the generator's WORLD_SURFACE_WG heightmap for the
                        // column.
                        return generator.m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, heightAccessor, randomState);
                    }
                    @Override
                    public boolean waterAt(int x, int y, int z) {
                        // Tests the fluid state at height y in the generator's base column against
                        // the FluidTags tag f_13131_.
                        return generator.m_214184_(x, z, heightAccessor, randomState).m_183556_(y).m_60819_()
                                .m_205070_(FluidTags.f_13131_);
                    }
                });
    }

    public static boolean canPlace(String name, int x, int z, int size, int maxHeightDifference, Sampler sampler) {
        // Points in order: center, +z, +x, -z, -x.
        int[] xs = {x, x, x + size, x, x - size};
        int[] zs = {z, z + size, z, z - size, z};
        int[] heights = new int[5];
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < 5; i++) {
            // When size is 0, all five points are the center, so its height is reused instead of
            // sampled four more times.
            heights[i] = i > 0 && size == 0 ? heights[0] : sampler.occupiedHeight(xs[i], zs[i]);
            min = Math.min(min, heights[i]);
            max = Math.max(max, heights[i]);
        }
        // Heights 64, 66, 63, 65, 64 give a spread of 3, which fails a limit of 2 and passes a
        // limit of 3.
        if (Math.abs(max - min) > maxHeightDifference) return false;
        // haunted_house skips the water test once the height test passes.
        if ("haunted_house".equals(name)) return true;
        // With size 0 only the center is tested, since the other four points duplicate it.
        for (int i = 0; i < (size == 0 ? 1 : 5); i++) if (sampler.waterAt(xs[i], heights[i], zs[i])) return false;
        return true;
    }

    public interface Sampler {
        int occupiedHeight(int x, int z);
        boolean waterAt(int x, int y, int z);
    }
}
