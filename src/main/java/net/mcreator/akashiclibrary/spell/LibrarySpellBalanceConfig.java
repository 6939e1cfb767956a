/*
 * This keeps spell balance overrides from config/akashic_library/spell_balance.json in one
 * normalized JSON tree, loaded lazily on first access. Every method that touches the tree is
 * synchronized on the class. The get method turns an entry into a Rule of six numbers, and
 * summonOption reads one summon field, with NaN wherever a value is absent or invalid. The replace
 * method swaps the tree and writes the file, while replaceClient swaps it in memory only. As
 * scaledSummonDamage and summonTicks show, NaN means "keep the original value".
 */
package net.mcreator.akashiclibrary.spell;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

public final class LibrarySpellBalanceConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * The root stays null until ensure, replace or replaceClient assigns it, and after that it is
	 * always a normalized tree.
	 */
	private static JsonObject root;

	private LibrarySpellBalanceConfig() {
	}

	public static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("spell_balance.json");
	}

	public static synchronized String json() {
		ensure();
		// This returns the normalized tree with configVersion 3 and cleaned entries, not the raw
		// file text.
		return GSON.toJson(root);
	}

	public static synchronized Rule get(String id) {
		ensure();
		JsonObject es = root.getAsJsonObject("entries");
		// A null or unknown id yields a Rule whose six fields are all NaN.
		if (id == null || !es.has(id))
			return empty();
		JsonObject r = es.getAsJsonObject(id);
		return new Rule(value(r, "basePower"), value(r, "powerPerLevel"), value(r, "baseMana"),
				value(r, "manaPerLevel"), value(r, "cooldownSeconds"), value(r, "castTimeSeconds"));
	}

	public static synchronized void replace(String json) {
		// A parse error or a non-object top level throws before the assignment, so the old root
		// stays and nothing is saved.
		root = normalize(JsonParser.parseString(json).getAsJsonObject());
		save();
	}

	public static synchronized void replaceClient(String json) {
		root = normalize(JsonParser.parseString(json).getAsJsonObject());
	}

	public static synchronized double summonOption(String id, String key) {
		ensure();
		JsonObject es = root.getAsJsonObject("entries");
		return es.has(id) ? value(es.getAsJsonObject(id), key) : Double.NaN;
	}

	/**
	 * With base 10, a per-level value of 2 and level 3, the result is 10 + 2*2 = 14. A non-finite
	 * base falls back to the original value, and levels 0 or 1 add nothing.
	 */
	public static double scaledSummonDamage(double base, double perLevel, int level, double original) {
		return (Double.isFinite(base) ? base : original)
				+ (Double.isFinite(perLevel) ? perLevel : 0.0) * Math.max(0, level - 1);
	}

	public static int summonTicks(String id, int original) {
		double seconds = summonOption(id, "summonDurationSeconds");
		// Seconds are converted to ticks at 20 per second and rounded, with a floor of 1, so 2.5
		// becomes 50 and 0 becomes 1. A missing value keeps the original.
		return Double.isFinite(seconds) ? Math.max(1, (int) Math.round(seconds * 20.0)) : original;
	}

	private static Rule empty() {
		return new Rule(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
	}

	private static double value(JsonObject o, String k) {
		try {
			double v = o.has(k) ? o.get(k).getAsDouble() : Double.NaN;
			// Infinite or NaN values become NaN, and a value that is not numeric throws inside the
			// try, which also gives NaN.
			return Double.isFinite(v) ? v : Double.NaN;
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	private static void ensure() {
		if (root != null)
			return;
		try {
			// A failure to create the directory also lands in the catch, leaving an empty config
			// in memory without writing it.
			Files.createDirectories(file().getParent());
			if (Files.exists(file()))
				try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
					root = normalize(JsonParser.parseReader(r).getAsJsonObject());
				}
		} catch (Exception e) {
			e.printStackTrace();
			root = normalize(new JsonObject());
		}
		// If the file is missing, an empty config is written. If it fails to parse, an empty config
		// is used in memory and the file is left as it is.
		if (root == null) {
			root = normalize(new JsonObject());
			save();
		}
	}

	private static JsonObject normalize(JsonObject in) {
		JsonObject out = new JsonObject();
		// The version is always written as 3, whatever the input holds.
		out.addProperty("configVersion", 3);
		JsonObject es = new JsonObject();
		if (in.has("entries") && in.get("entries").isJsonObject())
			for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("entries").entrySet())
				if (e.getValue().isJsonObject() && !e.getKey().isBlank()) {
					JsonObject s = e.getValue().getAsJsonObject(), r = new JsonObject();
					for (String k : new String[] {"summonDamage", "summonDamagePerLevel", "summonDurationSeconds",
							"basePower", "powerPerLevel", "baseMana", "manaPerLevel", "cooldownSeconds",
							"castTimeSeconds"}) {
						double v = value(s, k);
						// The summon* fields must lie between 0 and 1,000,000, while the others
						// accept any finite number, so a summonDamage of -5 is dropped but a
						// basePower of -5 is kept.
						if (Double.isFinite(v) && (!k.startsWith("summon") || v >= 0 && v <= 1_000_000))
							r.addProperty(k, v);
					}
					// An entry left with no valid fields is omitted entirely.
					if (!r.isEmpty())
						es.add(e.getKey(), r);
				}
		out.add("entries", es);
		return out;
	}

	private static void save() {
		try {
			Files.createDirectories(file().getParent());
			try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
				// Write errors are printed and swallowed, so the in-memory root still takes
				// effect.
				GSON.toJson(root, w);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In this record, each field holds NaN when the config does not set it.
	 */
	public record Rule(double basePower, double powerPerLevel, double baseMana, double manaPerLevel,
			double cooldownSeconds, double castTimeSeconds) {
	}
}
