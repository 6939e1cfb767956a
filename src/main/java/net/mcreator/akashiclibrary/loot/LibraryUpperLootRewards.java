/*
 * Rolls rare upper-grade affixed equipment for loot chests and for ordinary mob kills; both need a
 * player and a generation tier of ordinal 3 or more. The grade comes from configured rates through
 * BossEquipmentRules.upper. A loot entry is chosen only among items that can take enough affixes
 * for that grade, and the generated item must pass BossAffixRewards.validUpper or nothing is
 * given.
 */
package net.mcreator.akashiclibrary.loot;

import dev.shadowsoffire.apotheosis.affix.AffixType;
import dev.shadowsoffire.apotheosis.loot.AffixLootEntry;
import dev.shadowsoffire.apotheosis.loot.AffixLootRegistry;
import dev.shadowsoffire.apotheosis.loot.LootController;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.tiers.Constraints;
import dev.shadowsoffire.apotheosis.tiers.GenContext;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class LibraryUpperLootRewards {
	private LibraryUpperLootRewards() {
	}

	private static ItemStack roll(GenContext context, String key, double[] defaults) {
		if (context.tier().ordinal() < 3)
			return ItemStack.EMPTY;
		double[] rates = LibraryBossRewards.upperRates(key, defaults);
		int grade = BossEquipmentRules.upper(context.rand().nextDouble() * 100.0, rates[0], rates[1], rates[2]);
		if (grade < 0)
			return ItemStack.EMPTY;
		String name = new String[]{"artifact", "heirloom", "esoteric"}[grade];
		LootRarity rarity = RarityRegistry.INSTANCE.getValue(ResourceLocation.fromNamespaceAndPath("apotheotic_additions_reforged", name));
		if (rarity == null)
			return ItemStack.EMPTY;
		// Candidates must meet the current constraints and offer as many stat and ability affixes
		// as validUpper later demands for this grade; sockets are checked only afterwards.
		AffixLootEntry entry = AffixLootRegistry.INSTANCE.getRandomItem(context, new Predicate[]{Constraints.eval(context), (Predicate<AffixLootEntry>) candidate -> {
			ItemStack stack = candidate.stack();
			return LootController.getAvailableAffixes(stack, rarity, AffixType.STAT).count() >= (grade == 2 ? 5 : grade == 0 ? 2 : 1)
					&& LootController.getAvailableAffixes(stack, rarity, AffixType.ABILITY).count() >= (grade == 2 ? 5 : 1);
		}});
		if (entry == null)
			return ItemStack.EMPTY;
		// The entry's stack is a template, so a copy is generated.
		ItemStack generated = LootController.createLootItem(entry.stack().copy(), entry.getType(), rarity, context);
		return BossAffixRewards.validUpper(generated, rarity, grade) ? generated : ItemStack.EMPTY;
	}

	public static ItemStack chest(LootContext context) {
		if (GenContext.findPlayer(context) == null)
			return ItemStack.EMPTY;
		// Default chest rates: 1 percent artifact, 0.2 heirloom, 0.02 esoteric.
		return roll(GenContext.forLoot(context), "highTierChestEquipmentPercent", new double[]{1, 0.2, 0.02});
	}

	/**
	 * Called from LibraryBossRewards.drop for eligible non-boss mobs.
	 */
	static void mob(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		Player player = event.getSource().getEntity() instanceof Player direct ? direct
				: entity.getKillCredit() instanceof Player credited ? credited : null;
		if (player == null)
			return;
		// The default mob rates are one tenth of the chest rates.
		ItemStack reward = roll(GenContext.forPlayerAtPos(entity.getRandom(), player, entity.blockPosition()), "highTierMobEquipmentPercent", new double[]{0.1, 0.02, 0.002});
		if (!reward.isEmpty())
			event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), reward));
	}
}
