/*
 * Reads a loot table JSON through a resource manager and flattens it into drop summaries, each
 * with a percentage chance, a count range and a flag for uncertain drops. read starts a recursive
 * walk. readInto finds the file, goes through its pools and splits each pool's chance by entry
 * weight. collectEntry turns item entries into Drops, recurses into nested loot tables, or splits
 * its chance again across children. Helpers fold condition lists and count functions into plain
 * numbers, and the field accessors return fallbacks instead of throwing on missing or mistyped
 * fields.
 */
package net.mcreator.akashiclibrary.client.monster;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class LibraryClientLootTableReader {

    private LibraryClientLootTableReader() {}

    /**
     * chance is a percentage from 0 to 100; conditional is true when a non-random condition
     * applies or the roll count varies.
     */
    public record Drop(String itemId, double chance, int minimum, int maximum, boolean conditional) {}

    public static List<Drop> read(ResourceManager manager, ResourceLocation table) {
        List<Drop> result = new ArrayList<>();
        readInto(manager, table, result, 0);
        return result;
    }

    private static void readInto(ResourceManager manager, ResourceLocation table, List<Drop> result, int depth) {
        // Caps nesting so tables that reference each other cannot recurse forever; tables past
        // depth 5 add nothing.
        if (depth > 5) return;
        // Tries the "loot_table/" folder first, then "loot_tables/", so minecraft:entities/zombie
        // resolves to minecraft:loot_table/entities/zombie.json, else
        // minecraft:loot_tables/entities/zombie.json.
        ResourceLocation direct = ResourceLocation.fromNamespaceAndPath(table.getNamespace(), "loot_table/" + table.getPath() + ".json");
        Optional<Resource> resource = manager.getResource(direct);
        if (resource.isEmpty()) {
            direct = ResourceLocation.fromNamespaceAndPath(table.getNamespace(), "loot_tables/" + table.getPath() + ".json");
            resource = manager.getResource(direct);
        }
        if (resource.isEmpty()) return;
        // Any read or parse error ends this table silently, keeping drops already added to result.
        try (Reader reader = resource.get().openAsReader()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray pools = array(root, "pools");
            for (JsonElement poolElement : pools) {
                if (!poolElement.isJsonObject()) continue;
                JsonObject pool = poolElement.getAsJsonObject();
                // A missing rolls field counts as exactly one roll.
                Range rolls = range(pool.get("rolls"), 1, 1);
                Chance poolCondition = conditions(array(pool, "conditions"));
                JsonArray entries = array(pool, "entries");
                // The first pass sums weights so each entry's share is known; weights below 1,
                // including zero and negatives, count as 1.
                double totalWeight = 0.0;
                for (JsonElement entryElement : entries) {
                    if (entryElement.isJsonObject()) totalWeight += Math.max(1.0, number(entryElement.getAsJsonObject(), "weight", 1.0));
                }
                for (JsonElement entryElement : entries) {
                    if (!entryElement.isJsonObject()) continue;
                    JsonObject entry = entryElement.getAsJsonObject();
                    double weight = Math.max(1.0, number(entry, "weight", 1.0));
                    // Example: a pool with random chance 0.5 and entries weighted 3 and 1 gives
                    // the first entry 0.5 * 3 / 4 = 0.375.
                    double poolChance = poolCondition.value * weight / Math.max(1.0, totalWeight);
                    collectEntry(manager, entry, result, depth, poolChance, poolCondition.conditional, rolls);
                }
            }
        } catch (Exception ignored) {}
    }

    private static void collectEntry(ResourceManager manager, JsonObject entry, List<Drop> result, int depth, double inheritedChance, boolean conditional, Range rolls) {
        String type = text(entry, "type", "");
        Chance entryCondition = conditions(array(entry, "conditions"));
        double chance = inheritedChance * entryCondition.value;
        // Turns the per-roll chance into the chance of at least one hit over the minimum rolls:
        // 0.375 with 2 rolls gives 1 - 0.625^2 = 0.609375. Chance is clamped to 1 and zero rolls
        // count as one.
        double probability = 1.0 - Math.pow(1.0 - Math.min(1.0, chance), Math.max(1, rolls.minimum));
        // The drop is optional if any inherited or own condition is non-random, or if the roll
        // count can vary.
        boolean optional = conditional || entryCondition.conditional || rolls.minimum != rolls.maximum;
        Range count = functionCount(array(entry, "functions"));
        // Counts multiply the set_count range by the rolls: set_count 1 to 3 with rolls 2 to 4
        // gives 2 to 12.
        int minimum = count.minimum * Math.max(1, rolls.minimum);
        int maximum = count.maximum * Math.max(1, rolls.maximum);
        if (type.endsWith(":item")) {
            // The item id comes from "name", else from "value"; blank ids add nothing.
            String item = text(entry, "name", text(entry, "value", ""));
            if (!item.isBlank()) result.add(new Drop(item, probability * 100.0, minimum, maximum, optional));
            return;
        }
        if (type.endsWith(":loot_table")) {
            // Unparseable ids are skipped; the nested table's chances come only from its own
            // pools.
            ResourceLocation nested = ResourceLocation.tryParse(text(entry, "name", text(entry, "value", "")));
            if (nested != null) readInto(manager, nested, result, depth + 1);
            return;
        }
        // Any other entry type with a children array splits its per-roll chance across children by
        // weight; children inherit this entry's rolls and optional flag.
        JsonArray children = array(entry, "children");
        if (!children.isEmpty()) {
            double total = 0.0;
            for (JsonElement child : children) {
                if (child.isJsonObject()) total += Math.max(1.0, number(child.getAsJsonObject(), "weight", 1.0));
            }
            for (JsonElement child : children) {
                if (!child.isJsonObject()) continue;
                JsonObject group = child.getAsJsonObject();
                double ratio = Math.max(1.0, number(group, "weight", 1.0)) / Math.max(1.0, total);
                // Passes the per-roll chance, not the probability, so rolls are applied once, at
                // the leaf item entry.
                collectEntry(manager, group, result, depth, chance * ratio, optional, rolls);
            }
        }
    }

    /**
     * Multiplies random_chance values together, so 0.5 and 0.2 give 0.1. The enchanted-bonus
     * variant uses its unenchanted chance and marks the result conditional, and any other
     * condition marks it conditional without changing the chance. An empty array yields 1.0 and
     * false.
     */
    private static Chance conditions(JsonArray array) {
        double chance = 1.0;
        boolean conditional = false;
        for (JsonElement element : array) {
            if (!element.isJsonObject()) continue;
            JsonObject condition = element.getAsJsonObject();
            String type = text(condition, "condition", "");
            if (type.endsWith(":random_chance")) {
                chance *= number(condition, "chance", 1.0);
            } else if (type.endsWith(":random_chance_with_enchanted_bonus")) {
                chance *= number(condition, "unenchanted_chance", 1.0);
                conditional = true;
            } else {
                conditional = true;
            }
        }
        return new Chance(chance, conditional);
    }

    /**
     * The first set_count function decides the count; without one the count is 1 to 1.
     */
    private static Range functionCount(JsonArray array) {
        for (JsonElement element : array) {
            if (!element.isJsonObject()) continue;
            JsonObject function = element.getAsJsonObject();
            if (text(function, "function", "").endsWith(":set_count")) return range(function.get("count"), 1, 1);
        }
        return new Range(1, 1);
    }

    /**
     * A plain number becomes a constant, floored and at least 0. An object with min or max is
     * floored and its max is raised to its min, so {"min":1.7,"max":0.5} gives 1 to 1. An object
     * with only n gives 0 to n. Anything else, or any error, gives the fallback.
     */
    private static Range range(JsonElement element, int fallbackMinimum, int fallbackMaximum) {
        try {
            if (element == null) return new Range(fallbackMinimum, fallbackMaximum);
            if (element.isJsonPrimitive()) {
                int constant = Math.max(0, (int) Math.floor(element.getAsDouble()));
                return new Range(constant, constant);
            }
            JsonObject object = element.getAsJsonObject();
            if (object.has("min") || object.has("max")) {
                int minimum = Math.max(0, (int) Math.floor(number(object, "min", fallbackMinimum)));
                int maximum = Math.max(minimum, (int) Math.floor(number(object, "max", fallbackMaximum)));
                return new Range(minimum, maximum);
            }
            if (object.has("n")) return new Range(0, Math.max(0, (int) number(object, "n", fallbackMaximum)));
        } catch (Exception ignored) {}
        return new Range(fallbackMinimum, fallbackMaximum);
    }

    /**
     * Returns a new empty array when the key is missing or not an array, so loops just run zero
     * times.
     */
    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    /**
     * Returns the fallback when the key is missing or its value cannot be read as a string.
     */
    private static String text(JsonObject object, String key, String fallback) {
        try {
            return object.has(key) ? object.get(key).getAsString() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Returns the fallback when the key is missing or its value cannot be read as a number.
     */
    private static double number(JsonObject object, String key, double fallback) {
        try {
            return object.has(key) ? object.get(key).getAsDouble() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private record Chance(double value, boolean conditional) {}
    private record Range(int minimum, int maximum) {}
}
