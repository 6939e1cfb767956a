/*
 * Persists, for each loot table, the items found by sampling, along with the sample count and a
 * millisecond timestamp, in its own JSON file in the config directory. get and put both load the
 * file once into a shared root. get returns a deep copy of a table's drops. put replaces that
 * table's entry as a whole and rewrites the file at once.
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

/** 保存采样获得的战利品物品索引。 */
public final class LibraryChestLootDiscoveryCache {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static JsonObject root;
    private LibraryChestLootDiscoveryCache() {}

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library/chest_loot_index.json");
    }

    private static synchronized void load() {
        if (root != null) return;
        try {
            if (Files.exists(file())) {
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (Exception ignored) {
        }
        // Read or parse failures silently start an empty index, and nothing is written until a put
        // overwrites the old file.
        if (root == null) root = new JsonObject();
        if (!root.has("tables")) root.add("tables", new JsonObject());
    }

    public static synchronized JsonArray get(String table) {
        load();
        JsonObject tables = root.getAsJsonObject("tables");
        // A missing table, a non-object entry or an entry without a drops array gives an empty
        // array.
        if (!tables.has(table) || !tables.get(table).isJsonObject()) return new JsonArray();
        JsonObject entry = tables.getAsJsonObject(table);
        return entry.has("drops") && entry.get("drops").isJsonArray() ? entry.getAsJsonArray("drops").deepCopy() : new JsonArray();
    }

    public static synchronized void put(String table, int samples, JsonArray drops) {
        load();
        JsonObject entry = new JsonObject();
        entry.addProperty("samples", samples);
        entry.addProperty("updatedAt", System.currentTimeMillis());
        // The drops are copied, so later changes to the caller's array leave the cache untouched.
        entry.add("drops", drops.deepCopy());
        root.getAsJsonObject("tables").add(table, entry);
        save();
    }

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
