/*
 * Defines the instant full-burst spell, with up to five levels, a 15-second cooldown and no mana
 * cost. Casting on a server player hands the level to LibraryFullBurstRuntime.start, which does
 * all the work.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryFullBurstSpell extends AbstractSpell {
    public LibraryFullBurstSpell() {
        baseManaCost = 0;
        manaCostPerLevel = 0;
        baseSpellPower = 0;
        spellPowerPerLevel = 0;
    }
    @Override public ResourceLocation getSpellResource() {
        return ResourceLocation.parse("akashic_library:full_burst");
    }
    public String getComponentId() { return "전탄 전개"; }
    @Override public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(5)
                .setCooldownSeconds(15).setSchoolResource(LibrarySchoolRegistry.HUNTER_RESOURCE)
                .setAllowCrafting(false).build();
    }
    @Override public CastType getCastType() { return CastType.INSTANT; }
    @Override public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.<MutableComponent>of(
                LibraryText.literal("사격 스킬 · " + Math.max(1, Math.min(5, level)) * 2
                        + "초간 탄약 무소모 / 재장전 불필요"),
                LibraryText.literal("쿨타임 15초 · 마나 소모 없음"));
    }
    @Override public void onCast(Level world, int level, LivingEntity caster,
                                 CastSource source, MagicData data) {
        // Casters that are not server players only reach super.onCast.
        if (caster instanceof ServerPlayer p) LibraryFullBurstRuntime.start(p, level);
        super.onCast(world, level, caster, source, data);
    }
}
