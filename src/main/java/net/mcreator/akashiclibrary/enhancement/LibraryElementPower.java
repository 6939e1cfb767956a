/*
 * Scales elemental damage by the attacker's matching spell-power attribute. Damage of any other
 * element is returned untouched, as is damage from an attacker whose attribute map lacks that
 * power attribute. The Holder overload simply unwraps to the Attribute overload, which does the
 * work.
 */
package net.mcreator.akashiclibrary.enhancement;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * 원소 피해 배율. 화염 피해에는 Iron's 화염 주문력을, 냉기 피해에는 빙결 주문력을 곱한다.
 */
public final class LibraryElementPower {
    private LibraryElementPower() {
    }

    public static double scale(LivingEntity attacker, Holder<Attribute> element, double damage) {
        return scale(attacker, element.m_203334_(), damage);
    }

    public static double scale(LivingEntity attacker, Attribute element, double damage) {
        Attribute power;
        if (element.equals(ALObjects.Attributes.FIRE_DAMAGE.get())) {
            power = AttributeRegistry.FIRE_SPELL_POWER.get();
        } else if (element.equals(ALObjects.Attributes.COLD_DAMAGE.get())) {
            power = AttributeRegistry.ICE_SPELL_POWER.get();
        } else {
            return damage;
        }
        if (!attacker.m_21204_().m_22171_(power)) {
            return damage;
        }
        double multiplier = attacker.m_21133_(power);
        // A negative multiplier clamps to 0 and the result caps at Float.MAX_VALUE, while a NaN or
        // infinite multiplier leaves the damage unchanged; for example, 10 damage with power 1.5
        // gives 15.
        return Double.isFinite(multiplier) ? Math.min(Float.MAX_VALUE, damage * Math.max(0.0D, multiplier)) : damage;
    }
}
