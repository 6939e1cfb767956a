/*
 * Keeps every set definition in one in-memory map keyed by internal id and mirrors it to sets.json
 * in an akashic_library folder of the config directory. load reads the file through readDefinition
 * and readEffect and skips entries that fail to parse. Each change through addOrUpdateSet,
 * removeSet or clearAllSets rewrites the whole file through save and writeDefinition. Public
 * methods are synchronized on the class and call ensureLoaded first, so the first access loads the
 * file if the server-start load has not run.
 */
package net.mcreator.akashiclibrary.set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

public final class LibrarySetConfigManager {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * LinkedHashMap keeps insertion order, which is the order sets are written back and returned
     * by getAllSets and getAllSetsAsList.
     */
    private static final Map<String, LibrarySetDefinition> SETS = new LinkedHashMap<>();

    private static boolean loaded = false;

    private LibrarySetConfigManager() {
    }

    public static Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library");
    }

    public static Path getSetsFile() {
        return getConfigDirectory().resolve("sets.json");
    }

    public static synchronized void load() {
        // Clearing first means a reload drops sets no longer in the file, and a read that fails
        // partway leaves only what was parsed before the failure.
        SETS.clear();

        Path directory = getConfigDirectory();
        Path file = getSetsFile();

        try {
            Files.createDirectories(directory);

            // A missing file is treated as a fresh start: an empty {"sets": []} file is written
            // and no sets are loaded.
            if (!Files.exists(file)) {
                loaded = true;
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonElement rootElement = JsonParser.parseReader(reader);

                // Nothing is loaded and the file is left as it is. Any later change still rewrites
                // the file from memory, so a copy of it is kept first.
                if (!rootElement.isJsonObject()) {
                    System.err.println("[Akashic Library] sets.json root is not an object.");
                    loaded = true;
                    keepCopy(file);
                    return;
                }

                JsonObject root = rootElement.getAsJsonObject();
                // A missing or non-array "sets" field is read as an empty list rather than as an
                // error.
                JsonArray setsArray = root.has("sets") && root.get("sets").isJsonArray()
                        ? root.getAsJsonArray("sets")
                        : new JsonArray();

                for (JsonElement element : setsArray) {
                    if (!element.isJsonObject()) {
                        continue;
                    }

                    LibrarySetDefinition definition = readDefinition(element.getAsJsonObject());

                    if (definition == null) {
                        continue;
                    }

                    // A repeated internalId replaces the earlier definition but keeps its earlier
                    // place in the order, since a LinkedHashMap put on an existing key does not
                    // move it.
                    SETS.put(definition.getInternalId(), definition);
                }
            }

            loaded = true;
            System.out.println("[Akashic Library] Loaded " + SETS.size() + " set definitions.");
        } catch (Exception exception) {
            // The manager counts as loaded even after a failure, so ensureLoaded does not retry
            // the read on every later access.
            loaded = true;
            System.err.println("[Akashic Library] Failed to load sets.json");
            exception.printStackTrace();
            keepCopy(file);
        }
    }

    /**
     * Keeps a copy of an unreadable sets.json, so a later save does not lose the sets it could not
     * read.
     */
    private static void keepCopy(Path file) {
        try {
            // The copy always goes to sets.json.bak beside the file and replaces any earlier copy,
            // so only the latest unreadable file is kept.
            if (Files.exists(file)) Files.copy(file, file.resolveSibling("sets.json.bak"), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception copyError) {
            copyError.printStackTrace();
        }
    }

    public static synchronized void save() {
        Path directory = getConfigDirectory();
        Path file = getSetsFile();
        // Writing to a temporary file and then moving it over sets.json means an error during
        // writing leaves the previous sets.json unchanged.
        Path temporaryFile = directory.resolve("sets.json.tmp");

        try {
            Files.createDirectories(directory);

            JsonObject root = new JsonObject();
            JsonArray setsArray = new JsonArray();

            // Every set held in memory is written in map order; the file is always replaced as a
            // whole, never patched.
            for (LibrarySetDefinition definition : SETS.values()) {
                setsArray.add(writeDefinition(definition));
            }

            root.add("sets", setsArray);

            try (Writer writer = Files.newBufferedWriter(temporaryFile, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }

            try {
                // The atomic move is tried first; where the file system cannot replace atomically
                // it throws an IOException and the plain replacing move is used instead.
                Files.move(
                        temporaryFile,
                        file,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE
                );
            } catch (IOException atomicMoveException) {
                Files.move(
                        temporaryFile,
                        file,
                        StandardCopyOption.REPLACE_EXISTING
                );
            }
        } catch (Exception exception) {
            System.err.println("[Akashic Library] Failed to save sets.json");
            exception.printStackTrace();

            try {
                // Removing the temporary file leaves no stray sets.json.tmp after a failed save;
                // sets.json itself is only touched by the move.
                Files.deleteIfExists(temporaryFile);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Not synchronized itself, but only called from synchronized methods, which already hold the
     * class lock that load also takes.
     */
    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    public static synchronized void addOrUpdateSet(LibrarySetDefinition definition) {
        ensureLoaded();

        // ensureLoaded runs before the null check, so even an ignored call triggers the first
        // load.
        if (definition == null) {
            return;
        }

        String internalId = definition.getInternalId();

        if (internalId == null || internalId.isBlank()) {
            return;
        }

        SETS.put(internalId, definition);
        save();
    }

    public static synchronized boolean removeSet(String internalId) {
        ensureLoaded();

        if (internalId == null || internalId.isBlank()) {
            return false;
        }

        LibrarySetDefinition removed = SETS.remove(internalId);

        if (removed == null) {
            return false;
        }

        save();
        return true;
    }

    public static synchronized LibrarySetDefinition getSet(String internalId) {
        ensureLoaded();

        if (internalId == null) {
            return null;
        }

        // The returned definition is the stored object itself, so edits to it show in memory at
        // once but reach the file only at the next save.
        return SETS.get(internalId);
    }

    public static synchronized boolean containsSet(String internalId) {
        ensureLoaded();

        if (internalId == null) {
            return false;
        }

        return SETS.containsKey(internalId);
    }

    public static synchronized Collection<LibrarySetDefinition> getAllSets() {
        ensureLoaded();
        // The values are copied before wrapping, so the list does not change when sets are added
        // or removed later; the definitions inside are still the stored objects.
        return Collections.unmodifiableList(new ArrayList<>(SETS.values()));
    }

    public static synchronized List<LibrarySetDefinition> getAllSetsAsList() {
        ensureLoaded();
        return Collections.unmodifiableList(new ArrayList<>(SETS.values()));
    }

    public static synchronized int getSetCount() {
        ensureLoaded();
        return SETS.size();
    }

    public static synchronized void clearAllSets() {
        ensureLoaded();

        if (SETS.isEmpty()) {
            return;
        }

        SETS.clear();
        save();
    }

    /**
     * Re-reads sets.json from disk, which discards unsaved edits made to the stored definitions.
     */
    public static synchronized void reload() {
        loaded = false;
        load();
    }

    private static JsonObject writeDefinition(LibrarySetDefinition definition) {
        JsonObject object = new JsonObject();

        object.addProperty("internalId", definition.getInternalId());
        object.addProperty("displayName", definition.getDisplayName());
        object.addProperty("iconItemId", definition.getIconItemId());

        JsonArray requirements = new JsonArray();

        for (String itemId : definition.getRequirementItemIds()) {
            requirements.add(itemId);
        }

        object.add("requirements", requirements);

        JsonArray effects = new JsonArray();

        for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
            JsonObject effectObject = new JsonObject();

            // Enums are stored by name(), the exact form readEffect parses back with valueOf.
            effectObject.addProperty("sourceType", effect.getSourceType().name());
            effectObject.addProperty("effectId", effect.getEffectId());
            effectObject.addProperty("operation", effect.getOperation().name());
            effectObject.addProperty("value", effect.getValue());

            effects.add(effectObject);
        }

        object.add("effects", effects);

        return object;
    }

    private static LibrarySetDefinition readDefinition(JsonObject object) {
        try {
            if (!object.has("internalId")) {
                return null;
            }

            // getAsString throws on a JSON null, array or object here, and the catch below turns
            // that into a skipped definition.
            String internalId = object.get("internalId").getAsString();

            if (internalId == null || internalId.isBlank()) {
                return null;
            }

            String displayName = object.has("displayName")
                    ? object.get("displayName").getAsString()
                    : "";

            // A missing icon falls back to "minecraft:air", the same default the constructor gives
            // a blank one.
            String iconItemId = object.has("iconItemId")
                    ? object.get("iconItemId").getAsString()
                    : "minecraft:air";

            LibrarySetDefinition definition = new LibrarySetDefinition(
                    internalId,
                    displayName,
                    iconItemId
            );

            if (object.has("requirements") && object.get("requirements").isJsonArray()) {
                JsonArray requirements = object.getAsJsonArray("requirements");
                // Only the first MAX_REQUIREMENTS (27) array slots are read, counted before
                // duplicates and non-primitive entries are skipped; 30 entries with two repeats
                // among the first 27 load as 25 requirements.
                int count = Math.min(requirements.size(), LibrarySetDefinition.MAX_REQUIREMENTS);

                for (int i = 0; i < count; i++) {
                    JsonElement element = requirements.get(i);

                    if (!element.isJsonPrimitive()) {
                        continue;
                    }

                    String itemId = element.getAsString();
                    definition.addRequirement(itemId);
                }
            }

            if (object.has("effects") && object.get("effects").isJsonArray()) {
                JsonArray effects = object.getAsJsonArray("effects");

                for (JsonElement element : effects) {
                    if (!element.isJsonObject()) {
                        continue;
                    }

                    // Each effect is parsed on its own, so one bad effect drops only that effect
                    // and not the whole set.
                    readEffect(definition, element.getAsJsonObject());
                }
            }

            return definition;
        } catch (Exception exception) {
            System.err.println("[Akashic Library] Invalid set definition in sets.json");
            exception.printStackTrace();
            return null;
        }
    }

    private static void readEffect(LibrarySetDefinition definition, JsonObject object) {
        try {
            // All four fields are required; an effect missing any one of them is skipped without a
            // log line.
            if (!object.has("sourceType")
                    || !object.has("effectId")
                    || !object.has("operation")
                    || !object.has("value")) {
                return;
            }

            String sourceTypeName = object.get("sourceType").getAsString();
            String effectId = object.get("effectId").getAsString();
            String operationName = object.get("operation").getAsString();
            double value = object.get("value").getAsDouble();

            if (effectId == null || effectId.isBlank()) {
                return;
            }

            // valueOf needs the exact constant name, such as "ADD_MULTIPLIED_BASE"; any other text
            // throws, and the effect is skipped with a log line.
            LibrarySetDefinition.EffectSourceType sourceType = LibrarySetDefinition.EffectSourceType.valueOf(sourceTypeName);
            LibrarySetDefinition.EffectOperation operation = LibrarySetDefinition.EffectOperation.valueOf(operationName);

            // addEffect refuses a second effect with the same source type, id and operation, so a
            // repeated triple in the file keeps only the first.
            definition.addEffect(sourceType, effectId, operation, value);
        } catch (Exception exception) {
            System.err.println("[Akashic Library] Invalid set effect skipped.");
        }
    }
}
