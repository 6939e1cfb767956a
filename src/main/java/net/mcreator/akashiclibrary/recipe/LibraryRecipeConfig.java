/*
 * Keeps the custom-recipe config as one cached JSON object, loaded lazily from a file in the
 * config directory. Every write goes through normalize. Whatever is read or passed in comes out
 * with configVersion 1, recipes that have a cleaned id, a result, an optional target, a count of 1
 * to 99 and exactly nine slots, and a deduplicated disabled list. The public methods that touch
 * the cache are synchronized, and each of them calls ensure first or replaces the cache outright.
 */
package net.mcreator.akashiclibrary.recipe;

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
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

/** Shared JSON store for the custom recipes, kept in the config directory. */
public final class LibraryRecipeConfig {
    /**
     * Pretty printing applies both to the saved file and to the string returned by json().
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first json() or recipes() call, and swapped as a whole by replace(). It is
     * only accessed from synchronized methods or from helpers they call.
     */
    private static JsonObject root;

    private LibraryRecipeConfig() {}

    /**
     * Resolved again on each call, under an akashic_library subfolder of the config directory.
     */
    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("custom_recipes.json");
    }

    /**
     * Returns the whole normalized document, including the disabled list.
     */
    public static synchronized String json() { ensure(); return GSON.toJson(root); }

    public static synchronized JsonArray recipes() {
        ensure();
        // Deep copy, so callers can edit the array without changing the cached root.
        return root.getAsJsonArray("recipes").deepCopy();
    }

    /** Normalizes the given config before storing and saving it. */
    public static synchronized void replace(String json) {
        // Any exception from parsing or normalizing is thrown before root is assigned, so the
        // previous config stays in place.
        JsonObject parsed = JsonParser.parseString(json).getAsJsonObject();
        root = normalize(parsed);
        // A failed save is only printed, and the new config remains in memory.
        save();
    }

    /**
     * Loads once. If the file is missing, an empty config is used and saved. If it is unreadable
     * or malformed, the error is printed and an empty config is used, leaving the file as it is.
     */
    private static void ensure() {
        if (root != null) return;
        try {
            Files.createDirectories(file().getParent());
            if (Files.exists(file())) {
                try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    // An empty or non-object file throws here and goes to the catch branch.
                    root = normalize(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (Exception e) { e.printStackTrace(); root = normalize(new JsonObject()); }
        if (root == null) {
            root = normalize(new JsonObject());
            save();
        }
    }

    private static JsonObject normalize(JsonObject source) {
        JsonObject out = new JsonObject();
        out.addProperty("configVersion", 1);
        JsonArray recipes = new JsonArray();
        if (source.has("recipes") && source.get("recipes").isJsonArray()) for (JsonElement element : source.getAsJsonArray("recipes")) {
            if (!element.isJsonObject()) continue;
            JsonObject old = element.getAsJsonObject();
            // Entries whose cleaned id is empty, or that lack a result, are dropped.
            String id = clean(old.has("id") ? old.get("id").getAsString() : "");
            String result = old.has("result") ? old.get("result").getAsString() : "";
            if (id.isEmpty() || result.isEmpty()) continue;
            JsonObject recipe = new JsonObject();
            recipe.addProperty("id", id);
            recipe.addProperty("result", result);
            // A target is copied only when it is non-blank, and it is not checked here.
            if (old.has("target") && !old.get("target").getAsString().isBlank()) recipe.addProperty("target", old.get("target").getAsString());
            // Clamped to 1..99: 0 becomes 1, 150 becomes 99, and a missing count becomes 1.
            recipe.addProperty("count", Math.max(1, Math.min(99, old.has("count") ? old.get("count").getAsInt() : 1)));
            JsonArray slots = new JsonArray();
            JsonArray oldSlots = old.has("slots") && old.get("slots").isJsonArray() ? old.getAsJsonArray("slots") : new JsonArray();
            // Pads or truncates to exactly nine slots; a two-entry list gains seven empty strings.
            for (int i = 0; i < 9; i++) slots.add(i < oldSlots.size() ? oldSlots.get(i).getAsString() : "");
            recipe.add("slots", slots);
            recipes.add(recipe);
        }
        out.add("recipes", recipes);

        // Collects the resource id each recipe will occupy: its target, or akashic_library:<id>.
        Set<String> active = new HashSet<>();
        for (JsonElement element : recipes) {
            JsonObject recipe = element.getAsJsonObject();
            active.add(recipe.has("target") ? recipe.get("target").getAsString() : "akashic_library:" + recipe.get("id").getAsString());
        }
        JsonArray disabled = new JsonArray();
        if (source.has("disabled") && source.get("disabled").isJsonArray()) for (JsonElement element : source.getAsJsonArray("disabled")) {
            String id = element.getAsString();
            // Keeps entries that parse as resource locations, are not used by an active recipe and
            // are not repeated. Any id a recipe occupies therefore leaves the disabled list.
            if (ResourceLocation.tryParse(id) != null && !active.contains(id) && !contains(disabled, id)) disabled.add(id);
        }
        out.add("disabled", disabled);
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) if (element.getAsString().equals(value)) return true;
        return false;
    }

    /**
     * Lowercases, turns disallowed characters into underscores, collapses repeated underscores and
     * trims them at both ends. For example, "My Recipe!" becomes "my_recipe_" and then
     * "my_recipe".
     */
    public static String clean(String value) {
        return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_./-]", "_").replaceAll("_+", "_").replaceAll("^_|_$", "");
    }

    /**
     * Writes the whole root. Errors are printed and swallowed.
     */
    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) { GSON.toJson(root, w); }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
