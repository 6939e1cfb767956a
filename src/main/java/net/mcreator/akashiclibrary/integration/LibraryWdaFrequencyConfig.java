/*
 * Reads and normalises the When Dungeons Arise structure-frequency settings from a JSON file in
 * the config folder, filling in defaults for absent or badly typed keys. Spacing is forced to at
 * least 1, and separation is forced below spacing. The result is written back through save unless
 * reading failed.
 */
package net.mcreator.akashiclibrary.integration;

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

public final class LibraryWdaFrequencyConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private LibraryWdaFrequencyConfig() {
    }

    public static Path file() {
        // Resolves to <config dir>/akashic_library/wda_structure_frequency.json.
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("wda_structure_frequency.json");
    }

    /**
     * Missing or unreadable files fall back to defaults, and the normalised result is written
     * back unless an existing file could not be read, which is then left as it is.
     */
    public static synchronized Values load() {
        JsonObject object = null;
        boolean readFailed = false;

        try {
            Files.createDirectories(file().getParent());
            if (Files.exists(file())) {
                try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    // A top-level value that is not a JSON object also throws here and counts as a
                    // failed read.
                    object = JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (Exception exception) {
            // Keeping the flag stops save from overwriting a file the user may be mid-editing with
            // invalid JSON.
            readFailed = true;
            exception.printStackTrace();
        }

        // When object is null, every key falls back to its default.
        boolean enabled = booleanValue(object, "enabled", true);
        int majorSpacing = integerValue(object, "majorSpacing", 50),
                majorSeparation = integerValue(object, "majorSeparation", 45),
                minorSpacing = integerValue(object, "minorSpacing", 45),
                minorSeparation = integerValue(object, "minorSeparation", 40);

        // Example: spacing 10 with separation 15 gives separation min(9, 15), which is 9; spacing
        // 0 becomes 1, and its separation is then clamped to 0.
        majorSpacing = Math.max(1, majorSpacing);
        majorSeparation = Math.max(0, Math.min(majorSpacing - 1, majorSeparation));
        minorSpacing = Math.max(1, minorSpacing);
        minorSeparation = Math.max(0, Math.min(minorSpacing - 1, minorSeparation));

        Values values = new Values(enabled, majorSpacing, majorSeparation, minorSpacing, minorSeparation);

        // Rewrites the file with clamped values and the note, recreating it if it was deleted,
        // unless it could not be read.
        if (!readFailed) {
            save(values);
        }
        return values;
    }

    private static boolean booleanValue(JsonObject object, String name, boolean fallback) {
        try {
            // A present key of the wrong type, such as a string for enabled, makes the get call
            // throw, and the fallback is used.
            return object != null && object.has(name) ? object.get(name).getAsBoolean() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static int integerValue(JsonObject object, String name, int fallback) {
        try {
            return object != null && object.has(name) ? object.get(name).getAsInt() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Write errors are only printed, so load still returns the computed values.
     */
    private static void save(Values values) {
        JsonObject object = new JsonObject();

        object.addProperty("enabled", values.enabled());
        object.addProperty("majorSpacing", values.majorSpacing());
        object.addProperty("majorSeparation", values.majorSeparation());
        object.addProperty("minorSpacing", values.minorSpacing());
        object.addProperty("minorSeparation", values.minorSeparation());
        // The note is regenerated on every save, so edits to it are not kept.
        object.addProperty("note", "Lower spacing/separation means more structures. spacing must be greater than separation. Restart after editing; only new chunks are affected.");

        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(object, writer);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Immutable snapshot passed from load into the pack resources.
     */
    public record Values(boolean enabled, int majorSpacing, int majorSeparation, int minorSpacing, int minorSeparation) {
    }
}
