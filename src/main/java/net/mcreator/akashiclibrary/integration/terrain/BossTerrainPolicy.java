/*
 * Decides whether an entity counts as a protected boss by walking its owner chain through a
 * caller-supplied Access. A player or an EXEMPT namespace met before the first mob yields false,
 * and the first mob decides by its namespace or by one of three exact ids.
 */
package net.mcreator.akashiclibrary.integration.terrain;

import java.util.Set;

/** Boss provenance is resolved to a stable platform type at the adapter boundary. */
public final class BossTerrainPolicy {
	public static final Set<String> EXEMPT = Set.of("spore", "alexscaves");
	public static final Set<String> PROTECTED = Set.of("cataclysm", "iceandfire", "soulsweapons", "terramity",
			"legendary_monsters", "bosses_of_mass_destruction", "block_factorys_bosses", "mowziesmobs", "graveyard",
			"irons_spellbooks", "aquatica", "aquamirae", "thalassophobia", "lycanitesmobs");

	private BossTerrainPolicy() {
	}

	public static <T> boolean protects(T source, Access<T> access) {
		// Links that are neither players nor mobs are passed over, so a projectile owned by a
		// "cataclysm:x" mob returns true at depth 1; the walk gives up after 16 links.
		for (int depth = 0; source != null && depth < 16; depth++, source = access.owner(source)) {
			var id = access.id(source);
			var namespace = id.substring(0, id.indexOf(':'));
			if (access.player(source) || EXEMPT.contains(namespace)) {
				return false;
			}
			if (access.mob(source)) {
				return PROTECTED.contains(namespace) || id.equals("minecraft:wither")
						|| id.equals("minecraft:ender_dragon") || id.equals("alexsmobs:void_worm");
			}
		}
		return false;
	}

	public interface Access<T> {
		String id(T source);

		boolean player(T source);

		boolean mob(T source);

		T owner(T source);
	}
}
