/*
 * Registers a toggle spell with Iron's Spellbooks that costs no mana to cast, has a one-second
 * cooldown and a single level. It can be cast only when FutureOverdrive.eligible accepts the
 * player, and each cast by a server player flips FutureOverdrive's state for that player. Crafting
 * is disabled both in the override and in the default config. The tooltip lines are fixed text
 * that do not vary with level or caster.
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

import net.mcreator.akashiclibrary.mech.FutureOverdrive;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryMatterOverdriveSpell extends AbstractSpell {
	public LibraryMatterOverdriveSpell() {
		// The cast itself is free at every level, because both the base cost and the per-level
		// cost are zero.
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
	}

	public ResourceLocation getSpellResource() {
		return new ResourceLocation("akashic_library:matter_overdrive");
	}

	public String getComponentId() {
		return "매터 오버드라이브";
	}

	public int getMaxLevel() {
		return 1;
	}

	public boolean allowCrafting() {
		return false;
	}

	public SchoolType getSchoolType() {
		return (SchoolType)LibrarySchoolRegistry.MAGE.get();
	}

	public CastType getCastType() {
		return CastType.INSTANT;
	}

	public DefaultConfig getDefaultConfig() {
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1.0).setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE).setAllowCrafting(false).build();
	}

	public CastResult canBeCastedBy(int level, CastSource source, MagicData magic, Player p) {
		// The parent's checks run first, and a failure there is returned unchanged. The
		// eligibility message only appears once those checks pass.
		CastResult result = super.canBeCastedBy(level, source, magic, p);
		if (!result.isSuccess()) {
			return result;
		} else {
			return FutureOverdrive.eligible(p) ? result : new CastResult(CastResult.Type.FAILURE, Component.m_237113_("퓨처 4티어 로봇 상태에서 사용 가능"));
		}
	}

	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		return List.of(Component.m_237113_("퓨처 전용 ON/OFF · 코어 개방 / 다크매터·레드매터 공전"), Component.m_237113_("각 전투 레이저 명중 시 6칸 안의 적 최대 3명에게 35% 피해"), Component.m_237113_("양쪽 레이저 각각 발동 · 벽 너머/아군 제외 · 연쇄 재발동 없음"), Component.m_237113_("초당 마나 10 · 마나 부족/변신 해제 시 자동 OFF"));
	}

	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData magic) {
		// Only a ServerPlayer toggles the state. Any other caster reaches only the parent onCast.
		if (caster instanceof ServerPlayer p) {
			FutureOverdrive.toggle(p);
		}

		// The parent onCast runs after the toggle whatever the caster type.
		super.onCast(world, level, caster, source, magic);
	}
}
