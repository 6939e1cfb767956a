// Stand-in for Bosses of Mass Destruction's com.cerbon.bosses_of_mass_destruction.util.VanillaCopiesServer: the mod's copy
// of the wither's block breaking, which breaks every block in the area for its boss.
package com.cerbon.bosses_of_mass_destruction.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class VanillaCopiesServer {
    private VanillaCopiesServer() {
    }

    public static void destroyBlocks(Entity source, AABB area) {
        Level level = source.level();
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(area.minX, area.minY, area.minZ),
                BlockPos.containing(area.maxX, area.maxY, area.maxZ)))
            if (!level.getBlockState(pos).isAir()) level.destroyBlock(pos, false, source);
    }
}
