// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingHealEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHealEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private float amount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float value) {
        this.amount = value;
    }

    public LivingHealEvent(LivingEntity entity, float amount) {
        super(entity);
        this.amount = amount;
    }
}
