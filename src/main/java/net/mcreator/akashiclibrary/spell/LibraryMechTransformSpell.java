/*
 * Registers a free, single-level, instant spell that switches a server player into or out of the
 * steam mech form through SteamMechRuntime.toggle, then reports the outcome on screen. There is no
 * canBeCastedBy override, so the spell layer never blocks the cast on mech rules. SteamMechRuntime
 * alone decides whether the switch happens, and its boolean result picks the message.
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

import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryMechTransformSpell extends AbstractSpell {
	public LibraryMechTransformSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
	}

	public ResourceLocation getSpellResource() {
		return new ResourceLocation("akashic_library:mech_transform");
	}

	public String getComponentId() {
		return "스팀 메카 변신";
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

	public DefaultConfig getDefaultConfig() {
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1.0).setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE).setAllowCrafting(false).build();
	}

	public CastType getCastType() {
		return CastType.INSTANT;
	}

	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		return List.of(Component.m_237113_("엔지니어 · 총 투자 100 이상 · INT / LUK 각각 35% 이상"), Component.m_237113_("ON/OFF 변신 · H 작업/사격 · G 장착·부력·제트팩 UI"), Component.m_237113_("제트팩 기본 OFF · ON일 때 Space 추진 · 추진 중 마나 50/초"));
	}

	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		if (caster instanceof ServerPlayer p) {
			// The returned boolean only selects the message. A false result shows the hint about
			// the INT/LUK engineer requirement and the mounted case instead of the switch notice.
			boolean ok = SteamMechRuntime.toggle(p);
			p.m_5661_(Component.m_237113_(ok ? "메카 변신 전환" : "INT·LUK 엔지니어 조건 필요 / 탑승 중 사용 불가"), true);
		}

		// The parent onCast runs even when toggle refused the switch.
		super.onCast(world, level, caster, source, data);
	}
}
