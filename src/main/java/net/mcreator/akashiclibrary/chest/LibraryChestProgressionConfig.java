/*
 * Loads the chest-filter settings from a JSON file in the configuration folder once and caches
 * them until invalidate() clears the cache, so the next get() rereads the file. The result always
 * starts from the built-in boss set, and a file can only switch filtering off or add ids. Both
 * methods lock the class, so a reload cannot interleave with a read.
 */
package net.mcreator.akashiclibrary.chest;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Tiny hand-written settings reader. It writes the defaults when no file exists so they can be edited in Forge's configuration folder; damaged JSON
 * falls back to the built-in bosses rather than preventing chest filtering at runtime.
 */
public final class LibraryChestProgressionConfig {
	/**
	 * Null means not loaded yet; get() fills it and invalidate() empties it.
	 */
	private static Settings settings;

	public record Settings(boolean enabled, Set<String> bossRewardTables) {
	}

	private LibraryChestProgressionConfig() {}

	public static synchronized Settings get() {
		if (settings != null)
			return settings;
		Path path = FMLPaths.CONFIGDIR.get().resolve("akashic_library/chest_progression.json");
		HashSet<String> bosses = new HashSet<>(ChestProgressionRules.BOSS_REWARDS);
		boolean enabled = true;
		try {
			if (Files.exists(path)) {
				try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					if (json.has("enabled"))
						enabled = json.get("enabled").getAsBoolean();
					if (json.has("additionalBossRewardTables"))
						for (JsonElement entry : json.getAsJsonArray("additionalBossRewardTables"))
							bosses.add(entry.getAsString());
				}
			} else {
				// Writes a template with filtering on and an empty list, then carries on with the
				// in-memory defaults.
				JsonObject json = new JsonObject();
				json.addProperty("enabled", true);
				json.add("additionalBossRewardTables", new JsonArray());
				Files.createDirectories(path.getParent());
				try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
					new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
				}
			}
		} catch (Exception error) {
			// Catches parse errors, wrong JSON types and I/O failures; values read before the
			// failure stay, so enabled=false followed by a non-array table list still gives a
			// disabled filter with the built-in bosses.
			AkashicLibraryMod.LOGGER.error("Could not read chest progression settings; using safe defaults", error);
		}
		// The result is cached even after a failure, so the error is logged once per load rather
		// than on every lookup; Set.copyOf freezes the id set.
		return settings = new Settings(enabled, Set.copyOf(bosses));
	}

	public static synchronized void invalidate() {
		settings = null;
	}
}
