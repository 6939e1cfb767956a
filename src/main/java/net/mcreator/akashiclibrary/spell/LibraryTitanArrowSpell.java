/*
 * Defines a one-level, instant, zero-mana ARCHER-school spell that arms a pending effect through
 * TitanArrowSkill instead of acting at once. canBeCastedBy runs the parent checks, then three
 * gates in order: ArcherRules eligibility, rejecting a cast while TitanArrowSkill.ready is already
 * true, and requiring a held item that TitanArrowSkill.bow accepts. onCast calls
 * TitanArrowSkill.arm on the server, and only when that succeeds does it send a confirmation
 * message and run the parent's cast handling.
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

import net.mcreator.akashiclibrary.archer.ArcherRules;
import net.mcreator.akashiclibrary.archer.TitanArrowSkill;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryTitanArrowSpell extends AbstractSpell {
	public static final ResourceLocation ID = new ResourceLocation("akashic_library:titan_arrow");

	/**
	 * Zeroed cost and power fields mean the single level has no mana cost and no power scaling
	 * from this class.
	 */
	public LibraryTitanArrowSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}
	@Override public ResourceLocation getSpellResource() { return ID; }
	@Override public int getMaxLevel() { return 1; }
	@Override public boolean allowCrafting() { return false; }
	@Override public SchoolType getSchoolType() { return LibrarySchoolRegistry.ARCHER.get(); }
	@Override public CastType getCastType() { return CastType.INSTANT; }

	@Override
	public DefaultConfig getDefaultConfig() {
		// Sets a 20-second cooldown, with max level and crafting kept consistent with the
		// overrides below.
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(20.0d)
				.setSchoolResource(LibrarySchoolRegistry.ARCHER_RESOURCE)
				.setAllowCrafting(false).build();
	}

	@Override
	public CastResult canBeCastedBy(int level, CastSource source, MagicData data, Player player) {
		// The parent's failure is returned first, so custom messages only appear when base casting
		// conditions hold.
		CastResult parent = super.canBeCastedBy(level, source, data, player);
		if (!parent.isSuccess()) {
			return parent;
		}
		if (!ArcherRules.eligible(player)) {
			return fail("아처 · 총 투자 100 이상 / DEX·LUK 각각 35% 이상 필요");
		}
		// A cast is refused while an effect is already armed, so arming twice in a row cannot
		// happen through this spell.
		if (TitanArrowSkill.ready(player)) {
			return fail("거신의 화살이 이미 준비되어 있습니다");
		}
		// Both held-item slots are checked, so a bow in either one passes; the cast fails only
		// when neither item is accepted by TitanArrowSkill.bow.
		if (!TitanArrowSkill.bow(player.m_21205_()) && !TitanArrowSkill.bow(player.m_21206_())) {
			return fail("활을 든 상태에서 사용하세요");
		}
		return parent;
	}

	/**
	 * Wraps a literal message in a FAILURE result so the three custom rejections share one
	 * construction.
	 */
	private static CastResult fail(String message) {
		return new CastResult(CastResult.Type.FAILURE, Component.m_237113_(message));
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		// Fixed tooltip lines; level and caster are ignored, so the text never reflects the
		// caster's state.
		return List.of(
				Component.m_237113_("아처 전용 · 다음 활 발사의 화살 1발을 거대화"),
				Component.m_237113_("매 타격 화살 직접 피해 150% · 적 한 마리당 최대 40타"),
				Component.m_237113_("0.1초 간격 · 겹쳐 있는 동안 타격 · 초당 1.2블록 이동"),
				Component.m_237113_("길이 6블록 · 최대 이동 24블록 · 적 관통 / 벽에서 소멸"),
				Component.m_237113_("활 피해·당긴 정도·DEX/LUK 적용 · 폭발/추가 발사 효과는 복제하지 않음"),
				Component.m_237113_("기본 쿨타임 20초 · 쿨타임 감소 적용 · 추가 마나 소모 없음"),
				Component.m_237113_("실패한 발사는 준비 유지 · 사망/재접속 시 준비 해제"));
	}

	@Override
	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// Non-ServerPlayer casters do nothing. If arm returns false, neither the confirmation
		// message nor super.onCast runs, so a failed arm sends no confirmation.
		if (caster instanceof ServerPlayer player && TitanArrowSkill.arm(player)) {
			// The confirmation is sent before super.onCast, and only on a successful arm.
			player.m_5661_(Component.m_237113_("거신의 화살 준비 · 다음 화살 거대화"), true);
			super.onCast(world, level, caster, source, data);
		}
	}
}
