// Stand-in for Many Bows' net.bandit.many_bows.entity.RadiantArrow: an arrow whose hit bursts in radiant light, 4
// explosion damage to the living things within 2 blocks, and is spent.
package net.bandit.many_bows.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class RadiantArrow extends AbstractArrow {
    public RadiantArrow(EntityType<? extends RadiantArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        createRadiantExplosion(level(), this);
        discard();
    }

    /** The burst around the arrow (the wrapping mixin takes it as an Entity: a method wrap matches parameter types exactly). */
    public void createRadiantExplosion(Level level, Entity arrow) {
        Entity owner = arrow instanceof RadiantArrow radiant ? radiant.getOwner() : null;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, arrow.getBoundingBox().inflate(2.0), target -> target != owner))
            target.hurt(arrow.damageSources().explosion(arrow, owner), 4.0F);
    }
}
