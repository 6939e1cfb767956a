// Stand-in for Many Bows' net.bandit.many_bows.entity.DragonsBreathArrow: an arrow that hits as an arrow does and
// breathes 3 magic damage on the other living things within 3 blocks of what it strikes.
package net.bandit.many_bows.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class DragonsBreathArrow extends AbstractArrow {
    public DragonsBreathArrow(EntityType<? extends DragonsBreathArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        Entity struck = hit.getEntity();
        DamageSource breath = damageSources().magic();
        level().getEntitiesOfClass(LivingEntity.class, struck.getBoundingBox().inflate(3.0), other -> other != struck && other != getOwner())
                .forEach(other -> other.hurt(breath, 3.0F));
        super.onHitEntity(hit);
    }
}
