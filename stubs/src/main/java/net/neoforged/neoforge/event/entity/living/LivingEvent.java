// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingEvent extends net.neoforged.neoforge.event.entity.EntityEvent {
    public LivingEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }
}
