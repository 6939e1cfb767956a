/*
 * Defines the instant, single-level spell that switches the elemental enchant, with one class
 * covering all three variants through the fire and dual flags. Casting on the server maps the
 * flags to mode 3 for dual, 1 for fire and 2 for cold, and passes the mode to
 * LibraryEnchantRuntime.toggle. The spell keeps no state of its own. All cost and power fields are
 * zero because the runtime drains upkeep mana every tick instead.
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

public final class LibraryEnchantSpell extends AbstractSpell {
    /**
     * In every mapping in this class, dual takes precedence over fire.
     */
    private final boolean fire, dual;

    public LibraryEnchantSpell(boolean fire) {
        // Builds a single-element variant, where fire false means cold.
        this(fire, false); }
    public LibraryEnchantSpell(boolean fire, boolean dual) {
        this.fire = fire;
        this.dual = dual;
        baseManaCost = 0;
        manaCostPerLevel = 0;
        baseSpellPower = 0;
        spellPowerPerLevel = 0;
    }

    @Override public ResourceLocation getSpellResource() {
        // The id follows the same precedence as the other mappings: dual first, then fire,
        // otherwise ice.
        return ResourceLocation.parse("akashic_library:"
                + (dual ? "dual_enchant" : fire ? "fire_enchant" : "ice_enchant"));
    }
    public String getComponentId() {
        return dual ? "듀얼 인챈트" : fire ? "화염 인챈트" : "냉기 인챈트";
    }
    @Override public int getMaxLevel() {
        return 1;
    }
    @Override public boolean allowCrafting() {
        return false;
    }
    @Override public SchoolType getSchoolType() {
        return LibrarySchoolRegistry.MAGE.get();
    }
    /**
     * A one-second cooldown limits how quickly the enchant can be flipped on and off.
     */
    @Override public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON)
                .setMaxLevel(1)
                .setCooldownSeconds(1)
                .setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE)
                .setAllowCrafting(false)
                .build();
    }
    @Override public CastType getCastType() {
        return CastType.INSTANT;
    }
    /**
     * The mana line reads the runtime's rate (25 for dual, 5 otherwise), so the tooltip follows
     * any change there.
     */
    @Override public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.of(
                LibraryText.literal("총 투자 100 이상 · 인챈터 민첩·지능 각각 35% 이상"),
                LibraryText.literal("ON / OFF · 다른 인챈트와 중복되지 않고 전환"),
                LibraryText.literal("근접·총기·마법 타격에 적용 · 추가 피해 재발동 없음"),
                LibraryText.literal(dual
                        ? "[최종 피해 × 성장 비율 + 고정 피해]를 화염·냉기로 각각 추가"
                        : "[최종 피해 × 성장 비율 + 고정 피해]를 "
                        + (fire ? "화염" : "냉기") + " 피해로 추가"),
                LibraryText.literal("기본 비율 50% · INT·DEX 각각 1당 고정 피해 +0.033"),
                LibraryText.literal("CODEX 마법 레벨 합: 같은 속성 1%p / 다른 속성 0.2%p"),
                LibraryText.literal("해당 속성 마법 위력 적용 · 추가 속성 피해는 계산에서 제외"),
                LibraryText.literal("초당 마나 " + LibraryEnchantRuntime.manaPerSecond(dual)
                        + " 소모 · 마나 부족 시 자동 OFF"));
    }

    @Override public void onCast(Level world, int level, LivingEntity caster,
                                 CastSource source, MagicData data) {
        // Casters that are not server players skip the toggle but still reach super.onCast.
        if (caster instanceof ServerPlayer p)
            LibraryEnchantRuntime.toggle(p, dual ? 3 : fire ? 1 : 2);
        super.onCast(world, level, caster, source, data);
    }
}
