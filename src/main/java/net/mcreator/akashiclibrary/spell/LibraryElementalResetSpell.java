/*
 * A one-level instant spell in the mage school that toggles a pure-mage mode through
 * LibraryPureMageRuntime.toggle. It has no mana cost or power scaling, a one-second cooldown, and
 * cannot be crafted. getMaxLevel and allowCrafting repeat the values already set in DefaultConfig.
 * getUniqueInfo only returns fixed tooltip lines about requirements and effects; this class itself
 * does nothing beyond the toggle.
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

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryElementalResetSpell extends AbstractSpell {
	public LibraryElementalResetSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 0;
		this.spellPowerPerLevel = 0;
	}

	@Override
	public ResourceLocation getSpellResource() {
		return ResourceLocation.parse("akashic_library:elemental_reset");
	}

	@Override
	public String getComponentId() {
		return "엘리멘탈 리셋";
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
		return LibrarySchoolRegistry.MAGE.get();
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1)
				.setSchoolResource(LibrarySchoolRegistry.MAGE_RESOURCE).setAllowCrafting(false).build();
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
		return List.of(LibraryText.literal("총 투자 100 이상 · 순수법사 지능 70% 이상 · ON / OFF"),
				LibraryText.literal("마법 저항으로 감소하는 주문 피해를 정상화"),
				LibraryText.literal("활성화 중 주문력 ×1.5"), LibraryText.literal("약점 보너스 유지 · 완전 면역 및 무적 제외"),
				LibraryText.literal("활성화 비용·유지 마나 소모 없음"));
	}

	@Override
	public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) {
		// Only a server-side player toggles the mode. super.onCast still runs for every caster.
		if (caster instanceof ServerPlayer player)
			LibraryPureMageRuntime.toggle(player);
		super.onCast(world, level, caster, source, data);
	}
}
