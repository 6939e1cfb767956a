// Stand-in for Apothic Attributes' dev.shadowsoffire.apothic_attributes.util.AuxDmgTracker: deals extra typed hits and reports what landed.
package dev.shadowsoffire.apothic_attributes.util;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public final class AuxDmgTracker {
    @FunctionalInterface
    public interface PostAttackCallback {
        void apply(LivingEntity attacker, LivingEntity target, DamageSource source, float damage, float dealt);
    }

    private final LivingEntity target;

    private AuxDmgTracker(LivingEntity target) {
        this.target = target;
    }

    public static void executeWith(LivingEntity target, Consumer<AuxDmgTracker> action) {
        action.accept(new AuxDmgTracker(target));
    }

    public LivingEntity getTarget() {
        return target;
    }

    /** Hurts the target once with the typed source; the callback gets the health it actually lost. */
    public void attackWith(LivingEntity attacker, LivingEntity target, ResourceKey<DamageType> type, float damage,
            PostAttackCallback callback) {
        if (damage <= 0.0F || !Float.isFinite(damage) || !target.isAlive())
            return;
        DamageSource source = target.damageSources().source(type, attacker);
        float before = target.getHealth();
        if (target.hurt(source, damage) && callback != null)
            callback.apply(attacker, target, source, damage, Math.max(0.0F, before - target.getHealth()));
    }
}
