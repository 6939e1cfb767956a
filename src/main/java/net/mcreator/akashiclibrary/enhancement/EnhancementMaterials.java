/*
 * Builds a fixed table of points per item for enhancement materials from the catalog, with
 * hand-set values laid over it. active then filters that table to ids that resolve to a registered
 * item.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public final class EnhancementMaterials {
	private static final Map<String, Long> VALUES;

	static {
		Map<String, Long> values = new LinkedHashMap<>();
		for (EnhancementCatalog.Material old : EnhancementCatalog.MATERIALS) {
			String id = old.id();
			// Twilight Forest ids and the breeze rod are dropped from the catalog defaults.
			if (!id.startsWith("twilightforest:") && !id.equals("minecraft:breeze_rod")) {
				// Catalog defaults depend on the namespace: a minecraft id gets 10, cataclysm
				// 2000, block_factorys_bosses 1000, legendary_monsters 500 and any other namespace
				// 200.
				long value = id.startsWith("minecraft:") ? 10L : id.startsWith("cataclysm:") ? 2000L
						: id.startsWith("block_factorys_bosses:") ? 1000L
						: id.startsWith("legendary_monsters:") ? 500L : 200L;
				values.put(id, value);
			}
		}
		// These puts run after the loop, so they override catalog defaults; in a LinkedHashMap an
		// overridden key keeps its first insertion position.
		values.put("minecraft:netherite_ingot", 300L);
		values.put("minecraft:diamond", 50L);
		values.put("minecraft:heart_of_the_sea", 300L);
		values.put("minecraft:echo_shard", 100L);
		put(values, 300L, "mowziesmobs:ice_crystal", "mowziesmobs:sol_visage",
				"mowziesmobs:wrought_helmet", "iceandfire:cyclops_eye", "iceandfire:cyclops_skull");
		put(values, 100L, "irons_spellbooks:blank_rune");
		put(values, 10L, "irons_spellbooks:arcane_essence");
		put(values, 1500L, "terramity:chthonic_cursemark", "terramity:energized_core", "terramity:angel_feather");
		put(values, 2000L, "terramity:gaianite_cluster", "terramity:occult_fabric", "terramity:iridium_chunk",
				"terramity:accursed_soul");
		put(values, 3000L, "terramity:ultra_sniffer_fur", "terramity:antiprism", "terramity:prismatic_jewel",
				"terramity:spectral_soul");
		put(values, 2000L, "soulsweapons:lord_soul_void", "soulsweapons:lord_soul_day_stalker",
				"soulsweapons:lord_soul_white", "soulsweapons:lord_soul_night_prowler",
				"soulsweapons:lord_soul_rose");
		put(values, 300L, "soulsweapons:moonstone", "soulsweapons:soul_ingot", "terramity:lost_soul");
		VALUES = Collections.unmodifiableMap(values);
	}

	private static void put(Map<String, Long> map, long value, String... ids) {
		for (String id : ids) {
			map.put(id, value);
		}
	}

	/**
	 * The table is rebuilt on every call and keeps the table's order, so ids from namespaces that
	 * are not loaded simply drop out.
	 */
	public static Map<String, Long> active() {
		Map<String, Long> result = new LinkedHashMap<>();
		VALUES.forEach((id, value) -> {
			ResourceLocation key = new ResourceLocation(id);
			// An id is kept only when the item registry contains the key and maps it to something
			// other than Items.f_41852_.
			if (BuiltInRegistries.f_257033_.m_7804_(key)
					&& BuiltInRegistries.f_257033_.m_7745_(key) != Items.f_41852_) {
				result.put(id, value);
			}
		});
		return result;
	}

	private EnhancementMaterials() {
	}
}
