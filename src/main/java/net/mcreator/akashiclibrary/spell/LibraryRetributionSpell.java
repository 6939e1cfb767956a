/*
 * Defines a one-level, instant, zero-mana spell in the ORBIT_ANCHOR school whose effect is handed
 * to OrbitRetribution. Casting passes through three gates: the parent AbstractSpell checks, then
 * ParryHeartRules.eligible, then OrbitRetribution.ready. OrbitRetribution.cast runs on the server,
 * and the inherited cast handling follows only when that call returns true.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;

import net.mcreator.akashiclibrary.combat.OrbitRetribution;
import net.mcreator.akashiclibrary.combat.ParryHeartRules;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryRetributionSpell extends AbstractSpell {
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:retribution");

	/**
	 * All cost and power fields are zeroed, so neither level nor spell power changes cost or
	 * strength here; with a maximum level of 1 there is only one configuration.
	 */
	public LibraryRetributionSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}
	@Override public ResourceLocation getSpellResource() { return ID; }
	@Override public int getMaxLevel() { return 1; }
	@Override public boolean allowCrafting() { return false; }
	@Override public SchoolType getSchoolType() { return LibrarySchoolRegistry.ORBIT_ANCHOR.get(); }
	@Override public CastType getCastType() { return CastType.INSTANT; }

	@Override
	public DefaultConfig getDefaultConfig() {
		// This config agrees with the overrides: max level 1 and crafting disabled in both places.
		// The 8-second cooldown is the only tuning value set here.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(8.0d)
				.setSchoolResource(LibrarySchoolRegistry.ORBIT_ANCHOR_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player player) {
		// Parent checks come first, and their failure is returned unchanged, so the custom
		// messages appear only when the base conditions pass.
		var superResult = super.canBeCastedBy(level, source, data, player);
		if (!superResult.isSuccess()) {
			return superResult;
		}
		// Eligibility is tested before readiness, so an ineligible player sees the
		// stat-requirement message even if stacks are available.
		if (!ParryHeartRules.eligible(player)) {
			return new CastResult(CastResult.Type.FAILURE, Component.m_237113_("오르빗 앵커 · 총 투자 100 이상 / STR·LUK 각각 35% 이상 필요"));
		}
		if (!OrbitRetribution.ready(player)) {
			return new CastResult(CastResult.Type.FAILURE, Component.m_237113_("패링하트 스택이 1개 이상 필요합니다"));
		}
		// The parent's own success result is passed back rather than a fresh one, which keeps
		// whatever it carried.
		return superResult;
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		// These are fixed tooltip lines; level and caster are ignored.
		return List.of(
				Component.m_237113_("보유 패링하트 스택 전부 소모 · OFF 중에도 사용 가능"),
				Component.m_237113_("스택당 최종 평타 피해 100% · 10스택 1000% + 확정 치명타"),
				Component.m_237113_("치명타 피해는 장비·스탯 적용 · 발사 시 스택 피해 증가 반영"),
				Component.m_237113_("푸른 레이저 · 단면 8×8 · 전방 64블록 · 적마다 1회 타격"),
				Component.m_237113_("지형을 부수지 않고 통과 · 자신과 아군 제외"),
				Component.m_237113_("기본 쿨타임 8초 · 쿨타임 감소 적용 · 마나 소모 없음"));
	}

	@Override
	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// Non-ServerPlayer casters do nothing. If cast returns false, super.onCast is skipped, so
		// a failed activation skips the parent's post-cast handling.
		if (caster instanceof ServerPlayer player && OrbitRetribution.cast(player)) {
			super.onCast(world, level, caster, source, data);
		}
	}
}
