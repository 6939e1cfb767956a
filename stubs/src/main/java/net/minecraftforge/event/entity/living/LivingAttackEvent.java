// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingAttackEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageSource source;
    private final float amount;

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }
}
