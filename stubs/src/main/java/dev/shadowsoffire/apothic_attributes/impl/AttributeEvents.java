// Stand-in for Apothic Attributes' dev.shadowsoffire.apothic_attributes.impl.AttributeEvents: the post-damage element handlers only.
package dev.shadowsoffire.apothic_attributes.impl;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class AttributeEvents {
    /**
     * Both handlers are empty here, so fire and cold hits have no follow-up effect; Apothic
     * Attributes acts on the target in them.
     */
    private static void applyPostFireDamage(LivingEntity attacker, LivingEntity target, DamageSource source,
            float original, float hurt) {
    }

    private static void applyPostColdDamage(LivingEntity attacker, LivingEntity target, DamageSource source,
            float original, float hurt) {
    }
}
