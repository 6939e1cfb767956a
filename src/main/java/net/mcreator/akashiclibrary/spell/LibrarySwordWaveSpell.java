/*
 * Wraps the sword-wave toggle as an instant, single-level, uncraftable spell in the warrior
 * school, with the blood flag picking which wave mode it controls. Casting does not fire anything:
 * onCast only switches the mode in LibrarySwordWaveRuntime, and each wave is paid for when a swing
 * fires. The tooltip lines are fixed text describing the range, the damage sources, the per-shot
 * mana rule and the piercing behaviour.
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

public final class LibrarySwordWaveSpell extends AbstractSpell {
    private final boolean blood;

    /**
     * Mana cost and spell power are zero because casting only switches the mode. The runtime
     * charges a fifth of the damage for each wave.
     */
    public LibrarySwordWaveSpell(boolean blood) {
        this.blood = blood;
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        // The blood flag picks between the two spell ids.
        return ResourceLocation.parse("akashic_library:" + (blood ? "blood_wave" : "heavy_wave"));
    }

    public String getComponentId() {
        return blood ? "혈광 검기" : "파쇄 검기";
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public boolean allowCrafting() {
        return false;
    }

    @Override
    public SchoolType getSchoolType() {
        return LibrarySchoolRegistry.WARRIOR.get();
    }

    /**
     * Keeps the level cap and the crafting ban in line with getMaxLevel and allowCrafting, with a
     * one-second cooldown between toggles.
     */
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON)
                .setMaxLevel(1).setCooldownSeconds(1.0).setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE).setAllowCrafting(false).build();
    }

    public CastType getCastType() {
        return CastType.INSTANT;
    }

    /**
     * The lines do not change with level or caster.
     */
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.of(
                LibraryText.literal((blood ? "광전사" : "순수 전사") + " 전용 · ON / OFF · 1레벨"),
                LibraryText.literal("근접 무기 휘두름으로 전방 32블록 물리 검기 발사"),
                LibraryText.literal("무기 공격력 100% · 저거너트 피해 보정 적용 · 주문력 미적용"),
                LibraryText.literal("발사 피해 × 0.2 MP · 유지비 없음 · 빗나가도 소모"),
                LibraryText.literal("적 관통 · 대상당 1회 피해 · 벽에서 소멸 · 마나 부족 시 미발사"));
    }

    /**
     * The toggle only happens for server-side players. The base onCast still runs afterwards for
     * every caster.
     */
    @Override
    public void onCast(Level world, int level, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        if (caster instanceof ServerPlayer player)
            LibrarySwordWaveRuntime.toggle(player, blood);
        super.onCast(world, level, caster, castSource, playerMagicData);
    }
}
