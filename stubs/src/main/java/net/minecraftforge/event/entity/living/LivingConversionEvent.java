// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingConversionEvent: called members only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class LivingConversionEvent extends LivingEvent {
    public LivingConversionEvent(LivingEntity entity) {
        super(entity);
    }

    public static class Pre extends LivingConversionEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final EntityType<? extends LivingEntity> outcome;

        public Pre(LivingEntity entity, EntityType<? extends LivingEntity> outcome) {
            super(entity);
            this.outcome = outcome;
        }

        public EntityType<? extends LivingEntity> getOutcome() {
            return outcome;
        }

    }

    public static class Post extends LivingConversionEvent {
        private final LivingEntity outcome;

        public Post(LivingEntity entity, LivingEntity outcome) {
            super(entity);
            this.outcome = outcome;
        }

        public LivingEntity getOutcome() {
            return outcome;
        }

    }
}
