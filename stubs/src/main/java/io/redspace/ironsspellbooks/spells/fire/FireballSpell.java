// Stand-in for Iron's Spells' fireball (io.redspace.ironsspellbooks.spells.fire.FireballSpell) and its fire school: a plain
// spell under irons_spellbooks:fireball that costs 10 mana at level 1; no projectile is thrown.
package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class FireballSpell extends AbstractSpell {
    public static final ResourceLocation FIRE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire");
    public static final SchoolType FIRE_SCHOOL = new SchoolType(FIRE, TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire_focus")),
            Component.translatable("school.irons_spellbooks.fire"), AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.FIRE_SPELL_POWER, null, null, true, true);

    public FireballSpell() {
        baseManaCost = 10;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fireball");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setSchoolResource(FIRE).build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }
}
