// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor: called members only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    /**
     * Every level gets the overworld's height of -64 to 320, not a height set by its dimension.
     */
    default int getMinBuildHeight() { return -64; }

    default int getHeight() { return 384; }

    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }

    default boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }

    default boolean isOutsideBuildHeight(BlockPos pos) { return isOutsideBuildHeight(pos.getY()); }

    default int m_141937_() { return getMinBuildHeight(); }
    default int m_151558_() { return getMaxBuildHeight(); }
    default int m_141928_() { return getHeight(); }
    default boolean m_151570_(BlockPos pos) { return isOutsideBuildHeight(pos); }
    default boolean m_151562_(int y) { return isOutsideBuildHeight(y); }
}
