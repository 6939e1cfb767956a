// Stand-in for Mowzie's Mobs' com.bobmowzie.mowziesmobs.server.damage.DamageUtil: a hit made of two parts, the blow
// then its burn, each a hurt of its own (dealMixedDamage); the pair says which of the two landed.
package com.bobmowzie.mowziesmobs.server.damage;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class DamageUtil {
    private DamageUtil() {
    }

    public static Pair<Boolean, Boolean> dealMixedDamage(LivingEntity victim, DamageSource hurtDamage, float hurtAmount, DamageSource fireDamage,
            float fireAmount) {
        boolean hit = victim.hurt(hurtDamage, hurtAmount);
        boolean burned = victim.hurt(fireDamage, fireAmount);
        return Pair.of(hit, burned);
    }
}
