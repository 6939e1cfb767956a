/*
 * Registers a free, instant spell in the orbit anchor school with no cooldown that switches
 * ParryHeart on or off for a server player. It then shows the new state with the current stack
 * count out of 10. A player may cast it when ParryHeartRules.eligible accepts them or when they
 * already carry the ParryHeart buff effect, so a player holding the buff is not blocked by the
 * stat rule. The parent onCast is reached only when ParryHeart.toggle reports success.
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

import net.mcreator.akashiclibrary.combat.ParryHeart;
import net.mcreator.akashiclibrary.combat.ParryHeartRules;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryParryHeartSpell extends AbstractSpell {
	/**
	 * Public, so other code can refer to this spell by the same key that getSpellResource returns.
	 */
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:parry_heart");

	public LibraryParryHeartSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		// Spell power is zeroed along with mana, and nothing in this class reads it.
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}

	public ResourceLocation getSpellResource() {
		return ID;
	}

	public int getMaxLevel() {
		return 1;
	}

	public boolean allowCrafting() {
		return false;
	}

	public SchoolType getSchoolType() {
		return (SchoolType)LibrarySchoolRegistry.ORBIT_ANCHOR.get();
	}

	public CastType getCastType() {
		return CastType.INSTANT;
	}

	public DefaultConfig getDefaultConfig() {
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(0.0).setSchoolResource(LibrarySchoolRegistry.ORBIT_ANCHOR_RESOURCE).setAllowCrafting(false).build();
	}

	public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player player) {
		CastResult result = super.canBeCastedBy(level, source, data, player);
		if (!result.isSuccess()) {
			return result;
		} else {
			// The cast fails only when both checks are false. For example, a player below the stat
			// requirement who still has the buff gets the parent's success result.
			return !ParryHeartRules.eligible(player) && !player.m_21023_((MobEffect)ParryHeart.BUFF.get()) ? new CastResult(CastResult.Type.FAILURE, Component.m_237113_("총 투자 100 이상 · STR·LUK 각각 35% 이상 필요")) : result;
		}
	}

	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		return List.of(Component.m_237113_("패링하트 ON / OFF · 마나 소모 / 전환 쿨타임 없음"), Component.m_237113_("총 투자 100 이상 · STR·LUK 각각 35% 이상"), Component.m_237113_("ON 중 패링 성공마다 1스택 · 최대 10스택"), Component.m_237113_("보유 스택당 최종 피해 +5% · 최대 +50%"), Component.m_237113_("패링 성공 시 공격자에게 내 최종 평타 피해로 1회 자동 반격"), Component.m_237113_("반격 시 스택 소모 없음 · 스택 방출은 별도 스킬"), Component.m_237113_("스탯·인챈트·치명타·무기 고유 효과와 스택 피해 증가 적용"), Component.m_237113_("공격 쿨타임을 소모하지 않음 · 아군 / 자신 / 무한 반격 제외"), Component.m_237113_("패링 시간창 0.5초 · 기본 패링 키 V"), Component.m_237113_("OFF 중 스택 보존 · 피해 증가 / 패링 보정 / 반격 중지"), Component.m_237113_("사망·재접속 시 OFF · 스택은 보존"));
	}

	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// toggle's result gates both the message and the parent onCast. When it returns false, or
		// when the caster is not a ServerPlayer, the cast does nothing here.
		if (caster instanceof ServerPlayer p && ParryHeart.toggle(p)) {
			// active and stacks are read after toggle, so the line shows the state after the
			// switch, such as ON with 3/10.
			p.m_5661_(Component.m_237113_("패링하트 " + (ParryHeart.active(p) ? "ON" : "OFF") + " · " + ParryHeart.stacks(p) + "/10"), true);
			super.onCast(world, level, caster, source, data);
		}
	}
}
