// Stand-in for Cataclysm's com.github.L_Ender.cataclysm.util.CustomExplosion.IgnisExplosion: Ignis's own blast, which
// keeps its own list of blocks to blow (no Forge explosion event sees it), hurts what stands near, and breaks the blocks as it finalizes.
package com.github.L_Ender.cataclysm.util.CustomExplosion;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class IgnisExplosion extends Explosion {
    private final ObjectArrayList<BlockPos> toBlow = new ObjectArrayList<>();

    public IgnisExplosion(Level level, Entity source, double x, double y, double z, float radius) {
        super(level, source, x, y, z, radius);
    }

    @Override
    public void explode() {
        toBlow.addAll(blocksInReach());
        hurt(entitiesInReach());
    }

    public void finalizeExplosion(int particles, double damageMultiplier) {
        for (BlockPos pos : toBlow) level.removeBlock(pos, false);
    }
}
