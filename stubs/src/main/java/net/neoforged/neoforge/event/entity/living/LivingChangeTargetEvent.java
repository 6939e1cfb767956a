// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final LivingEntity originalAboutToBeSetTarget;
    private LivingEntity newAboutToBeSetTarget;

    public LivingEntity getOriginalAboutToBeSetTarget() {
        return originalAboutToBeSetTarget;
    }

    public LivingEntity getNewAboutToBeSetTarget() {
        return newAboutToBeSetTarget;
    }

    public void setNewAboutToBeSetTarget(LivingEntity value) {
        this.newAboutToBeSetTarget = value;
    }

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalAboutToBeSetTarget) {
        super(entity);
        this.originalAboutToBeSetTarget = originalAboutToBeSetTarget;
        this.newAboutToBeSetTarget = originalAboutToBeSetTarget;
    }
}
