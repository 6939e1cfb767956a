// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public class LivingIncomingDamageEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageContainer container;

    public DamageContainer getContainer() {
        return container;
    }

    public LivingIncomingDamageEvent(LivingEntity entity, DamageContainer container) {
        super(entity);
        this.container = container;
    }

    public DamageSource getSource() {
        return container.getSource();
    }

    public float getAmount() {
        return container.getNewDamage();
    }

    public float getOriginalAmount() {
        return container.getOriginalDamage();
    }

    public void setAmount(float value) {
        container.setNewDamage(value);
    }

    public void addReductionModifier(DamageContainer.Reduction type, DamageContainer.IReductionFunction function) {
        container.addModifier(type, function);
    }
}
