/*
 * Defines the charge as a spell in Iron's Spells. It has no mana cost or power scaling, a cooldown
 * taken from LibraryChargeConfig, and an instant cast. A successful cast flattens the look
 * direction and passes it to LibraryChargeRuntime.start, which does the movement and damage.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class LibraryChargeSpell extends AbstractSpell {
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "push");

	public LibraryChargeSpell() {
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
	public String getComponentId() {
		return "밀치기";
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1)
				.setCooldownSeconds(LibraryChargeConfig.cooldownSeconds())
				.setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
		// The disabled-state failure wins over the parent's result. Next comes any parent failure.
		// Last, the caster needs a non-empty main hand and attack damage above 1.0, or the cast
		// fails with its own message.
		CastResult parent = super.canBeCastedBy(spellLevel, castSource, magicData, player);
		if (!LibraryChargeRuntime.enabled())
			return new CastResult(CastResult.Type.FAILURE,
					LibraryText.literal("밀치기는 비활성화된 더미 스킬입니다."));
		if (!parent.isSuccess())
			return parent;
		if (!player.getMainHandItem().isEmpty() && !(player.getAttributeValue(Attributes.ATTACK_DAMAGE) <= 1.0))
			return parent;
		return new CastResult(CastResult.Type.FAILURE,
				LibraryText.literal("근접 무기를 장착해야 합니다."));
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		// The first line marks the spell as unusable. The second line lists distance, side width
		// and damage percent; a multiplier of 1.25 shows as 125%.
		return List.of(LibraryText.literal("비활성화 · 더미 스킬 · 사용 불가"),
				LibraryText.literal(trim(LibraryChargeConfig.distance()) + "블록 돌진 · 좌우 "
						+ trim(LibraryChargeConfig.halfWidth()) + "블록 · 근접 공격력 "
						+ trim(LibraryChargeConfig.damageMultiplier() * 100) + "%"));
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
		if (!LibraryChargeRuntime.enabled())
			return;
		if (caster instanceof Player player) {
			// The look vector is flattened to x and z. Looking straight up or down leaves almost
			// no length, so the cast stops before start and before super.onCast.
			Vec3 forward = new Vec3(player.getLookAngle().x, 0, player.getLookAngle().z);
			if (forward.lengthSqr() < 0.000001)
				return;
			forward = forward.normalize();
			LibraryChargeRuntime.start(player, forward);
			super.onCast(level, spellLevel, caster, castSource, magicData);
		}
	}

	private static String trim(double value) {
		// Whole values print without decimals (8.0 gives "8"). Others use one decimal with
		// Locale.ROOT, so 2.5 prints as "2.5" whatever the system locale.
		return value == Math.rint(value) ? Integer.toString((int) value)
				: String.format(Locale.ROOT, "%.1f", value);
	}
}
