/*
 * Registers juggernaut as an instant warrior-school spell up to level 10 with no cost or power of
 * its own. Casting only toggles the stance through LibraryJuggernautRuntime. The tooltip uses that
 * class's level and damageMultiplier, so the numbers shown match what the runtime applies.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryJuggernautSpell extends AbstractSpell {
    /**
     * Costs are zero because mana is charged per swing by the runtime, not per cast.
     */
    public LibraryJuggernautSpell() {
        baseManaCost = 0;
        manaCostPerLevel = 0;
        baseSpellPower = 0;
        spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        // Same resource path as the runtime's attribute modifier id.
        return ResourceLocation.parse("akashic_library:juggernaut");
    }

    @Override
    public String getComponentId() {
        return "저거너트";
    }

    @Override
    public int getMaxLevel() {
        return 10;
    }

    @Override
    public boolean allowCrafting() {
        return false;
    }

    @Override
    public SchoolType getSchoolType() {
        return LibrarySchoolRegistry.WARRIOR.get();
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON)
                .setMaxLevel(10)
                .setCooldownSeconds(1)
                .setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE)
                .setAllowCrafting(false)
                .build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        // Clamped like toggle's stored level; at level 4 the lines read damage ×1.8, attack speed
        // −20%, armor +20% and 4 mana per swing, matching the −0.05 and +0.05 per level modifiers.
        int value = LibraryJuggernautRuntime.level(level);
        return List.of(
                LibraryText.literal("총 투자 100 이상 · 순수 전사 힘 70% 이상 · ON / OFF"),
                LibraryText.literal("근접 피해 ×" + String.format(Locale.ROOT, "%.1f", LibraryJuggernautRuntime.damageMultiplier(value))),
                LibraryText.literal("공격속도 -" + (value * 5) + "%"),
                LibraryText.literal("방어력 / 방어강도 +" + (value * 5) + "%"),
                LibraryText.literal("휘두름당 마나 " + value + " · 헛스윙 포함 · 유지비 없음"),
                LibraryText.literal("버서크와 동시 사용 불가 · 마나 부족 시 자동 OFF"));
    }

    @Override
    public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
        if (caster instanceof ServerPlayer p) {
            // Casting while the stance is on turns it off whatever level is cast.
            LibraryJuggernautRuntime.toggle(p, level);
        }
        // Runs for every caster, including non-players that toggle nothing.
        super.onCast(world, level, caster, source, data);
    }
}
