/*
 * Keeps a JSON config stored under the game config directory: add and remove rules for each loot
 * table, plus three global blocking flags. Every public accessor calls load first. load reads the
 * file once into the shared root, fills in any missing keys with defaults and writes them back.
 * rules hands out a deep copy, so callers cannot alter the cached tree. replace rebuilds root from
 * the supplied text and saves it at once.
 */
package net.mcreator.akashiclibrary.chest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** 箱子战利品增删规则与全局屏蔽设置。 */
public final class LibraryChestLootConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays null until the first load. After that, load returns at once, and this tree is what
     * every accessor reads until replace swaps it.
     */
    private static JsonObject root;
    private LibraryChestLootConfig() {}

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library/chest_loot.json");
    }

    /**
     * A missing, unparseable or non-object file is treated as absent. Any key filled with a
     * default triggers a save, unless an existing file could not be read or parsed, so that
     * file is left untouched on disk.
     */
    private static synchronized void load() {
        if (root != null) return;
        boolean changed = false;
        boolean readFailed = false;
        try {
            Files.createDirectories(file().getParent());
            if (Files.exists(file())) {
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    // Empty or non-object JSON throws here and is handled as a read failure.
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (Exception exception) {
            readFailed = true;
            exception.printStackTrace();
        }
        if (root == null) {
            root = new JsonObject();
            changed = true;
        }
        // A tables value of the wrong type is replaced rather than merged, so its old content is
        // dropped from memory.
        if (!root.has("tables") || !root.get("tables").isJsonObject()) {
            root.add("tables", new JsonObject());
            changed = true;
        }
        if (!root.has("blockIronScrolls")) {
            root.addProperty("blockIronScrolls", true);
            changed = true;
        }
        if (!root.has("blockTaczGuns")) {
            root.addProperty("blockTaczGuns", true);
            changed = true;
        }
        if (!root.has("blockTaczAmmo")) {
            root.addProperty("blockTaczAmmo", true);
            changed = true;
        }
        if (changed && !readFailed) save();
    }

    public static synchronized JsonArray rules(String table) {
        load();
        JsonObject tables = root.getAsJsonObject("tables");
        // An unknown table or a non-array value gives an empty array, so callers can iterate
        // without null checks.
        return tables.has(table) && tables.get(table).isJsonArray() ? tables.getAsJsonArray(table).deepCopy() : new JsonArray();
    }

    public static synchronized boolean blockIronScrolls() {
        load();
        return bool("blockIronScrolls", true);
    }
    public static synchronized boolean blockTaczGuns() {
        load();
        return bool("blockTaczGuns", true);
    }
    public static synchronized boolean blockTaczAmmo() {
        load();
        return bool("blockTaczAmmo", true);
    }

    public static synchronized String json() {
        load();
        return GSON.toJson(root);
    }

    public static synchronized void replace(String json) {
        // Bad or non-object input throws before root is touched, so the previous config stays in
        // memory.
        JsonObject replacement = JsonParser.parseString(json).getAsJsonObject();
        // Only the three flags and tables are carried over, so any other top-level keys in the
        // input are dropped.
        root = new JsonObject();
        root.addProperty("blockIronScrolls", bool(replacement, "blockIronScrolls", true));
        root.addProperty("blockTaczGuns", bool(replacement, "blockTaczGuns", true));
        root.addProperty("blockTaczAmmo", bool(replacement, "blockTaczAmmo", true));
        root.add("tables", replacement.has("tables") && replacement.get("tables").isJsonObject()
                ? replacement.getAsJsonObject("tables").deepCopy() : new JsonObject());
        save();
    }

    private static boolean bool(String key, boolean fallback) {
        return bool(root, key, fallback);
    }

    private static boolean bool(JsonObject source, String key, boolean fallback) {
        try {
            // A value that cannot be read as a boolean, such as an object or array, falls back to
            // the default.
            return source.has(key) ? source.get(key).getAsBoolean() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Write failures are only printed. The in-memory root keeps the change, so later reads still
     * see it.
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
