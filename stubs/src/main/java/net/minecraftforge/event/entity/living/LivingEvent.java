// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    public LivingEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) super.getEntity();
    }

    public static class LivingTickEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }

    public static class LivingJumpEvent extends LivingEvent {
        public LivingJumpEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
