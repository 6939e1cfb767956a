/*
 * Defines magic guard as an instant, non-craftable spell of the mod's mage school, with levels 1
 * to 10, no mana cost and no spell power. Casting does nothing to the world. On the server it
 * passes the spell level to LibraryMagicGuardRuntime.toggle, which turns the guard on or off, and
 * then runs the base class cast handling. The tooltip takes its absorbed percentage from the same
 * runtime table, so the tooltip and the effect report the same number.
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

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryMagicGuardSpell extends AbstractSpell {

    public LibraryMagicGuardSpell() {
        // All cost and power values are zero, so casting is free. Because the runtime's percentage
        // depends only on level, spell power does not change how much is absorbed.
        baseManaCost = 0;
        manaCostPerLevel = 0;
        baseSpellPower = 0;
        spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.parse("akashic_library:magic_guard");
    }

    @Override
    public String getComponentId() {
        return "매직가드";
    }

    @Override
    public int getMaxLevel() {
        // Ten levels match the ten entries of the runtime's percentage table. The config below
        // declares the same maximum.
        return 10;
    }

    @Override
    public boolean allowCrafting() {
        return false;
    }

    @Override
    public SchoolType getSchoolType() {
        return LibrarySchoolRegistry.MAGE.get();
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON)
                .setMaxLevel(10)
                .setCooldownSeconds(1.0D)
                .setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE)
                .setAllowCrafting(false)
                .build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.of(
                LibraryText.literal("총 투자 100 이상 · 순수법사 지능 70% 이상 · ON / OFF"),
                LibraryText.literal("받는 피해의 " + LibraryMagicGuardRuntime.percent(level) + "%를 마나로 대신 소모"),
                LibraryText.literal("막은 피해 1당 마나 20 · 마나 부족 시 나머지는 체력 피해"),
                LibraryText.literal("방어·저항 적용 후 계산 · 주문력으로 증가하지 않음"));
    }

    @Override
    public void onCast(Level world, int level, LivingEntity caster,
                       CastSource source, MagicData data) {
        // Non-player casters skip the toggle but still reach super.onCast.
        if (caster instanceof ServerPlayer player) {
            LibraryMagicGuardRuntime.toggle(player, level);
        }
        super.onCast(world, level, caster, source, data);
    }
}
