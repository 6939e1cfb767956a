// Stand-in for Celestisynth's org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow
// (celestisynth:rainfall_arrow): the Rainfall Serenity's arrow, shot and hitting as an arrow does.
package org.thecelestialworkshop.celestisynth.common.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class RainfallArrow extends AbstractArrow {
    public RainfallArrow(EntityType<? extends RainfallArrow> type, Level level) {
        super(type, level);
    }

    @Override
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        super.shoot(x, y, z, velocity, inaccuracy);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
    }
}
