/*
 * Keeps the content-creator definitions (monsters, items, structures, trials) in one lazily loaded
 * static JSON root, backed by content_creator.json in the config directory. Every public accessor
 * is synchronized and calls ensure() first, which reads the file or, when it is absent, writes
 * defaults. Readers get deep copies, so callers cannot change the shared root. replace() parses
 * new JSON, normalizes it to the four sections plus configVersion, and writes it back through a
 * temporary file.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

public final class LibraryContentDefinitionConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Null until the first ensure() or replace(); every later assignment goes through normalize()
	 * or defaults(), so the four section objects are always present afterwards.
	 */
	private static JsonObject root;

	private LibraryContentDefinitionConfig() {
	}

	public static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("content_creator.json");
	}

	public static synchronized String json() {
		ensure();
		return GSON.toJson(root);
	}

	public static synchronized JsonObject copy() {
		ensure();
		return root.deepCopy();
	}

	public static synchronized JsonObject monster(String id) {
		ensure();
		JsonObject all = root.getAsJsonObject("monsters");
		// Returns null when the id is absent or not an object, and otherwise a copy that the
		// caller may edit freely.
		return all.has(id) && all.get(id).isJsonObject() ? all.getAsJsonObject(id).deepCopy() : null;
	}

	public static synchronized JsonObject monsters() {
		ensure();
		return root.getAsJsonObject("monsters").deepCopy();
	}

	public static synchronized JsonObject trials() {
		ensure();
		return root.getAsJsonObject("trials").deepCopy();
	}

	public static synchronized JsonObject trial(String id) {
		ensure();
		JsonObject all = root.getAsJsonObject("trials");
		return all.has(id) && all.get(id).isJsonObject() ? all.getAsJsonObject(id).deepCopy() : null;
	}

	public static synchronized void replace(String json) {
		// Throws on malformed JSON or a non-object top level before root is touched, so a bad
		// payload leaves both the old root and the file unchanged.
		JsonObject parsed = JsonParser.parseString(json).getAsJsonObject();
		root = normalize(parsed);
		save();
	}

	private static void ensure() {
		if (root != null) return;
		try {
			Files.createDirectories(file().getParent());
			if (Files.exists(file())) {
				try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
					root = normalize(JsonParser.parseReader(r).getAsJsonObject());
				}
			} else {
				root = defaults();
				save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			root = defaults();
			// Keep a copy of the unreadable file so a later replace does not lose its contents.
			try {
				if (Files.exists(file())) Files.copy(file(), file().resolveSibling("content_creator.json.bak"), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception copyError) {
				copyError.printStackTrace();
			}
		}
	}

	/**
	 * Copies only sections that are JSON objects; any other key, including the input's
	 * configVersion, is dropped. Example: {"monsters":[],"trials":{"a":{}}} yields empty monsters,
	 * items and structures, with trials holding "a".
	 */
	private static JsonObject normalize(JsonObject in) {
		JsonObject out = defaults();
		if (in.has("monsters") && in.get("monsters").isJsonObject()) out.add("monsters", in.getAsJsonObject("monsters").deepCopy());
		if (in.has("items") && in.get("items").isJsonObject()) out.add("items", in.getAsJsonObject("items").deepCopy());
		if (in.has("structures") && in.get("structures").isJsonObject()) out.add("structures", in.getAsJsonObject("structures").deepCopy());
		if (in.has("trials") && in.get("trials").isJsonObject()) out.add("trials", in.getAsJsonObject("trials").deepCopy());
		return out;
	}

	private static JsonObject defaults() {
		JsonObject json = new JsonObject();
		json.addProperty("configVersion", 1);
		json.add("monsters", new JsonObject());
		json.add("items", new JsonObject());
		json.add("structures", new JsonObject());
		json.add("trials", new JsonObject());
		return json;
	}

	private static void save() {
		// Writes the full text to a sibling .tmp file first and replaces the real file only after
		// that succeeds; errors are printed, never thrown, so callers cannot tell that a save
		// failed.
		Path tmp = file().resolveSibling("content_creator.json.tmp");
		try {
			Files.createDirectories(file().getParent());
			try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
				GSON.toJson(root, w);
			}
			Files.move(tmp, file(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
