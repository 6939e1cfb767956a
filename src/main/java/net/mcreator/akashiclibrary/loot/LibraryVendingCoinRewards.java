/*
 * Adds one vending coin to chest loot at a one-in-a-hundred chance, otherwise returning the empty
 * stack.
 */
package net.mcreator.akashiclibrary.loot;

import net.mcreator.akashiclibrary.shop.LibraryMerchantRegistry;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public final class LibraryVendingCoinRewards {
	private LibraryVendingCoinRewards() {
	}

	public static ItemStack chest(LootContext context) {
		// Both tests must pass: the queried table's path must look like a chest table, and a
		// random draw bounded by 100 must be 0.
		return VendingCoinRewardRules.chest(context.getQueriedLootTableId().m_135815_())
				&& VendingCoinRewardRules.wins(context.m_230907_().m_188503_(100))
				? new ItemStack(LibraryMerchantRegistry.VENDING_COIN.get()) : ItemStack.f_41583_;
	}
}
