/*
 * Applies elemental follow-up effects for enhancements and deals extra fire or cold hits. attack
 * builds a fire or cold damage source from the level's registry and hurts the target with f_19802_
 * set to 0. It measures how much health plus absorption the hit removed and passes that to fire or
 * cold, which act only when that amount is positive. Afterwards the saved f_19802_ and last-hurt
 * values are put back.
 */
package net.mcreator.akashiclibrary.enhancement;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import net.mcreator.akashiclibrary.mixin.LibraryEnchantHurtAccessor;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public final class EnhancementElementCallbacks {
    private EnhancementElementCallbacks() {
    }

    public static void fire(LivingEntity attacker, LivingEntity target, DamageSource source, float damage, float dealt) {
        if (dealt > 0F && Float.isFinite(damage)) {
            // The sum is taken in long and clamped to Integer.MAX_VALUE, so a huge damage cannot
            // overflow. For example, 40 current ticks and damage 6 give 40 + 60 = 100.
            int fireTicks = (int) Math.min((long) Integer.MAX_VALUE,
                    (long) target.m_20094_() + (long) (10.0D * Math.max(0F, damage)));
            target.m_7311_(fireTicks);
        }
    }

    public static void cold(LivingEntity attacker, LivingEntity target, DamageSource source, float damage, float dealt) {
        if (dealt > 0F && Float.isFinite(damage)) {
            // Gives 15 ticks per damage point, so damage 8 gives 120 ticks.
            int duration = (int) Math.min(Integer.MAX_VALUE,
                    20D * 0.75D * Math.max(0F, damage));
            // Adds one amplifier level per 5 damage, capped at 255, so damage 8 gives 1 and damage
            // 12 gives 2.
            int amplifier = Math.min(255, (int) Math.floor(damage / 5D));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, amplifier));
        }
    }

    public static void attack(LivingEntity attacker, LivingEntity target, boolean fire, double dmg) {
        // Dead targets and NaN, infinite, zero or negative amounts are dropped before any state is
        // touched.
        if (!target.m_6084_() || !Double.isFinite(dmg) || dmg <= 0D)
            return;
        ResourceKey<DamageType> key = fire
                ? ALObjects.DamageTypes.FIRE_DAMAGE
                : ALObjects.DamageTypes.COLD_DAMAGE;
        DamageSource source = new DamageSource(
                target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(key), null, attacker);
        // The extra hit ignores invulnerability frames; the previous state is restored afterwards.
        int saved = target.f_19802_;
        LibraryEnchantHurtAccessor access = (LibraryEnchantHurtAccessor) target;
        float lastHurt = access.akashic$getLastHurt();
        // Absorption is counted together with health, so dealt also includes damage taken by
        // absorption.
        float before = target.m_21223_() + target.m_6103_();
        // Clamps first so that narrowing a very large double cannot give float infinity.
        float damage = (float) Math.min(Float.MAX_VALUE, dmg);
        try {
            target.f_19802_ = 0;
            if (target.m_6469_(source, damage)) {
            // Clamped at zero so that a health gain during the hit cannot make dealt negative.
            float dealt = Math.max(0F,
                    before - target.m_21223_() - target.m_6103_());
            if (fire)
                fire(attacker, target, source, damage, dealt);
            else
                cold(attacker, target, source, damage, dealt);
            }
        } finally {
            // Runs in finally, so both values come back even if the hurt call throws.
            target.f_19802_ = saved;
            access.akashic$setLastHurt(lastHurt);
        }
    }
}
