// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.entity.item.NuclearExplosionEntity: called members, and one plain blast on its first tick.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class NuclearExplosionEntity extends Entity {
    private float size = 1.0F;
    private boolean noGriefing;

    public NuclearExplosionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // Alex's Caves (1.20.1) defines its synced data in defineSynchedData(), run where the game runs m_8097_.
    @Override
    protected void m_8097_() { defineSynchedData(); }
    protected void defineSynchedData() { }

    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public boolean isNoGriefing() { return noGriefing; }
    public void setNoGriefing(boolean noGriefing) { this.noGriefing = noGriefing; }

    /** On its first server tick the blast hurts each living thing within size x 16 blocks by calculateDamage and irradiates it. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide || tickCount != 1) return;
        float radius = size * 16.0F;
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(radius))) {
            float distance = (float) Math.sqrt(living.distanceToSqr(this));
            if (distance > radius) continue;
            living.hurt(damageSources().generic(), calculateDamage(distance, radius));
            living.addEffect(new MobEffectInstance(ACEffectRegistry.IRRADIATED.get(), 1200));
        }
    }

    /** Damage falls off linearly from the centre to the edge of the radius. */
    public float calculateDamage(float distance, float radius) {
        return radius <= 0.0F ? 0.0F : Math.max(0.0F, 1.0F - distance / radius) * 100.0F * size;
    }
}
