/*
 * Turns a boss drop into an affixed loot item for the killing player. apply first tries to promote
 * the item to one of three upper rarities, using rates from LibraryBossRewards. It does this only
 * for bosses whose BossEquipmentRules maximum exceeds 4 and that die in a special dimension or at
 * a generation tier of ordinal 3 or more, and it keeps the result only if validUpper accepts it.
 * Otherwise it rolls one of the five native rarities between the boss's minimum and a maximum
 * capped at 4. LibraryUpperLootRewards also uses validUpper.
 */
package net.mcreator.akashiclibrary.loot;

import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.affix.AffixInstance;
import dev.shadowsoffire.apotheosis.affix.AffixType;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.loot.LootController;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.tiers.GenContext;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BossAffixRewards {
	private BossAffixRewards() {
	}

	/**
	 * Indexed by the tier numbers from BossEquipmentRules.minimum and maximum, 0 through 4.
	 */
	private static final String[] NATIVE = {"common", "uncommon", "rare", "epic", "mythic"};

	public static ItemStack apply(ItemStack reward, LivingEntity boss, Player killer) {
		// Without a killer there is no player context for generation, and items outside every loot
		// category get no affixes, so both cases return the reward as it is.
		if (killer == null || LootCategory.forItem(reward).isNone())
			return reward;
		String id = BuiltInRegistries.ENTITY_TYPE.getKey(boss.getType()).toString();
		int min = BossEquipmentRules.minimum(id);
		GenContext context = GenContext.forPlayerAtPos(boss.getRandom(), killer, boss.blockPosition());
		boolean special = BossEquipmentRules.specialDimension(boss.level().dimension().location().toString());
		if (BossEquipmentRules.maximum(id) > 4 && (special || context.tier().ordinal() >= 3)) {
			double[] rates = LibraryBossRewards.upperBossRates(special);
			int upper = BossEquipmentRules.upper(boss.getRandom().nextDouble() * 100.0, rates[0], rates[1], rates[2]);
			if (upper >= 0) {
				String grade = new String[]{"artifact", "heirloom", "esoteric"}[upper];
				LootRarity promoted = RarityRegistry.INSTANCE.getValue(ResourceLocation.fromNamespaceAndPath("apotheotic_additions_reforged", grade));
				if (promoted != null) {
					// A copy is generated, so the original reward is still there for the
					// native-rarity path below if this result is rejected.
					ItemStack generated = LootController.createLootItem(reward.copy(), promoted, context);
					if (validUpper(generated, promoted, upper))
						return generated;
				}
			}
		}
		int max = Math.min(4, BossEquipmentRules.maximum(id));
		// Example: a block_factorys_bosses entity has minimum 3 and maximum 4, so nextInt(2) picks
		// index 3 or 4, epic or mythic.
		LootRarity rarity = RarityRegistry.INSTANCE.getValue(ResourceLocation.fromNamespaceAndPath("apotheosis", NATIVE[min + boss.getRandom().nextInt(max - min + 1)]));
		if (rarity == null)
			return reward;
		return LootController.createLootItem(reward, rarity, context);
	}

	static boolean validUpper(ItemStack stack, LootRarity rarity, int grade) {
		Map<DynamicHolder<Affix>, AffixInstance> affixes = AffixHelper.getAffixes(stack);
		// Required counts by grade: esoteric needs 5 stat affixes, 5 ability affixes and 5
		// sockets; artifact needs 2, 1 and 4; heirloom needs 1 of each. The rarity must also be
		// the same instance that was requested, compared by reference.
		return !stack.isEmpty() && AffixHelper.getRarity(stack).get() == rarity && affixes.values().stream().allMatch(instance -> instance.isValid())
				&& affixes.keySet().stream().filter(holder -> holder.get().definition().type() == AffixType.STAT).count() >= (grade == 2 ? 5 : grade == 0 ? 2 : 1)
				&& affixes.keySet().stream().filter(holder -> holder.get().definition().type() == AffixType.ABILITY).count() >= (grade == 2 ? 5 : 1)
				&& SocketHelper.getSockets(stack) >= (grade == 2 ? 5 : grade == 0 ? 4 : 1);
	}
}
