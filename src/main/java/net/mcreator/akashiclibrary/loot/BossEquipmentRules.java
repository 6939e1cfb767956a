/*
 * Holds the rules for boss rewards: the per-pool win roll, which dimensions count as special, how
 * a percent roll maps to an upper grade, and the native rarity range for each entity id prefix.
 */
package net.mcreator.akashiclibrary.loot;

public final class BossEquipmentRules {
	private BossEquipmentRules() {
	}

	/**
	 * Rolls 0 to 32 win, so a uniform nextInt(100) wins 33 times in 100.
	 */
	public static boolean wins(int roll) {
		if (roll < 0 || roll >= 100)
			throw new IllegalArgumentException("roll");
		return roll < 33;
	}

	public static boolean specialDimension(String dimension) {
		return dimension.equals("akashic_library:exploration") || dimension.equals("lostcities:lostcity");
	}

	// Returns 2 (esoteric), 1 (heirloom), 0 (artifact) or -1 when no upper grade is rolled.
	public static int upper(double roll, double artifact, double heirloom, double esoteric) {
		if (!Double.isFinite(roll) || roll < 0 || roll >= 100)
			throw new IllegalArgumentException("roll");
		if (!Double.isFinite(artifact) || !Double.isFinite(heirloom) || !Double.isFinite(esoteric)
				|| artifact < 0 || heirloom < 0 || esoteric < 0 || artifact + heirloom + esoteric > 100)
			return -1;
		// The bands stack from the rarest up: with rates 15, 4, 1, a roll below 1 is esoteric,
		// below 5 heirloom, below 20 artifact, and anything else gives -1.
		return roll < esoteric ? 2 : roll < esoteric + heirloom ? 1 : roll < esoteric + heirloom + artifact ? 0 : -1;
	}

	public static int minimum(String id) {
		if (id.startsWith("twilightforest:"))
			return 2;
		if (id.startsWith("legendary_monsters:") || id.startsWith("aquamirae:") || id.startsWith("bosses_of_mass_destruction:") || id.startsWith("block_factorys_bosses:"))
			return 3;
		if (id.startsWith("cataclysm:") || id.equals("alexsmobs:void_worm"))
			return 4;
		return 0;
	}

	/**
	 * Only the default 7 exceeds 4, and BossAffixRewards checks for that before it tries an upper
	 * grade.
	 */
	public static int maximum(String id) {
		if (id.startsWith("legendary_monsters:") || id.startsWith("aquamirae:") || id.startsWith("bosses_of_mass_destruction:"))
			return 3;
		if (id.startsWith("block_factorys_bosses:"))
			return 4;
		return 7;
	}
}
