// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingFallEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private float distance;
    private float damageMultiplier;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float value) {
        this.distance = value;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float value) {
        this.damageMultiplier = value;
    }

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }
}
