/*
 * Keeps the monster level settings as a JSON tree cached in memory and backed by
 * monster_levels.json in the config folder. The first read loads and normalizes the file, or
 * writes defaults if it is absent; replace parses, normalizes, caches and saves new JSON;
 * reloadFromDisk and clearCache drop the cache. Each public method except getFile is synchronized
 * on the class, and readers return plain values or deep copies, so callers can't alter the cached
 * tree.
 */
package net.mcreator.akashiclibrary.monster;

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
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

public final class LibraryMonsterLevelConfig {
    /**
     * Pretty printing applies both to the file that save writes and to the string that
     * snapshotJson returns.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until first access or after a reload or cache clear; once set, it holds the global,
     * dimensions, monsters, drops and entityLevelEnabled sections that normalize and defaults both
     * build, which is why readers fetch them without null checks.
     */
    private static JsonObject root;

    private LibraryMonsterLevelConfig() {}

    public static Path getFile() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("monster_levels.json");
    }

    public static synchronized JsonObject snapshot() {
        ensureLoaded();
        return root.deepCopy();
    }

    public static synchronized String snapshotJson() {
        return GSON.toJson(snapshot());
    }

    /**
     * Parse or normalize errors, such as non-object JSON or a non-numeric global value, propagate
     * to the caller and leave the cache unchanged. On success the tree is cached even if save then
     * fails, because save only prints its errors.
     */
    public static synchronized void replace(String json) {
        JsonObject incoming = JsonParser.parseString(json).getAsJsonObject();
        root = normalize(incoming);
        save();
    }

    public static synchronized double global(String key) {
        ensureLoaded();
        // Precondition: key must name a numeric global key from defaults, since normalize keeps
        // only those; any other key makes get return null and the call throw.
        return root.getAsJsonObject("global").get(key).getAsDouble();
    }

    public static synchronized boolean globalBoolean(String key, boolean fallback) {
        ensureLoaded();
        try {
            return root.getAsJsonObject("global").has(key)
                    ? root.getAsJsonObject("global").get(key).getAsBoolean() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static synchronized double dimensionMultiplier(String dimensionId) {
        ensureLoaded();
        JsonObject dimensions = root.getAsJsonObject("dimensions");
        // Reads only the plain-number form of a dimension entry: an absent dimension gives 1.0,
        // and negative values clamp to 0.0.
        return dimensions.has(dimensionId) ? Math.max(0.0D, dimensions.get(dimensionId).getAsDouble()) : 1.0D;
    }

    public static synchronized double dimensionValue(String dimensionId, String key, double fallback) {
        ensureLoaded();
        JsonObject dimensions = root.getAsJsonObject("dimensions");
        if (!dimensions.has(dimensionId)) return fallback;
        JsonElement raw = dimensions.get(dimensionId);
        if (raw.isJsonPrimitive()) {
            // Legacy entries hold a single multiplier; read it as the start percentages.
            double old = Math.max(0.0D, raw.getAsDouble());
            // A stored 1.5 gives 150 for each start percent and 0 for the armor bonus; any other
            // key returns the fallback.
            return switch (key) {
                case "startHealthPercent", "startDamagePercent", "startSpeedPercent" -> old * 100.0D;
                case "startArmorBonus" -> 0.0D;
                default -> fallback;
            };
        }
        if (!raw.isJsonObject()) return fallback;
        JsonObject object = raw.getAsJsonObject();
        if (!object.has(key)) return fallback;
        try {
            double value = object.get(key).getAsDouble();
            // Non-finite numbers and values that can't be read as a double both return the
            // fallback.
            return Double.isFinite(value) ? value : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static synchronized JsonObject monsterOverride(String entityId) {
        ensureLoaded();
        JsonObject monsters = root.getAsJsonObject("monsters");
        // Gives a deep copy of the entity's object, or null when the entry is missing or not an
        // object.
        return monsters.has(entityId) && monsters.get(entityId).isJsonObject()
                ? monsters.getAsJsonObject(entityId).deepCopy() : null;
    }

    public static synchronized JsonArray dropRules(String entityId) {
        ensureLoaded();
        JsonObject drops = root.getAsJsonObject("drops");
        // Missing ids and non-array entries both yield an empty array, so callers can iterate
        // without a null check.
        return drops.has(entityId) && drops.get(entityId).isJsonArray()
                ? drops.getAsJsonArray(entityId).deepCopy() : new JsonArray();
    }

    public static synchronized boolean isLevelEnabled(String entityId, boolean defaultValue) {
        ensureLoaded();
        JsonObject enabled = root.getAsJsonObject("entityLevelEnabled");
        try {
            return enabled.has(entityId) ? enabled.get(entityId).getAsBoolean() : defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * Drops the cached tree and reads the file again at once.
     */
    public static synchronized void reloadFromDisk() {
        root = null;
        ensureLoaded();
    }

    /**
     * Forgets the cached tree; the next read loads the file again.
     */
    public static synchronized void clearCache() {
        root = null;
    }

    /**
     * Runs only inside synchronized callers. A missing file gets defaults written out. A read or
     * parse failure, including a global value that normalize rejects, prints the trace and caches
     * defaults without saving, so the broken file stays on disk until replace overwrites it.
     */
    private static void ensureLoaded() {
        if (root != null) {
            return;
        }
        Path file = getFile();
        try {
            Files.createDirectories(file.getParent());
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    root = normalize(JsonParser.parseReader(reader).getAsJsonObject());
                }
            } else {
                root = defaults();
                save();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            root = defaults();
        }
    }

    /**
     * Rebuilds a tree from input: global gets exactly the keys that defaults defines, each taken
     * from input when present, and the other sections are deep-copied, so the result shares no
     * objects with input; configVersion is always set to 2.
     */
    private static JsonObject normalize(JsonObject input) {
        JsonObject defaults = defaults();
        JsonObject result = new JsonObject();
        result.addProperty("configVersion", 2);

        JsonObject global = new JsonObject();
        JsonObject sourceGlobal = input.has("global") ? input.getAsJsonObject("global") : new JsonObject();
        JsonObject defaultGlobal = defaults.getAsJsonObject("global");
        for (String key : defaultGlobal.keySet()) {
            // The three boolean flags fall back to their default when missing or unreadable;
            // numbers are read without a catch, so a non-numeric value throws out of normalize.
            if (key.equals("coordinateGrowthEnabled") || key.equals("healthOnly") || key.equals("excludeVanilla")) {
                boolean value = defaultGlobal.get(key).getAsBoolean();
                try {
                    value = sourceGlobal.has(key)
                            ? sourceGlobal.get(key).getAsBoolean()
                            : defaultGlobal.get(key).getAsBoolean();
                } catch (Exception ignored) {}
                global.addProperty(key, value);
                continue;
            }
            double value = sourceGlobal.has(key)
                    ? sourceGlobal.get(key).getAsDouble() : defaultGlobal.get(key).getAsDouble();
            if (!Double.isFinite(value)) {
                value = defaultGlobal.get(key).getAsDouble();
            }
            // blocksPerLevel is floored at 1 (0.5 becomes 1) and safeRadius at 0; the other
            // numbers only get the non-finite check.
            if (key.equals("blocksPerLevel")) {
                value = Math.max(1.0D, value);
            }
            if (key.equals("safeRadius")) {
                value = Math.max(0.0D, value);
            }
            global.addProperty(key, value);
        }
        result.add("global", global);
        result.add("dimensions", input.has("dimensions") && input.get("dimensions").isJsonObject()
                ? input.getAsJsonObject("dimensions").deepCopy() : new JsonObject());
        // Dimension objects holding maximumHealth have it moved to legacyMaximumHealth, and
        // maximumHealthPercent is set to 0 unless already present: maximumHealth 500 becomes
        // legacyMaximumHealth 500 with maximumHealthPercent 0.
        for (Map.Entry<String, JsonElement> dimension : result.getAsJsonObject("dimensions").entrySet()) {
            if (dimension.getValue().isJsonObject()) {
                JsonObject values = dimension.getValue().getAsJsonObject();
                if (values.has("maximumHealth")) {
                    values.add("legacyMaximumHealth", values.remove("maximumHealth"));
                    if (!values.has("maximumHealthPercent")) {
                        values.addProperty("maximumHealthPercent", 0.0D);
                    }
                }
            }
        }
        // A global maximumHealth takes precedence over an existing top-level legacyMaximumHealth.
        // Because global keeps only default keys, maximumHealth itself is dropped there, so after
        // one save the value survives only under legacyMaximumHealth.
        if (sourceGlobal.has("maximumHealth")) {
            result.add("legacyMaximumHealth", sourceGlobal.get("maximumHealth").deepCopy());
        } else if (input.has("legacyMaximumHealth")) {
            result.add("legacyMaximumHealth", input.get("legacyMaximumHealth").deepCopy());
        }
        // Non-object sections become empty objects, keeping the shape that readers depend on.
        result.add("monsters", input.has("monsters") && input.get("monsters").isJsonObject()
                ? input.getAsJsonObject("monsters").deepCopy() : new JsonObject());
        result.add("drops", input.has("drops") && input.get("drops").isJsonObject()
                ? input.getAsJsonObject("drops").deepCopy() : new JsonObject());
        result.add("entityLevelEnabled", input.has("entityLevelEnabled") && input.get("entityLevelEnabled").isJsonObject()
                ? input.getAsJsonObject("entityLevelEnabled").deepCopy() : new JsonObject());
        return result;
    }

    /**
     * Builds a new tree on each call, so callers may modify the result; its global keys are the
     * full set that normalize keeps.
     */
    private static JsonObject defaults() {
        JsonObject result = new JsonObject();
        result.addProperty("configVersion", 2);
        JsonObject global = new JsonObject();
        global.addProperty("coordinateGrowthEnabled", true);
        global.addProperty("healthOnly", false);
        global.addProperty("excludeVanilla", false);
        global.addProperty("safeRadius", 300.0D);
        global.addProperty("blocksPerLevel", 100.0D);
        global.addProperty("healthPerLevelPercent", 10.0D);
        global.addProperty("damagePerLevelPercent", 5.0D);
        global.addProperty("armorPerLevel", 1.0D);
        global.addProperty("speedPerLevelPercent", 1.0D);
        global.addProperty("maximumHealthPercent", 0.0D);
        global.addProperty("maximumDamage", 0.0D);
        global.addProperty("maximumArmor", 20.0D);
        global.addProperty("maximumMovementSpeed", 0.60D);
        result.add("global", global);
        result.add("dimensions", new JsonObject());
        result.add("monsters", new JsonObject());
        result.add("drops", new JsonObject());
        result.add("entityLevelEnabled", new JsonObject());
        return result;
    }

    /**
     * Writes monster_levels.json.tmp and then moves it over the real file, so a write that fails
     * partway leaves the previous file in place. Errors are printed, not thrown, and it reads
     * root, so it runs only under the class lock from replace or ensureLoaded.
     */
    private static void save() {
        Path file = getFile();
        Path temporary = file.resolveSibling("monster_levels.json.tmp");
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
