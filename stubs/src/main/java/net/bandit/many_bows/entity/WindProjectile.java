// Stand-in for Many Bows' net.bandit.many_bows.entity.WindProjectile: a wind bow's gust: its hit deals 4 magic damage to a living target, and it is spent.
package net.bandit.many_bows.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class WindProjectile extends AbstractArrow {
    public WindProjectile(EntityType<? extends WindProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (hit.getEntity() instanceof LivingEntity target) target.hurt(damageSources().magic(), 4.0F);
        discard();
    }
}
