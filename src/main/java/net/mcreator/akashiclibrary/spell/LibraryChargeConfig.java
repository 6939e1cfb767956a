/*
 * Loads tuning values for the push spell from a JSON file in the config directory once, caches
 * them, and serves each through a synchronized getter with a lower bound. The first getter call
 * runs ensure, which parses the file if present, fills missing keys from the defaults, and
 * rewrites the file. Later calls use the cached object. A value that is missing or not numeric
 * falls back to its default on every read.
 */
package net.mcreator.akashiclibrary.spell;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class LibraryChargeConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first ensure and never reset in this class, so file edits are not picked up
     * after loading.
     */
    private static JsonObject root;

    private LibraryChargeConfig() {
    }

    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library/push_spell.json");
    }

    /**
     * Each getter clamps its value: a distanceBlocks of 0.2 returns 0.5, and a negative knockback
     * returns 0.
     */
    public static synchronized double distance() {
        ensure();
        return Math.max(0.5, read("distanceBlocks"));
    }

    public static synchronized double halfWidth() {
        ensure();
        return Math.max(0.25, read("halfWidthBlocks"));
    }

    public static synchronized double damageMultiplier() {
        ensure();
        return Math.max(0.0, read("meleeDamageMultiplier"));
    }

    public static synchronized double knockback() {
        ensure();
        return Math.max(0.0, read("knockbackStrength"));
    }

    public static synchronized double cooldownSeconds() {
        ensure();
        return Math.max(0.0, read("cooldownSeconds"));
    }

    public static synchronized double slideSpeed() {
        ensure();
        return Math.max(0.1, read("slideSpeedBlocksPerTick"));
    }

    public static synchronized double targetFrontDistance() {
        ensure();
        return Math.max(0.5, read("targetFrontDistanceBlocks"));
    }

    public static synchronized double rearReach() {
        ensure();
        return Math.max(0.0, read("rearReachBlocks"));
    }

    public static synchronized double maximumStepHeight() {
        ensure();
        return Math.max(0.0, read("maximumStepHeightBlocks"));
    }

    public static synchronized double stepUpVelocity() {
        ensure();
        return Math.max(0.1, read("stepUpVelocity"));
    }

    public static synchronized int stepGraceTicks() {
        ensure();
        // The value is truncated to int before clamping, so 2.9 becomes 2 and 0 becomes 1.
        return Math.max(1, (int) read("stepGraceTicks"));
    }

    /**
     * Any runtime exception, such as a null element or a non-numeric value, returns the built-in
     * default instead. Callers run ensure first, so root is set.
     */
    private static double read(String key) {
        try {
            return root.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return defaults().get(key).getAsDouble();
        }
    }

    private static void ensure() {
        if (root != null)
            return;
        // Set when the file exists but cannot be read or does not hold a JSON object; this keeps
        // the save below from replacing it with defaults.
        boolean readFailed = false;
        try {
            if (Files.exists(file()))
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
        } catch (Exception e) {
            readFailed = true;
        }
        JsonObject defaults = defaults();
        // Null here when no file exists or parsing failed.
        if (root == null)
            root = defaults;
        // Only missing keys are added; keys not in the defaults are kept and written back on save.
        for (String key : defaults.keySet())
            if (!root.has(key))
                root.add(key, defaults.get(key).deepCopy());
        // Unless the file could not be read, saving on first load rewrites the file pretty-printed
        // with every key present. A failed write is ignored, and the values in memory are still used.
        if (!readFailed)
            save();
    }

    /**
     * Builds a fresh object on each call, used both for filling root and for per-key fallback.
     */
    private static JsonObject defaults() {
        JsonObject object = new JsonObject();
        object.addProperty("distanceBlocks", 8.0);
        object.addProperty("halfWidthBlocks", 3.0);
        object.addProperty("meleeDamageMultiplier", 1.0);
        object.addProperty("knockbackStrength", 1.2);
        object.addProperty("cooldownSeconds", 2.0);
        object.addProperty("slideSpeedBlocksPerTick", 0.65);
        object.addProperty("targetFrontDistanceBlocks", 3.0);
        object.addProperty("rearReachBlocks", 1.0);
        object.addProperty("maximumStepHeightBlocks", 1.0);
        object.addProperty("stepUpVelocity", 0.46);
        object.addProperty("stepGraceTicks", 8);
        return object;
    }

    /**
     * Creates the config subdirectory if needed; any I/O failure is swallowed.
     */
    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
        }
    }
}
