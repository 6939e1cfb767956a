/*
 * Registers an instant spell that costs 50 mana, has a 10-second cooldown and asks the caster's
 * steam mech to fire its artillery. canBeCastedBy requires NucleeperArtillery.eligible and a
 * current SteamMechEntity form, and it refuses while that mech is already charging. onCast then
 * looks the form up again and calls requestArtillery on the mech. The charge state lives on the
 * mech, so the spell holds no state of its own.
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

import net.mcreator.akashiclibrary.mech.NucleeperArtillery;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryNucleeperShellSpell extends AbstractSpell {
	public LibraryNucleeperShellSpell() {
		// The cost is a fixed 50 mana. With max level 1 and no per-level cost, it never changes.
		this.baseManaCost = 50;
		this.manaCostPerLevel = 0;
	}

	public ResourceLocation getSpellResource() {
		return new ResourceLocation("akashic_library:nucleeper_shell");
	}

	public String getComponentId() {
		return "열화 뉴클리퍼탄";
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
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(10.0).setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE).setAllowCrafting(false).build();
	}

	public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player p) {
		CastResult parent = super.canBeCastedBy(level, source, data, p);
		if (!parent.isSuccess()) {
			return parent;
		} else if (NucleeperArtillery.eligible(p) && SteamMechRuntime.form(p) instanceof SteamMechEntity m) {
			// While the mech reports a shot still charging, a new cast is rejected with its own
			// message instead of queuing a second request.
			return m.artilleryCharging() ? new CastResult(CastResult.Type.FAILURE, Component.m_237113_("뉴클리퍼탄 발사 준비 중")) : parent;
		} else {
			return new CastResult(CastResult.Type.FAILURE, Component.m_237113_("원자력 3티어 이상 로봇 상태에서 사용 가능"));
		}
	}

	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		return List.of(Component.m_237113_("원자력 3티어 이상 · 1초 탱크 변형 후 발사"), Component.m_237113_("뉴클리퍼 머리 충돌 시 원본 크기 폭발 · 지형 파괴 없음"), Component.m_237113_("총+무기+INT/LUK 기반 피해 · 시전자·아군 제외"), Component.m_237113_("기본 마나 50 · Iron's Spellbooks 쿨타임 감소 적용"));
	}

	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// The form is read again here rather than carried over from canBeCastedBy. If it is no
		// longer a SteamMechEntity, nothing is requested, but the parent onCast still runs.
		if (caster instanceof ServerPlayer p && SteamMechRuntime.form(p) instanceof SteamMechEntity m) {
			m.requestArtillery(p);
		}

		super.onCast(world, level, caster, source, data);
	}
}
