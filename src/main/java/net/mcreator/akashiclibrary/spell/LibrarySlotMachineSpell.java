/*
 * Defines a one-level, instant, zero-mana spell in the GAMBLER school whose effect is handed to
 * GamblerSlotMachine. canBeCastedBy adds one gate, GamblerSlotMachine.eligible, after the parent
 * checks pass. onCast calls GamblerSlotMachine.start for server players and runs the parent's cast
 * handling only when start returns true. Unlike the other spells, it has no readiness check, so it
 * can be recast whenever the parent allows.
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

import net.mcreator.akashiclibrary.gambler.GamblerSlotMachine;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibrarySlotMachineSpell extends AbstractSpell {
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:slot_machine");

	/**
	 * Cost and power scaling are zeroed, so casting never draws mana from this spell's own fields,
	 * and the single level has no power scaling.
	 */
	public LibrarySlotMachineSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}
	@Override public ResourceLocation getSpellResource() { return ID; }
	@Override public int getMaxLevel() { return 1; }
	@Override public boolean allowCrafting() { return false; }
	@Override public SchoolType getSchoolType() { return LibrarySchoolRegistry.GAMBLER.get(); }
	@Override public CastType getCastType() { return CastType.INSTANT; }

	@Override
	public DefaultConfig getDefaultConfig() {
		// Sets a 15-second cooldown, max level 1 matching getMaxLevel, and crafting disabled
		// matching allowCrafting.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(15.0d)
				.setSchoolResource(LibrarySchoolRegistry.GAMBLER_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player player) {
		// A parent failure is returned as-is, so the eligibility message shows only once the base
		// checks have passed.
		var superResult = super.canBeCastedBy(level, source, data, player);
		if (!superResult.isSuccess()) {
			return superResult;
		}
		if (!GamblerSlotMachine.eligible(player)) {
			return new CastResult(CastResult.Type.FAILURE, Component.m_237113_("갬블러 · 총 투자 100 이상 / LUK 70% 이상 필요"));
		}
		// On success the parent's result object is returned unchanged.
		return superResult;
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		// Static tooltip text that ignores level and caster, so it stays the same for every
		// caster.
		return List.of(
				Component.m_237113_("슬롯 3칸 · 사용 즉시 10초 버프 · 마나 소모 없음"),
				Component.m_237113_("체리: 카드 피해 +20% / 종: 투척 속도 +15%"),
				Component.m_237113_("다이아: 카드 치명타 피해 +25%p / 7: 세 효과 모두"),
				Component.m_237113_("같은 효과 합산 · 777: 피해 +60%, 속도 +45%, 치명타 피해 +75%p"),
				Component.m_237113_("각 칸: 체리·종·다이아 각 30%, 7은 10%"),
				Component.m_237113_("기본 쿨타임 15초 · Iron's Spellbooks 쿨타임 감소 적용"),
				Component.m_237113_("재사용: 이전 결과 교체 + 지속시간 10초 갱신"));
	}

	@Override
	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// Only a ServerPlayer reaches GamblerSlotMachine.start. When start reports false,
		// super.onCast is not called, so the parent's post-cast handling is skipped for that
		// attempt.
		if (caster instanceof ServerPlayer player && GamblerSlotMachine.start(player)) {
			super.onCast(world, level, caster, source, data);
		}
	}
}
