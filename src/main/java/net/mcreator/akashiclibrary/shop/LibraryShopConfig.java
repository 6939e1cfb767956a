/*
 * Keeps the shop definition as one JSON tree in memory, read from the config directory on first
 * use and written back when it is replaced. Every public method is synchronized and calls ensure
 * first, so the tree is loaded before any read. Loading and replacing both pass through normalize,
 * which rebuilds the tree with a fixed version number, default currency and category entries, and
 * a categories array on each object listing. Readers get a serialized string or a deep copy, never
 * the cached tree itself.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

public final class LibraryShopConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Cached normalized tree; it is null until the first ensure call or replace.
	 */
	private static JsonObject root;

	private LibraryShopConfig() {
	}

	private static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("akashic_library/shop.json");
	}

	public static synchronized String json() {
		ensure();
		return GSON.toJson(root);
	}

	public static synchronized JsonObject copy() {
		ensure();
		// The deep copy lets the economy and market code add properties to listings without
		// changing the cached tree.
		return root.deepCopy();
	}

	public static synchronized String currencyName(String id) {
		ensure();
		try {
			// A missing currency, a missing name or a non-string name throws, and the id itself is
			// then returned as the display name.
			return root.getAsJsonObject("currencies").getAsJsonObject(id).get("name").getAsString();
		} catch (Exception exception) {
			return id;
		}
	}

	public static synchronized void replace(String json) {
		// Parsing happens before assignment, so input that is not a JSON object throws and leaves
		// root and the file unchanged.
		JsonObject input = JsonParser.parseString(json).getAsJsonObject();
		root = normalize(input);
		save();
	}

	private static void ensure() {
		// Loads only once. An unreadable or malformed file is ignored: the defaults are used in
		// memory and the file is left as it is, with a copy kept in case a later save replaces it.
		if (root != null) return;
		try {
			if (Files.exists(file())) {
				try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
					root = normalize(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (Exception ignored) {
			root = normalize(new JsonObject());
			try {
				Files.copy(file(), file().resolveSibling("shop.json.bak"), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception copyError) {
				copyError.printStackTrace();
			}
		}
		// Reached only when no file exists, because the catch above already sets root; the
		// defaults are then written so a file appears for editing.
		if (root == null) {
			root = normalize(new JsonObject());
			save();
		}
	}

	private static JsonObject normalize(JsonObject input) {
		JsonObject result = new JsonObject();
		result.addProperty("configVersion", 2);
		JsonObject currencies = input.has("currencies") && input.get("currencies").isJsonObject()
			? input.getAsJsonObject("currencies").deepCopy()
			: new JsonObject();
		// A missing, non-object or empty currencies value gets a single gold entry, so the
		// currency list is never empty.
		if (currencies.isEmpty()) {
			JsonObject gold = new JsonObject();
			gold.addProperty("name", "골드");
			gold.addProperty("icon", "minecraft:gold_nugget");
			gold.addProperty("color", "#FFD34E");
			currencies.add("gold", gold);
		}
		result.add("currencies", currencies);

		JsonObject categories = input.has("categories") && input.get("categories").isJsonObject()
			? input.getAsJsonObject("categories").deepCopy()
			: new JsonObject();
		// The uncategorized category is added if absent, because listings without categories are
		// pointed at it below.
		if (!categories.has("uncategorized")) {
			JsonObject fallback = new JsonObject();
			fallback.addProperty("name", "미분류");
			fallback.addProperty("icon", "minecraft:chest");
			fallback.addProperty("parent", "");
			categories.add("uncategorized", fallback);
		}
		result.add("categories", categories);

		JsonArray listings = input.has("listings") && input.get("listings").isJsonArray()
			? input.getAsJsonArray("listings").deepCopy()
			: new JsonArray();
		// Entries that are not objects are kept in the array but skipped here.
		for (JsonElement element : listings) {
			if (!element.isJsonObject()) continue;
			JsonObject listing = element.getAsJsonObject();
			if (!listing.has("categories")) {
				JsonArray list = new JsonArray();
				list.add("uncategorized");
				listing.add("categories", list);
			}
		}
		// Both helpers receive the same objects that go into result, so any change they make in
		// place ends up in the returned tree.
		LibraryGemDustBuyback.normalize(categories, listings);
		LibraryResetScrollStock.normalize(listings);
		result.add("listings", listings);
		return result;
	}

	/**
	 * Errors are printed rather than thrown, so the in-memory root stays in effect even when
	 * writing fails.
	 */
	private static void save() {
		try {
			Files.createDirectories(file().getParent());
			try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
				GSON.toJson(root, writer);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
