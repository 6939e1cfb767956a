// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.damage.DamageSources: called members only.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.LivingEntity;

public final class DamageSources {
    /** Damage multiplier from resistance: 1 means none; each resist point above 1 takes damage down. */
    public static float getResist(LivingEntity entity, SchoolType school) {
        if (entity == null) return 1f;
        double resist = entity.getAttributeValue(AttributeRegistry.SPELL_RESIST);
        if (school != null && school.getResistanceAttribute() != null) resist *= entity.getAttributeValue(school.getResistanceAttribute());
        return (float) Math.max(0.0, 2.0 - resist);
    }

    private DamageSources() {
    }
}
