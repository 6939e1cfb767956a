/*
 * Decides Archer eligibility from four stat values read through LibraryStatsHelper.
 */
package net.mcreator.akashiclibrary.archer;

import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.world.entity.player.Player;

/** Eligibility for the Archer stance. */
public final class ArcherRules {
	private ArcherRules() {}

	/**
	 * Integer rule: no stat may be negative, the total must be at least 100, and dexterity and
	 * luck must each be at least 35% of the total. For example 30, 35, 0, 35 gives a total of 100
	 * with 3500 >= 3500, so it passes. Dropping luck to 34 fails.
	 */
	public static boolean eligible(long strength, long dexterity, long intelligence, long luck) {
		if (strength < 0 || dexterity < 0 || intelligence < 0 || luck < 0)
			return false;
		long total = strength + dexterity + intelligence + luck;
		return total >= 100 && dexterity * 100 >= total * 35 && luck * 100 >= total * 35;
	}

	public static boolean eligible(Player p) {
		// A null player is never eligible.
		return p != null && eligible(LibraryStatsHelper.getStrength(p), LibraryStatsHelper.getDexterity(p),
				LibraryStatsHelper.getIntelligence(p), LibraryStatsHelper.getLuck(p));
	}
}
