/*
 * Defines a level-1 instant spell in the ARCHER school, with no mana cost, that switches archer
 * mode on or off for a server player. canBeCastedBy runs the base spell check first and only then
 * applies ArcherRules.eligible, so a base failure is returned unchanged. onCast hands the player
 * to ArcherMode.toggle, and only a true result leads to the status message and the base onCast.
 * getUniqueInfo builds static rule text plus a last line that reads ArcherMode.active for the
 * caster.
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

import net.mcreator.akashiclibrary.archer.ArcherMode;
import net.mcreator.akashiclibrary.archer.ArcherRules;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryArcherModeSpell extends AbstractSpell {
	/**
	 * Same id that getSpellResource returns.
	 */
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:archer_mode");

	public LibraryArcherModeSpell() {
		// Zero cost and zero power at every level, matching the no-mana line in getUniqueInfo.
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
		return LibrarySchoolRegistry.ARCHER.get();
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		// Max level 1 and crafting disabled agree with getMaxLevel and allowCrafting; the school
		// resource ties the config to the ARCHER school.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1)
				.setSchoolResource(LibrarySchoolRegistry.ARCHER_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
		CastResult base = super.canBeCastedBy(spellLevel, castSource, playerMagicData, player);
		if (!base.isSuccess())
			return base;
		// An ineligible player gets a FAILURE result carrying the stat requirements shown in
		// getUniqueInfo.
		return ArcherRules.eligible(player) ? base
				: new CastResult(CastResult.Type.FAILURE,
						Component.m_237113_("아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요"));
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		// Only the last entry varies: it shows ON when the caster is a Player and
		// ArcherMode.active is true, and OFF for any other caster.
		return List.of(Component.m_237113_("아처 ON / OFF · 마나 소모 없음"), Component.m_237113_("총 투자 100 이상 · DEX·LUK 각각 35% 이상"),
				Component.m_237113_("ON 상태에서 쏜 화살이 적을 연속 관통 · 한 대상당 직접 적중 1회"), Component.m_237113_("화살 1발당 최대 128대상 · 벽 관통은 추가하지 않음"),
				Component.m_237113_("ON 상태에서는 화살 소모 없음 · 화살 없이도 발사 가능"),
				Component.m_237113_("보유한 특수 화살 효과 유지 · 무료 발사 화살은 회수 불가"),
				Component.m_237113_("활 내구도와 고유 재료·체력 등의 비용은 그대로 적용"), Component.m_237113_("기존 활 피해·인챈트·고유 효과 유지"),
				Component.m_237113_("사망·재접속 시 OFF · 전환 기본 쿨타임 1초 (쿨타임 감소 적용)"),
				Component.m_237113_(caster instanceof Player p && ArcherMode.active(p) ? "현재: ON" : "현재: OFF"));
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
		// Client-side or non-player casters do nothing; if toggle returns false, both the message
		// and the base onCast are skipped.
		if ((caster instanceof ServerPlayer player) && ArcherMode.toggle(player)) {
			// active is read after toggle, so the message shows the new state.
			player.m_5661_(Component.m_237113_(ArcherMode.active(player) ? "아처 ON" : "아처 OFF"), true);
			super.onCast(level, spellLevel, caster, castSource, playerMagicData);
		}
	}
}
