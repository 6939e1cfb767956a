// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingDamageEvent (Pre/Post over one DamageContainer).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public class LivingDamageEvent extends LivingEvent {
    private final DamageContainer container;

    public DamageContainer getContainer() {
        return container;
    }

    public LivingDamageEvent(LivingEntity entity, DamageContainer container) {
        super(entity);
        this.container = container;
    }


    public DamageSource getSource() {
        return container.getSource();
    }

    public float getOriginalDamage() {
        return container.getOriginalDamage();
    }

    public float getNewDamage() {
        return container.getNewDamage();
    }

    public static class Pre extends LivingDamageEvent {
        public Pre(LivingEntity entity, DamageContainer container) {
            super(entity, container);
        }

        public void setNewDamage(float value) {
            getContainer().setNewDamage(value);
        }
    }

    public static class Post extends LivingDamageEvent {
        public Post(LivingEntity entity, DamageContainer container) {
            super(entity, container);
        }
    }
}
