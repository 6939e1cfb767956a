/*
 * Defines a level-1 instant spell in the GAMBLER school, with no mana cost, that switches card
 * throwing on or off. canBeCastedBy layers three gates in order: the base spell check,
 * GamblerRules.eligible, and for server players GamblerRuntime.toggleFailure, whose non-null
 * string becomes the failure message. onCast calls GamblerRuntime.toggle, and only when it returns
 * true does it show a status message from GamblerRuntime.state and run the base onCast.
 * getUniqueInfo returns fixed rule text only.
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

import net.mcreator.akashiclibrary.gambler.GamblerRules;
import net.mcreator.akashiclibrary.gambler.GamblerRuntime;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryGamblerCardSpell extends AbstractSpell {
	/**
	 * Same id that getSpellResource returns.
	 */
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:card_throw");

	public LibraryGamblerCardSpell() {
		// Zero cost and zero power at every level, matching the no-mana line in the spell info.
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}

	@Override
	public ResourceLocation getSpellResource() {
		return ID;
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
		return LibrarySchoolRegistry.GAMBLER.get();
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		// Max level 1 and crafting disabled agree with getMaxLevel and allowCrafting.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1)
				.setSchoolResource(LibrarySchoolRegistry.GAMBLER_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
		CastResult base = super.canBeCastedBy(spellLevel, castSource, magicData, player);
		if (!base.isSuccess())
			return base;
		// The eligibility gate runs on both sides; its message states the investment and LUK share
		// needed.
		if (!GamblerRules.eligible(player))
			return failure("갬블러 · 총 투자 100 이상 / LUK 70% 이상 필요");
		// Only ServerPlayer casters reach the runtime check, so a client-side check can pass where
		// the server later refuses.
		if (player instanceof ServerPlayer p) {
			String reason = GamblerRuntime.toggleFailure(p);
			// A null reason means the runtime allows the switch.
			if (reason != null)
				return failure(reason);
		}
		return base;
	}

	/**
	 * Wraps a literal message in a FAILURE result for the gates above.
	 */
	private static CastResult failure(String message) {
		return new CastResult(CastResult.Type.FAILURE, Component.m_237113_(message));
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		// Static text; unlike the toggle, it does not read the caster's current state.
		return List.of(Component.m_237113_("갬블러 전용 · 카드 투척 ON / OFF · 마나 소모 없음"), Component.m_237113_("G에서 근접무기 장착 · 손에 든 아이템과 무관하게 좌클릭 / 누르고 있기"),
				Component.m_237113_("ON 동안 손·공격을 카드로 전환 · 원래 아이템 사용은 OFF 후 가능"),
				Component.m_237113_("사거리 24칸 · 무기 공격속도와 적중 효과 유지"), Component.m_237113_("2~A: 무기 피해 60~180% · 단계마다 10%p 증가"),
				Component.m_237113_("♠ 유도 · ♥ 흡혈 15% + 기존 흡혈 상한 해제"), Component.m_237113_("♣ 다음 투척 5장 · ♦ 대형 관통 / 피해 2배"),
				Component.m_237113_("조커: 모든 문양 효과 + 최대 배율 (최종 360%)"), Component.m_237113_("전환 기본 쿨타임 1초 · Iron's Spellbooks 쿨타임 감소 적용"));
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		if (caster instanceof ServerPlayer p) {
			// The toggle result decides both the feedback and whether base cast handling runs.
			boolean enabled = GamblerRuntime.toggle(p);
			if (enabled)
				p.m_5661_(Component.m_237113_(GamblerRuntime.state(p).enabled ? "카드 투척 ON · 좌클릭으로 투척"
						: "카드 투척 OFF · 원래 아이템으로 복귀"), true);
			// A false toggle skips the base onCast, so a refused switch does not reach the base
			// cast handling.
			if (enabled)
				super.onCast(level, spellLevel, caster, castSource, magicData);
		}
	}
}
