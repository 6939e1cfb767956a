// Stand-in for Spore's bile (spore:bile, com.Harbinger.Spore.Sentities.Projectile.BileProjectile), the infected's thrown
// bile: it falls by its motion and, striking a living entity (m_5790_), hurts it (a mob projectile of 2) and infects it
// with Mycelium for 200 ticks; striking a block it is gone.
package com.Harbinger.Spore.Sentities.Projectile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class BileProjectile extends Projectile {
    private static final double GRAVITY = 0.04;

    public BileProjectile(EntityType<? extends BileProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        setDeltaMovement(getDeltaMovement().add(0, -GRAVITY, 0));
        move(MoverType.SELF, getDeltaMovement());
        for (Entity hit : level().getEntities(this, getBoundingBox().inflate(0.3), this::canHitEntity)) {
            if (!(hit instanceof LivingEntity)) continue;
            m_5790_(new EntityHitResult(hit));
            discard();
            return;
        }
        if (onGround()) discard();
    }

    protected void m_5790_(EntityHitResult result) {
        if (!(result.getEntity() instanceof LivingEntity target)) return;
        target.hurt(damageSources().m_269299_(this, getOwner()), 2.0F);
        target.m_7292_(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse("spore:mycelium")), 200));
    }
}
