/*
 * Holds the dimension rules that the OreSpawn hooks share. allowed accepts the exploration
 * dimension or any orespawn: dimension. blocked flags orespawn content outside those dimensions,
 * and natural lists the spawn reasons that count as natural.
 */
package net.mcreator.akashiclibrary.integration.orespawn;

public final class OreSpawnScope {
	public static final String DIMENSION = "akashic_library:exploration";
	public static final String CHEST_MARK = "akashic_orespawn_generated_chest";

	private OreSpawnScope() {
	}

	public static boolean allowed(String dimension) {
		return DIMENSION.equals(dimension) || dimension.startsWith("orespawn:");
	}

	public static boolean blocked(String namespace, String dimension) {
		return "orespawn".equals(namespace) && !allowed(dimension);
	}

	public static boolean natural(String reason) {
		return switch (reason) {
			case "NATURAL", "CHUNK_GENERATION", "STRUCTURE", "SPAWNER", "PATROL", "EVENT" -> true;
			default -> false;
		};
	}
}
