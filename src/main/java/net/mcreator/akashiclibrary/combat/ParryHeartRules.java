/*
 * Pure rules for the parry heart: who qualifies by stats, the stack cap and the damage multiplier,
 * all without world state.
 */
package net.mcreator.akashiclibrary.combat;

import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.world.entity.player.Player;

public final class ParryHeartRules {

	public static final int MAX_STACKS = 10;
	public static final int WINDOW_TICKS = 10;

	private ParryHeartRules() {
	}

	/**
	 * Any negative stat fails; otherwise the total must reach 100 with strength and luck each at
	 * least 35% of it, using whole-number math. Example: 40/20/0/40 gives a total of 100 and 4000
	 * >= 3500 for both, so it passes; 30/30/0/40 fails on strength.
	 */
	public static boolean eligible(long str, long dex, long intelligence, long luk) {
		if (str < 0 || dex < 0 || intelligence < 0 || luk < 0)
			return false;
		long total = str + dex + intelligence + luk;
		return total >= 100 && str * 100 >= total * 35 && luk * 100 >= total * 35;
	}

	public static boolean eligible(Player player) {
		return player != null && eligible(LibraryStatsHelper.getStrength(player), LibraryStatsHelper.getDexterity(player), LibraryStatsHelper.getIntelligence(player),
				LibraryStatsHelper.getLuck(player));
	}

	public static int clamp(int stacks) {
		return Math.max(0, Math.min(MAX_STACKS, stacks));
	}

	/**
	 * Adds 5% per clamped stack, so the range is 1.0 to 1.5.
	 */
	public static double multiplier(int stacks) {
		return 1.0D + 0.05D * clamp(stacks);
	}

}
