/*
 * Keeps a per-item balance table that is loaded once from item_balance.json in the config
 * directory and holds an "entries" object mapping item keys to override fields. The read methods
 * call ensure() first. Every table, whether read from disk or received as a string, passes through
 * normalize(), which keeps only recognised fields with valid values. get() turns one entry into a
 * Rule in which missing numbers are NaN and missing strings or booleans are null. replace() and
 * replaceClient() swap in a whole new table, and only replace() writes it to disk; both then
 * reapply TaCZ gun changes.
 */
package net.mcreator.akashiclibrary.balance;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.integration.LibraryLrMeleeBalance;
import net.mcreator.akashiclibrary.integration.tacz.LibraryTaczBalanceRuntime;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class LibraryItemBalanceConfig {
    /**
     * Pretty printing makes both the saved file and the json() output indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays null until ensure() or a replace call runs; after that it is always normalize() output
     * and is swapped whole rather than edited.
     */
    private static JsonObject root;

    private LibraryItemBalanceConfig() {
    }

    /**
     * NaN in a numeric field and null in a string or Boolean field both mean the entry sets no
     * value for it.
     */
    public record Rule(double damageOverride, double attackSpeedOverride, double attackRangeOverride,
                       double armorIgnoreOverride, double headshotOverride, double movementSpeedOverride,
                       double ammoOverride, double armorOverride, double armorToughnessOverride,
                       double maxHealthBonus,
                       String trailPrimaryColor, String trailSecondaryColor,
                       Boolean trailPrimaryGlow, Boolean trailSecondaryGlow) {
        /**
         * Treats the override as a flat amount and falls back to 0 when it is unset.
         */
        public double flatDamage() {
            return Double.isFinite(damageOverride) ? damageOverride : 0;
        }

        public double damagePercent() {
            return 0;
        }

        public double attackSpeedPercent() {
            return Double.isFinite(attackSpeedOverride) ? attackSpeedOverride : 0;
        }
    }

    public static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("item_balance.json");
    }

    public static synchronized String json() {
        ensure();
        // Serialises the normalised in-memory table, loading it first if needed.
        return GSON.toJson(root);
    }

    public static synchronized Rule get(String key) {
        ensure();
        // normalize() always adds an "entries" object, so this lookup cannot come back null.
        JsonObject es = root.getAsJsonObject("entries");
        // A null or unknown key gives a rule with no values set, so callers can test fields with
        // Double.isFinite and need no null checks.
        if (key == null || !es.has(key)) {
            return new Rule(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN,
                    Double.NaN, Double.NaN, Double.NaN, null, null, null, null);
        }
        JsonObject r = es.getAsJsonObject(key);
        // Each field goes through the optional helpers, so a value of the wrong type becomes NaN
        // or null instead of throwing.
        return new Rule(optional(r, "damageOverride"), optional(r, "attackSpeedOverride"),
                optional(r, "attackRangeOverride"), optional(r, "armorIgnoreOverride"),
                optional(r, "headshotOverride"),
                optional(r, "movementSpeedOverride"), optional(r, "ammoOverride"), optional(r, "armorOverride"),
                optional(r, "armorToughnessOverride"),
                optional(r, "maxHealthBonus"), optionalString(r, "trailPrimaryColor"),
                optionalString(r, "trailSecondaryColor"),
                optionalBoolean(r, "trailPrimaryGlow"), optionalBoolean(r, "trailSecondaryGlow"));
    }

    public static float applyDamage(String key, float original) {
        double v = get(key).damageOverride();
        // An entry with damageOverride 12.5 returns 12.5f whatever the original was; with no entry
        // the original is returned unchanged.
        return Double.isFinite(v) ? (float) v : original;
    }

    public static synchronized void replace(String json) {
        replaceInternal(json, true);
    }

    /** 将服务器配置同步到客户端内存，不写入本地文件。 */
    public static synchronized void replaceClient(String json) {
        replaceInternal(json, false);
    }

    private static void replaceInternal(String json, boolean persist) {
        // Keys from the old table are collected before the swap, so guns whose entries the new
        // table drops are also passed to apply.
        Set<String> keys = new HashSet<>();
        if (root != null && root.has("entries")) {
            keys.addAll(root.getAsJsonObject("entries").keySet());
        }
        // Bad JSON or a non-object root throws here, before the assignment, so the old table stays
        // in place.
        root = normalize(JsonParser.parseString(json).getAsJsonObject());
        keys.addAll(root.getAsJsonObject("entries").keySet());
        if (persist) save();
        // The five-character "tacz:" prefix is cut off, so "tacz:modid:rifle" is applied as
        // "modid:rifle"; a failure on one key is swallowed and the loop goes on.
        for (String key : keys) if (key.startsWith("tacz:")) {
            try {
                LibraryTaczBalanceRuntime.apply(ResourceLocation.parse(key.substring(5)));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reads any numeric field of an entry by name and returns NaN when the entry or field is
     * missing; only fields kept by normalize() can be present.
     */
    public static synchronized double heatOption(String key, String option) {
        ensure();
        JsonObject es = root.getAsJsonObject("entries");
        return es.has(key) ? optional(es.getAsJsonObject(key), option) : Double.NaN;
    }

    /**
     * A missing field, a value that cannot be read as a number, and infinity or NaN all become
     * NaN.
     */
    private static double optional(JsonObject o, String k) {
        try {
            double v = o.has(k) ? o.get(k).getAsDouble() : Double.NaN;
            return Double.isFinite(v) ? v : Double.NaN;
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private static String optionalString(JsonObject o, String k) {
        try {
            return o.has(k) ? o.get(k).getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Boolean optionalBoolean(JsonObject o, String k) {
        try {
            return o.has(k) ? o.get(k).getAsBoolean() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value under the current name wins when it is finite; otherwise the value under the
     * legacy name is returned, which may itself be NaN.
     */
    private static double optionalEither(JsonObject o, String current, String legacy) {
        double v = optional(o, current);
        return Double.isFinite(v) ? v : optional(o, legacy);
    }

    /**
     * Reads the file once. If the file is missing, an empty table is built and saved. If the read
     * or parse fails, the error is printed and an empty table is used in memory, leaving the file
     * as it is.
     */
    private static void ensure() {
        // Loads only once; later calls return here until a replace call swaps the table.
        if (root != null) return;
        try {
            // The directory is created first so that the save below can write a new file.
            Files.createDirectories(file().getParent());
            // When the file is missing, root stays null and the block at the end builds and saves
            // an empty table.
            if (Files.exists(file()))
                try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                    root = normalize(JsonParser.parseReader(r).getAsJsonObject());
                }
        } catch (Exception e) {
            e.printStackTrace();
            root = normalize(new JsonObject());
        }
        if (root == null) {
            root = normalize(new JsonObject());
            save();
        }
    }

    private static JsonObject normalize(JsonObject in) {
        // A fresh object is built and only recognised fields are copied into it, so unknown fields
        // are dropped and configVersion is always written as 10.
        JsonObject out = new JsonObject();
        out.addProperty("configVersion", 10);
        JsonObject es = new JsonObject();
        if (in.has("entries") && in.get("entries").isJsonObject())
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("entries").entrySet())
                if (e.getValue().isJsonObject() && !e.getKey().isBlank()) {
                    JsonObject s = e.getValue().getAsJsonObject();
                    JsonObject r = new JsonObject();
                    // Core overrides keep any finite number, negatives included.
                    for (String k : new String[]{"damageOverride", "attackSpeedOverride", "attackRangeOverride", "armorIgnoreOverride", "headshotOverride", "movementSpeedOverride", "ammoOverride", "armorOverride", "armorToughnessOverride", "maxHealthBonus"}) {
                        double v = optional(s, k);
                        if (Double.isFinite(v)) r.addProperty(k, v);
                    }
                    for (String k : LibraryLrMeleeBalance.KEYS) {
                        double v = optional(s, k);
                        // Melee fields must lie between 0 and 1000000, and fields ending in
                        // "Range" must also lie between 0.1 and 128; a Range value of 200 is
                        // dropped while 200 for another melee field is kept.
                        if (Double.isFinite(v) && v >= 0 && v <= 1000000 && (!k.endsWith("Range") || v >= 0.1 && v <= 128))
                            r.addProperty(k, v);
                    }
                    for (String k : new String[]{"explosionDamageOverride", "shotTotalDamageOverride", "heatCapacityPercent", "heatPerShotPercent", "heatCoolingPercent", "heatCoolingDelayMs", "heatOverheatTimeMs"}) {
                        double v = optional(s, k);
                        // heatCapacityPercent must also be above zero, so 0 is dropped for it but
                        // kept for the other heat and damage fields.
                        if (Double.isFinite(v) && v >= 0 && v <= 1000000 && (!k.equals("heatCapacityPercent") || v > 0))
                            r.addProperty(k, v);
                    }
                    for (String k : new String[]{"trailPrimaryColor", "trailSecondaryColor"}) {
                        String v = optionalString(s, k);
                        // Accepts 6 or 8 hex digits with an optional '#', stored with a '#' in
                        // upper case: "ff8800" becomes "#FF8800".
                        if (v != null && v.matches("#?[0-9a-fA-F]{6}([0-9a-fA-F]{2})?"))
                            r.addProperty(k, (v.startsWith("#") ? v : "#" + v).toUpperCase(Locale.ROOT));
                    }
                    for (String k : new String[]{"trailPrimaryGlow", "trailSecondaryGlow"}) {
                        Boolean v = optionalBoolean(s, k);
                        if (v != null) r.addProperty(k, v);
                    }
                    // An entry with no valid fields is left out entirely, so get() returns an
                    // empty rule for it.
                    if (!r.isEmpty()) es.add(e.getKey(), r);
                }
        out.add("entries", es);
        return out;
    }

    /**
     * Writes the current table; a failure is only printed and the in-memory table is kept.
     */
    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
