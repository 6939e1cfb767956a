/*
 * A zero-cost, single-level, non-craftable instant spell; the constructor flag decides whether
 * each cast flips the mana-eater toggle or the conversion toggle in LibrarySpellbladeRuntime. The
 * flag also picks the registry id, the display name and the tooltip lines. Casting does nothing
 * extra beyond the toggle and the base class's own cast handling.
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

/** 마나 이터/마력 전환 ON/OFF 토글 주문. 제작 불가. */
public final class LibrarySpellbladeSpell extends AbstractSpell {
    /**
     * True selects the mana-eater toggle, false the conversion toggle.
     */
    private final boolean mana;
    public LibrarySpellbladeSpell(boolean mana) {
        this.mana = mana;
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        // Two instances with opposite flags yield distinct ids, which lets both exist side by
        // side.
        return ResourceLocation.parse("akashic_library:" + (mana ? "mana_eater" : "spellblade_conversion"));
    }

    public String getComponentId() {
        return mana ? "마나이터" : "마력 전환";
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
        return LibrarySchoolRegistry.MAGE.get();
    }

    /**
     * A 1-second cooldown limits how fast the toggle can be flipped.
     */
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1)
                .setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE).setAllowCrafting(false).build();
    }

    public CastType getCastType() {
        return CastType.INSTANT;
    }

    /**
     * Tooltip lines: the eligibility rule, then a note that both toggles can be used together,
     * then two lines specific to the mode.
     */
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.of(
                LibraryText.literal("총 투자 100 이상 · 마검사 힘·지능 각각 35% 이상"),
                LibraryText.literal("ON / OFF · 추가 마나 소모 없음 · 두 스킬 동시 사용 가능"),
                LibraryText.literal(mana ? "가한 실제 피해의 20%만큼 MP 회복 · 최대 MP 제한"
                        : "근접 무기 공격을 마법 피해로 전환 · 일반 마법 위력 적용"),
                LibraryText.literal(mana
                        ? "과잉 피해·자해로 MP 회복 불가"
                        : "주문 피해 = (무기 공격력 + 주문 기본 피해) × 마법 위력"));
    }

    @Override
    public void onCast(Level world, int level, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        // Non-player or client-side casters skip the toggle, but the base cast logic still runs
        // for them.
        if (caster instanceof ServerPlayer p) LibrarySpellbladeRuntime.toggle(p, mana);
        super.onCast(world, level, caster, castSource, playerMagicData);
    }

}
