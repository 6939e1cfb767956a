// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.events.SpellDamageEvent: called members only.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SpellDamageEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final SpellDamageSource source;
    private final float originalAmount;
    private float amount;

    public SpellDamageEvent(LivingEntity entity, float amount, SpellDamageSource source) {
        this.entity = entity;
        this.amount = amount;
        this.originalAmount = amount;
        this.source = source;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public SpellDamageSource getSpellDamageSource() {
        return source;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
