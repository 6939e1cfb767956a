/*
 * Holds the fixed set of loot table ids, written as namespace:path strings, that the chest filter
 * never touches; the settings reader copies this set and adds any configured ids to the copy.
 */
package net.mcreator.akashiclibrary.chest;

import java.util.Set;

/** Built-in boss-reward loot table ids; the JSON settings can only add to these. */
public final class ChestProgressionRules {
	private ChestProgressionRules() {}

	/**
	 * Set.of builds an immutable set and throws at class load on a repeated entry, so a duplicate
	 * id added here fails loudly instead of being ignored.
	 */
	public static final Set<String> BOSS_REWARDS = Set.of(
			"aquamirae:chests/frozen_chest",
			"bosses_of_mass_destruction:chests/gauntlet",
			"bosses_of_mass_destruction:chests/obsidilith",
			"aether:chests/dungeon/bronze/bronze_dungeon_reward",
			"aether:chests/dungeon/silver/silver_dungeon_reward",
			"aether:chests/dungeon/gold/gold_dungeon_reward",
			"twilightforest:chests/naga",
			"twilightforest:chests/lich",
			"twilightforest:chests/minoshroom",
			"twilightforest:chests/hydra",
			"twilightforest:chests/knight_phantom",
			"twilightforest:chests/ur_ghast",
			"twilightforest:chests/alpha_yeti",
			"twilightforest:chests/snow_queen");
}
