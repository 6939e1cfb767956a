/*
 * Keeps the stat definitions in memory, keyed by internal id in file order, backed by
 * config/akashic_library/stats.json. load reads the file, or builds defaults when it is absent,
 * then runs migrations chosen by configVersion and saves if any ran. save writes version 7 through
 * a temporary file. Every public accessor is synchronized and loads lazily through ensureLoaded. A
 * failed load still marks the data loaded and keeps a .bak copy of the file.
 */
package net.mcreator.akashiclibrary.stat;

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
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.neoforged.fml.loading.FMLPaths;

public final class LibraryStatConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by internalId, so a duplicate id in the file replaces the earlier definition while
     * keeping its original position.
     */
    private static final Map<String, LibraryStatDefinition> STATS = new LinkedHashMap<>();

    /**
     * Set before any save call, because save calls ensureLoaded and would otherwise re-enter load.
     */
    private static boolean loaded;

    private LibraryStatConfigManager() {
    }

    public static Path getStatsFile() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("stats.json");
    }

    public static synchronized void load() {
        // The map is cleared first so a reload replaces everything; if parsing throws later, only
        // the entries read so far remain.
        STATS.clear();

        Path file = getStatsFile();
        int configVersion = 0;

        try {
            Files.createDirectories(file.getParent());

            // With no file, createDefaults already yields the current layout, so it is saved
            // straight away and no migration runs.
            if (!Files.exists(file)) {
                createDefaults();
                loaded = true;
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                // A file without configVersion counts as 0, so every migration runs on it.
                configVersion = root.has("configVersion") ? root.get("configVersion").getAsInt() : 0;

                JsonArray statsArray = root.has("stats")
                        ? root.getAsJsonArray("stats")
                        : new JsonArray();

                for (JsonElement element : statsArray) {
                    // Only non-object entries are skipped. A missing internalId or displayName, or
                    // an unknown enum name, throws and sends the whole load to the catch block.
                    if (!element.isJsonObject()) {
                        continue;
                    }

                    JsonObject object = element.getAsJsonObject();
                    LibraryStatDefinition stat = new LibraryStatDefinition(
                            object.get("internalId").getAsString(),
                            object.get("displayName").getAsString()
                    );

                    JsonArray effects = object.has("effects")
                            ? object.getAsJsonArray("effects")
                            : new JsonArray();

                    for (JsonElement effectElement : effects) {
                        // Effect entries are not type-checked, so a non-object entry here throws.
                        JsonObject effect = effectElement.getAsJsonObject();
                        stat.addEffect(
                                LibrarySetDefinition.EffectSourceType.valueOf(effect.get("sourceType").getAsString()),
                                effect.get("effectId").getAsString(),
                                LibrarySetDefinition.EffectOperation.valueOf(effect.get("operation").getAsString()),
                                effect.get("valuePerPoint").getAsDouble(),
                                effect.has("maximum") ? effect.get("maximum").getAsDouble() : Double.POSITIVE_INFINITY
                        );
                    }

                    // Without a "maximum" key the cap is positive infinity. save writes the key
                    // only when hasMaximum is true, so a missing key stays missing on the next
                    // save.
                    STATS.put(stat.getInternalId(), stat);
                }
            }

            loaded = true;

            // Migrations are cumulative and run in order. A version-2 file runs 3, 4, 5, 6 and 7.
            // Version 4 must run before 5, because 5 copies luk's now-capped cooldown and
            // cast-time effects into int.
            if (configVersion < 3) {
                migrateToVersion3();
            }

            if (configVersion < 4) {
                migrateToVersion4();
            }

            if (configVersion < 5) {
                migrateToVersion5();
            }
            if (configVersion < 6) {
                migrateToVersion6();
            }
            if (configVersion < 7) {
                // Any file below version 3, 4, 5 or 6 is also below 7, so this single save covers
                // every migration, and a version-7 file is not rewritten.
                migrateToVersion7();
                save();
            }
        } catch (Exception exception) {
            // Marking the data loaded stops every later getter from retrying the failed load. The
            // next save then overwrites stats.json with whatever was parsed.
            loaded = true;
            exception.printStackTrace();
            // Keep a copy of the unreadable file, so a later save does not lose the stats it
            // could not parse.
            try {
                if (Files.exists(file)) Files.copy(file, file.resolveSibling("stats.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception copyError) {
                copyError.printStackTrace();
            }
        }
    }

    /**
     * Builds the older layout, with cooldown and cast time on luk, and brings it up to date with
     * migrations 5 to 7. Traced through: 5 moves cooldown and cast-time reduction from luk to int
     * (0.005, cap 0.95), 6 gives str, dex and int one max_mana ADD_VALUE 0.5 each, and 7 re-adds
     * luk with only critical chance.
     */
    private static void createDefaults() {
        LibraryStatDefinition str = new LibraryStatDefinition("str", "STR");
        str.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE, "minecraft:generic.attack_damage",
                LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.01);
        str.addEffect(LibrarySetDefinition.EffectSourceType.CUSTOM, "akashic_library:melee_damage_percent",
                LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.1);

        LibraryStatDefinition dex = new LibraryStatDefinition("dex", "DEX");
        dex.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE, "minecraft:generic.attack_speed",
                LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL, 0.0003);
        dex.addEffect(LibrarySetDefinition.EffectSourceType.CUSTOM, "akashic_library:gun_damage_percent",
                LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.1);

        LibraryStatDefinition intelligence = new LibraryStatDefinition("int", "INT");
        intelligence.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                "irons_spellbooks:spell_power", LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL, 0.001);
        intelligence.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                "irons_spellbooks:max_mana", LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.5);

        LibraryStatDefinition luck = new LibraryStatDefinition("luk", "LUK");
        luck.addEffect(LibrarySetDefinition.EffectSourceType.CUSTOM, "akashic_library:critical_chance",
                LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.5, 60.0);
        luck.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE, "irons_spellbooks:cooldown_reduction",
                LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL, 0.005, 0.95);
        luck.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                "irons_spellbooks:cast_time_reduction", LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL, 0.005, 0.95);

        STATS.put("str", str);
        STATS.put("dex", dex);
        STATS.put("int", intelligence);
        STATS.put("luk", luck);
        migrateToVersion5();
        migrateToVersion6();
        migrateToVersion7();
    }

    private static void migrateToVersion7() {
        // Only adds luk when it is absent, so an existing luk definition is left unchanged.
        if (STATS.containsKey("luk")) return;
        LibraryStatDefinition luck = new LibraryStatDefinition("luk", "LUK (보너스)");
        luck.addEffect(LibrarySetDefinition.EffectSourceType.CUSTOM, "akashic_library:critical_chance",
                LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.5, 60.0);
        STATS.put("luk", luck);
    }

    private static void migrateToVersion6() {
        // Each stat loses every max_mana effect, whatever its operation, and then gets exactly one
        // ADD_VALUE 0.5, so running this twice does not duplicate it. Stats that are absent are
        // skipped.
        for (String id : List.of("str", "dex", "int")) {
            LibraryStatDefinition definition = STATS.get(id);
            if (definition == null) continue;

            for (LibrarySetDefinition.EffectOperation operation : LibrarySetDefinition.EffectOperation.values()) {
                definition.removeEffect(
                        LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                        "irons_spellbooks:max_mana",
                        operation
                );
            }

            definition.addEffect(
                    LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                    "irons_spellbooks:max_mana",
                    LibrarySetDefinition.EffectOperation.ADD_VALUE,
                    0.5
            );
        }
    }

    private static void migrateToVersion5() {
        // luk is removed outright, so after this step it exists only if migration 7 adds it back.
        LibraryStatDefinition luck = STATS.remove("luk");
        LibraryStatDefinition intelligence = STATS.get("int");

        if (intelligence == null) {
            intelligence = new LibraryStatDefinition("int", "INT");
            STATS.put("int", intelligence);
        }

        for (String id : List.of(
                "irons_spellbooks:cooldown_reduction",
                "irons_spellbooks:cast_time_reduction"
        )) {
            boolean present = false;

            // Presence is matched on source type and id only, so an int effect with any operation
            // or value is kept and nothing is copied over it.
            for (LibrarySetDefinition.SetEffect existing : intelligence.getEffects()) {
                if (existing.getSourceType() == LibrarySetDefinition.EffectSourceType.ATTRIBUTE
                        && existing.getEffectId().equals(id)) {
                    present = true;
                    break;
                }
            }

            if (present) {
                continue;
            }

            LibrarySetDefinition.SetEffect source = null;

            if (luck != null) {
                for (LibrarySetDefinition.SetEffect effect : luck.getEffects()) {
                    if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.ATTRIBUTE
                            && effect.getEffectId().equals(id)) {
                        source = effect;
                        break;
                    }
                }
            }

            // luk's operation, value and cap are copied when luk had the effect; otherwise
            // ADD_MULTIPLIED_TOTAL with 0.005 per point and a cap of 0.95 is used.
            intelligence.addEffect(
                    LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                    id,
                    source == null ? LibrarySetDefinition.EffectOperation.ADD_MULTIPLIED_TOTAL : source.getOperation(),
                    source == null ? 0.005 : source.getValue(),
                    source == null ? 0.95 : source.getMaximum()
            );
        }
    }

    private static void migrateToVersion3() {
        LibraryStatDefinition str = STATS.get("str");

        if (str == null) {
            return;
        }

        boolean hasAttackDamage = false;
        boolean hasMeleePercent = false;

        // Matching ignores operation and value, so any existing attack-damage or melee-percent
        // effect counts as present.
        for (LibrarySetDefinition.SetEffect effect : str.getEffects()) {
            if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.ATTRIBUTE
                    && effect.getEffectId().equals("minecraft:generic.attack_damage")) {
                hasAttackDamage = true;
            }

            if (effect.getSourceType() == LibrarySetDefinition.EffectSourceType.CUSTOM
                    && effect.getEffectId().equals("akashic_library:melee_damage_percent")) {
                hasMeleePercent = true;
            }
        }

        if (!hasAttackDamage) {
            str.addEffect(LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                    "minecraft:generic.attack_damage", LibrarySetDefinition.EffectOperation.ADD_VALUE, 0.01);
        }

        if (!hasMeleePercent) {
            str.addEffect(LibrarySetDefinition.EffectSourceType.CUSTOM,
                    "akashic_library:melee_damage_percent",
                    LibrarySetDefinition.EffectOperation.ADD_VALUE,
                    0.1);
        }
    }

    /**
     * Puts the old caps (60 for critical chance, 0.95 for the two reductions) on luk effects that
     * were saved without a maximum.
     */
    private static void migrateToVersion4() {
        LibraryStatDefinition luck = STATS.get("luk");

        if (luck == null) {
            return;
        }

        addLegacyMaximum(luck, LibrarySetDefinition.EffectSourceType.CUSTOM,
                "akashic_library:critical_chance", 60.0);
        addLegacyMaximum(luck, LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                "irons_spellbooks:cooldown_reduction", 0.95);
        addLegacyMaximum(luck, LibrarySetDefinition.EffectSourceType.ATTRIBUTE,
                "irons_spellbooks:cast_time_reduction", 0.95);
    }

    private static void addLegacyMaximum(
            LibraryStatDefinition stat,
            LibrarySetDefinition.EffectSourceType sourceType,
            String effectId,
            double maximum
    ) {
        LibrarySetDefinition.SetEffect target = null;

        // Only the first uncapped match is used as the template.
        for (LibrarySetDefinition.SetEffect effect : stat.getEffects()) {
            if (effect.getSourceType() == sourceType
                    && effect.getEffectId().equals(effectId)
                    && !effect.hasMaximum()) {
                target = effect;
                break;
            }
        }

        if (target == null) {
            return;
        }

        // removeEffect drops every effect with this source, id and operation, and the capped copy
        // is appended at the end of the list, so effect order changes.
        stat.removeEffect(sourceType, effectId, target.getOperation());
        stat.addEffect(sourceType, effectId, target.getOperation(), target.getValue(), maximum);
    }

    /**
     * Callers are synchronized, and load is synchronized on the same class lock, which is
     * reentrant, so this call does not block.
     */
    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    public static synchronized Collection<LibraryStatDefinition> getAll() {
        ensureLoaded();

        // A copy is returned, so callers cannot change the map, but the definitions inside are the
        // same mutable objects.
        return List.copyOf(STATS.values());
    }

    public static synchronized LibraryStatDefinition get(String internalId) {
        ensureLoaded();

        return STATS.get(internalId);
    }

    /**
     * An existing id keeps its position and gets the new object; a new id is appended. Either way
     * the file is written at once.
     */
    public static synchronized void addOrUpdate(LibraryStatDefinition stat) {
        ensureLoaded();

        STATS.put(stat.getInternalId(), stat);

        save();
    }

    /**
     * The file is rewritten only when an entry was actually removed.
     */
    public static synchronized boolean remove(String internalId) {
        ensureLoaded();

        boolean removed = STATS.remove(internalId) != null;

        if (removed) {
            save();
        }

        return removed;
    }

    public static synchronized void save() {
        ensureLoaded();

        Path file = getStatsFile();
        // The JSON is written completely to stats.json.tmp and only then moved over stats.json, so
        // stats.json is not replaced by a half-written file.
        Path temporary = file.resolveSibling("stats.json.tmp");

        try {
            Files.createDirectories(file.getParent());

            JsonObject root = new JsonObject();
            // Always the last migration's number; adding a migration means raising this and adding
            // its check in load.
            root.addProperty("configVersion", 7);

            JsonArray statsArray = new JsonArray();

            for (LibraryStatDefinition stat : STATS.values()) {
                JsonObject object = new JsonObject();

                object.addProperty("internalId", stat.getInternalId());
                object.addProperty("displayName", stat.getDisplayName());

                JsonArray effects = new JsonArray();

                for (LibrarySetDefinition.SetEffect effect : stat.getEffects()) {
                    JsonObject effectObject = new JsonObject();

                    effectObject.addProperty("sourceType", effect.getSourceType().name());
                    effectObject.addProperty("effectId", effect.getEffectId());
                    effectObject.addProperty("operation", effect.getOperation().name());
                    effectObject.addProperty("valuePerPoint", effect.getValue());

                    if (effect.hasMaximum()) {
                        effectObject.addProperty("maximum", effect.getMaximum());
                    }
                    effects.add(effectObject);
                }

                object.add("effects", effects);
                statsArray.add(object);
            }

            root.add("stats", statsArray);

            try (Writer writer = Files.newBufferedWriter(temporary, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }

            Files.move(temporary, file,
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception exception) {
            // Errors are only printed, and a failed move can leave stats.json.tmp behind.
            exception.printStackTrace();
        }
    }
}
