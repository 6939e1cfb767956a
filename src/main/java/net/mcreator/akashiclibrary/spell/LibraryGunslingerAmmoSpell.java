/*
 * Defines a level-1 instant spell in the HUNTER school, with no mana cost, whose cast flips the
 * gunslinger infinite-ammo flag. It adds no canBeCastedBy gate; onCast hands server players to
 * LibraryGunslingerAmmoRuntime.toggle, which does the eligibility check, state change, sync and
 * player message itself. getUniqueInfo returns fixed rule text only.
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

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryGunslingerAmmoSpell extends AbstractSpell {
	public LibraryGunslingerAmmoSpell() {
		// Zero cost and zero power at every level, matching the no-mana line in getUniqueInfo.
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}

	@Override
	public ResourceLocation getSpellResource() {
		// A new ResourceLocation is built on every call instead of being held in a constant.
		return new ResourceLocation("akashic_library:gunslinger_infinite_ammo");
	}

	public String getComponentId() {
		return "무한탄창";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public SchoolType getSchoolType() {
		return LibrarySchoolRegistry.HUNTER.get();
	}

	@Override
	public boolean allowCrafting() {
		return false;
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		// Max level 1 and crafting disabled agree with getMaxLevel and allowCrafting; the school
		// resource ties the config to HUNTER.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1)
				.setSchoolResource(LibrarySchoolRegistry.HUNTER_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		// Static text; the live ON or OFF state is reported by the runtime's message at toggle
		// time.
		return List.of(Component.m_237113_("건슬링거 전용 · 총 투자 100 이상 · DEX 70% 이상"),
				Component.m_237113_("재시전 ON / OFF · 마나·예비 탄약 소모 없음"), Component.m_237113_("발사 시 탄창은 소모 · 재장전 필요 · 탄창 용량/장전 시간 유지"),
				Component.m_237113_("마나탄창과 동시 사용 불가"));
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		// Client-side casters skip the toggle.
		if (caster instanceof ServerPlayer p)
			LibraryGunslingerAmmoRuntime.toggle(p);
		// The base onCast runs for every caster, including one whose toggle was refused as
		// ineligible.
		super.onCast(level, spellLevel, caster, castSource, magicData);
	}
}
