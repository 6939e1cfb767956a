package net.mcreator.akashiclibrary.port;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Posted on the game bus once damage has been dealt, carrying the amount that was taken.
 */
public class PostDamageEvent extends LivingEvent {
    private final DamageSource source;
    private final float newDamage;

    public PostDamageEvent(LivingEntity entity, DamageSource source, float newDamage) {
        super(entity);
        this.source = source;
        this.newDamage = newDamage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }
}
