/*
 * Pure path and roll tests for coin rewards; "chests/ruin" and "village/chests/hut" both count as
 * chest tables.
 */
package net.mcreator.akashiclibrary.loot;

public final class VendingCoinRewardRules {
	private VendingCoinRewardRules() {
	}

	public static boolean chest(String path) {
		return path.startsWith("chests/") || path.contains("/chests/");
	}

	public static boolean wins(int roll) {
		return roll == 0;
	}
}
