/*
 * Declares the berserk spell with zero mana cost and zero power, so casting is free and the upkeep
 * is charged per tick by LibraryBerserkRuntime. A server-side cast toggles the stance at the cast
 * level. The tooltip is computed from the same runtime formulas, so the shown values match the
 * applied ones.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryBerserkSpell extends AbstractSpell {

    /**
     * Costs are zero because mana is drained continuously by the runtime instead of at cast time.
     */
    public LibraryBerserkSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.parse("akashic_library:berserk");
    }

    public String getComponentId() {
        return "버서크";
    }

    /**
     * A max level of 10 matches the runtime's 1–10 clamp; there is a one-second cooldown, warrior
     * school, and no crafting.
     */
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(10).setCooldownSeconds(1.0)
                .setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE).setAllowCrafting(false).build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                LibraryText.literal("근접 스킬 · 재시전 ON / OFF"),
                LibraryText.literal("공격속도 ×" + String.format(Locale.ROOT, "%.1f", LibraryBerserkRuntime.multiplier(spellLevel))),
                LibraryText.literal("받는 피해 ×" + String.format(Locale.ROOT, "%.1f", LibraryBerserkRuntime.multiplier(spellLevel))),
                LibraryText.literal("아포더시스 흡혈 +" + Math.max(1, Math.min(10, spellLevel)) * 3 + "%"),
                LibraryText.literal("유지 마나: 초당 " + LibraryBerserkRuntime.manaPerSecond(spellLevel) + " · 부족 시 자동 OFF"),
                LibraryText.literal("방어 적용 후 받는 피해 증가"));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource source, MagicData data) {
        // Only server players toggle; other casters just reach the base onCast.
        if (caster instanceof ServerPlayer p)
            LibraryBerserkRuntime.toggle(p, spellLevel);
        super.onCast(level, spellLevel, caster, source, data);
    }
}
