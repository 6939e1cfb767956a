/*
 * Loads the enhancement config JSON once and fills in any missing per-effect amounts and
 * per-material counts with defaults. It then writes the completed document back to disk and caches
 * it in a static field. The public getters read that cached object and validate or clamp its
 * values. The per-effect power figures are fixed in code and are not read from the file.
 */
package net.mcreator.akashiclibrary.enhancement;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

public final class EnhancementSettings {
    /**
     * Cached config; null until the first successful settings() call, then reused for every later
     * call.
     */
    private static JsonObject root;
    /**
     * These materials are forced to a count of 1 once, when the file lacks the
     * rareMaterialCountVersion marker, overriding any value already stored for them.
     */
    private static final Set<String> RARE_SINGLE = Set.of(
            "twilightforest:thorn_rose",
            "twilightforest:transformation_sapling",
            "twilightforest:time_sapling",
            "twilightforest:mining_sapling");
    /**
     * Materials whose default count is 1 instead of 9 when they are first added to materialCounts.
     */
    private static final Set<String> BOSS = Set.of(
            "aquamirae:abyssal_amethyst","block_factorys_bosses:ice_gauntlet","block_factorys_bosses:kraken_tooth",
            "block_factorys_bosses:sandworm_gauntlet","block_factorys_bosses:dragon_bone","twilightforest:naga_scale",
            "twilightforest:alpha_yeti_fur","bosses_of_mass_destruction:obsidian_heart","bosses_of_mass_destruction:void_thorn",
            "bosses_of_mass_destruction:ancient_anima","bosses_of_mass_destruction:brimstone_nectar","bosses_of_mass_destruction:crystal_fruit",
            "alexscaves:pure_darkness","alexscaves:tectonic_shard","alexscaves:immortal_embryo","alexsmobs:void_worm_beak",
            "cataclysm:essence_of_the_storm","cataclysm:ignitium_ingot","cataclysm:cursium_ingot","cataclysm:lava_power_cell",
            "legendary_monsters:nature_crystal","legendary_monsters:crystal_of_sandstorm","legendary_monsters:chorus_crystal",
            "legendary_monsters:dinosaur_bone","legendary_monsters:lava_eaters_skin","legendary_monsters:withered_horn",
            "legendary_monsters:primal_ice_shard","legendary_monsters:air_rune","legendary_monsters:anchor_handle",
            "legendary_monsters:large_shulker_shell");

    /**
     * Synchronized so that concurrent first calls cannot both read and rewrite the file.
     */
    private static synchronized JsonObject settings() {
        if (root != null) return root;
        Path path = FMLPaths.CONFIGDIR.get().resolve("akashic_enhancement.json");
        JsonObject loaded = new JsonObject();
        if (Files.exists(path)) {
            try (Reader input = Files.newBufferedReader(path)) {
                loaded = JsonParser.parseReader(input).getAsJsonObject();
            } catch (Exception exception) {
                // Covers unreadable files, malformed JSON and a top-level value that is not an
                // object, because getAsJsonObject throws for that last case.
                throw new IllegalStateException("Invalid enhancement config: " + path, exception);
            }
        }
        if (!loaded.has("amounts")) loaded.add("amounts", new JsonObject());
        if (!loaded.has("materialCounts")) loaded.add("materialCounts", new JsonObject());
        for (EnhancementMath.Effect effect : EnhancementMath.Effect.values()) {
            if (!loaded.getAsJsonObject("amounts").has(effect.name())) {
                // PENETRATION defaults to 0.02 regardless of its draftAmount; entries already
                // present are never overwritten.
                loaded.getAsJsonObject("amounts").addProperty(effect.name(), effect == EnhancementMath.Effect.PENETRATION ? 0.02D : effect.draftAmount);
            }
        }
        for (EnhancementCatalog.Material material : EnhancementCatalog.MATERIALS) {
            if (!loaded.getAsJsonObject("materialCounts").has(material.id())) {
                loaded.getAsJsonObject("materialCounts").addProperty(material.id(), BOSS.contains(material.id()) ? 1 : 9);
            }
        }
        // The marker makes the rare-material override run only once per file, so later manual
        // edits to those counts are kept.
        if (!loaded.has("rareMaterialCountVersion")) {
            for (String material : RARE_SINGLE) loaded.getAsJsonObject("materialCounts").addProperty(material, 1);
            loaded.addProperty("rareMaterialCountVersion", 1);
        }
        // The file is rewritten on every first load, so afterwards it lists every effect and
        // catalog material even if it did not exist before.
        try {
            Files.createDirectories(path.getParent());
            try (Writer output = Files.newBufferedWriter(path)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(loaded, output);
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot save enhancement config", exception);
        }
        // root is assigned only after a successful save, so a failure leaves it null and the next
        // call retries the whole load.
        root = loaded;
        return root;
    }

    public static double amount(EnhancementMath.Effect effect) {
        double value = settings().getAsJsonObject("amounts").get(effect.name()).getAsDouble();
        // NaN, infinite or negative values throw, and large values are capped; for example, 20000
        // becomes 10000.
        if (!Double.isFinite(value) || value < 0.0D) throw new IllegalStateException("Invalid amount: " + effect);
        return Math.min(value, 10000.0D);
    }

    public static int count(String material) {
        // Clamps into 1..64, so 0 becomes 1 and 100 becomes 64.
        return Math.max(1, Math.min(64, settings().getAsJsonObject("materialCounts").get(material).getAsInt()));
    }

    /**
     * Fixed per-effect strengths that are not configurable; any effect not listed gets 0.
     */
    public static double power(EnhancementMath.Effect effect) {
        return switch (effect) {
            case SHOCKWAVE -> 8.0D;
            case ECHO, LIGHTNING -> 6.0D;
            case ANNIHILATION -> 12.0D;
            case BLEED, RADIATION -> 2.0D;
            case GRIEVOUS -> 0.30D;
            case ARMOR_BREAK -> 0.15D;
            default -> 0.0D;
        };
    }

    private EnhancementSettings() {}
}
