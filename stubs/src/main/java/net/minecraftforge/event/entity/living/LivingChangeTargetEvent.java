// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final LivingEntity originalTarget;
    private LivingEntity newTarget;

    public LivingEntity getOriginalTarget() {
        return originalTarget;
    }

    public LivingEntity getNewTarget() {
        return newTarget;
    }

    public void setNewTarget(LivingEntity value) {
        this.newTarget = value;
    }

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) {
        super(entity);
        this.originalTarget = originalTarget;
        this.newTarget = originalTarget;
    }
}
