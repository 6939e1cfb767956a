/*
 * When server data packs are being gathered, collects the loaded mod ids and builds biome tag JSON
 * files that append extra biomes to other mods' structure tags. Those files are served from an
 * in-memory pack. definitions merges hardcoded rules with rules read once from packaged JSON. add
 * filters each rule by the tag's namespace mod and by each biome's owning mod. Resources exposes
 * the finished map only for SERVER_DATA. No pack is registered when nothing applies.
 */
package net.mcreator.akashiclibrary.integration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.mcreator.akashiclibrary.port.EmptyPackResources;
import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/** Virtual data-pack source that adds extra biomes to structure biome tags of installed mods. */
@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LibraryStructureBiomePack {
    public static final String PACK_ID = "akashic_library/structure_biomes";
    /**
     * These lists are filtered biome by biome in add, so a list may name biomes from mods that are
     * not installed.
     */
    private static final List<String> END_LAND = List.of("betterend:amber_land", "betterend:blossoming_spires", "betterend:chorus_forest",
            "betterend:crystal_mountains", "betterend:dragon_graveyards", "betterend:dry_shrubland",
            "betterend:dust_wastelands", "betterend:foggy_mushroomland", "betterend:glowing_grasslands",
            "betterend:lantern_woods", "betterend:neon_oasis", "betterend:painted_mountains",
            "betterend:shadow_forest", "betterend:sulphur_springs", "betterend:umbra_valley",
            "betterend:umbrella_jungle");
    private static final List<String> FOREST = List.of("ars_nouveau:archwood_forest");
    private static final List<String> DRY_CAVES = List.of("quark:glimmering_weald", "terramity:scorched_caves",
            "alexscaves:magnetic_caves", "alexscaves:primordial_caves", "alexscaves:toxic_caves",
            "alexscaves:forlorn_hollows", "alexscaves:candy_cavity");

    /** Rules packaged as JSON resources: each adds biomes to a tag when all required mods are loaded. */
    private static final class AdditionalBiomeRules {
        /**
         * The nested holder loads DATA when AdditionalBiomeRules is first used, which is the first
         * definitions call to reach the loop over rules. A read failure then surfaces as a
         * class-initialisation error.
         */
        static final JsonArray DATA = read();

        private static JsonArray read() {
            // Both files must exist; rules from the second are appended after those of the first.
            JsonArray result = readFile("structure_biomes.json");
            result.addAll(readFile("structure_biomes_wwee.json"));
            return result;
        }

        private static JsonArray readFile(String file) {
            String path = "/data/akashic_library/compat/" + file;
            try (InputStream in = LibraryStructureBiomePack.class.getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Missing packaged structure biome rules");
                // Each file must be a JSON object whose "rules" array holds objects with
                // "requires", "tag" and "biomes".
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("rules");
            } catch (IOException e) {
                throw new IllegalStateException("Unable to read structure biome rules", e);
            }
        }
    }

    /**
     * Returns a map from resource path to tag JSON text, in insertion order. Repeated targets
     * merge into one file.
     */
    public static Map<ResourceLocation, String> definitions(Set<String> mods) {
        Map<ResourceLocation, LinkedHashSet<String>> additions = new LinkedHashMap<>();
        for (String name : List.of("end_castle_evoker", "end_hardcastle", "end_palace",
                "end_pill", "end_pyramid"))
            add(additions, mods, "awesomedungeonend", "has_structure/" + name + "_biomes", END_LAND);
        add(additions, mods, "cataclysm", "has_structure/ruined_citadel_biomes", END_LAND);
        for (String name : List.of("heavenly_challenger", "heavenly_conqueror", "heavenly_rider"))
            add(additions, mods, "dungeons_arise", "has_structure/" + name + "_biomes", END_LAND);
        // Aviary gets end biomes only without integrated_dungeons_arise; with it, aviary gets
        // FOREST below instead.
        if (!mods.contains("integrated_dungeons_arise"))
            add(additions, mods, "dungeons_arise", "has_structure/aviary_biomes", END_LAND);
        add(additions, mods, "bosses_of_mass_destruction", "has_structure/obsidilith_arena", END_LAND);
        for (String name : List.of("ancient_tower_remains", "shulker_tower", "space_station"))
            add(additions, mods, "legendary_monsters", "has_structure/" + name + "_biomes", END_LAND);
        add(additions, mods, "traveloptics", "has_structure/void_cathedral", END_LAND);

        if (mods.contains("integrated_dungeons_arise"))
            for (String name : List.of("greenwood_pub", "abandoned_temple", "aviary", "bathhouse",
                    "mining_complex"))
                add(additions, mods, "dungeons_arise", "has_structure/" + name + "_biomes", FOREST);

        add(additions, mods, "irons_spellbooks", "has_structure/catacombs", DRY_CAVES);
        add(additions, mods, "cataclysm", "has_structure/ancient_factory_biomes", DRY_CAVES);
        add(additions, mods, "bosses_of_mass_destruction", "has_structure/void_blossom", DRY_CAVES);
        add(additions, mods, "terramity", "has_structure/subterranean_shrine_biomes", DRY_CAVES);

        for (JsonElement element : AdditionalBiomeRules.DATA) {
            JsonObject rule = element.getAsJsonObject();
            // A rule applies only when every id in "requires" is loaded; an empty "requires" array
            // always applies.
            boolean enabled = true;
            for (JsonElement required : rule.getAsJsonArray("requires"))
                if (!mods.contains(required.getAsString())) enabled = false;
            if (!enabled) continue;
            // "tag" is namespace:path. The namespace is also the mod that must be loaded in add,
            // and the path is relative to the biome tag folder, such as has_structure/x_biomes.
            ResourceLocation target = new ResourceLocation(rule.get("tag").getAsString());
            ArrayList<String> biomes = new ArrayList<>();
            for (JsonElement biome : rule.getAsJsonArray("biomes")) biomes.add(biome.getAsString());
            add(additions, mods, target.m_135827_(), target.m_135815_(), biomes);
        }

        Map<ResourceLocation, String> data = new LinkedHashMap<>();
        additions.forEach((id, values) -> {
            JsonObject root = new JsonObject();
            // Each file has the form {"replace":false,"values":[{"id":...,"required":false}]}. In
            // the standard tag format, replace false adds to the tag instead of overwriting it,
            // and required false lets an absent biome id be skipped.
            root.addProperty("replace", false);
            JsonArray array = new JsonArray();
            for (String biomeId : values) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", biomeId);
                entry.addProperty("required", false);
                array.add(entry);
            }
            root.add("values", array);
            data.put(id, root.toString());
        });
        return Collections.unmodifiableMap(data);
    }

    private static void add(Map<ResourceLocation, LinkedHashSet<String>> data, Set<String> mods,
            String namespace, String tag, List<String> biomes) {
        // The tag's namespace mod must be loaded, or the entry is dropped.
        if (!mods.contains(namespace)) return;
        // Keep only biomes whose owning mod is loaded; "wythers" biomes come from expanded_ecosphere.
        List<String> present = biomes.stream().filter(id -> {
            // Every biome id must contain ':'; otherwise substring(0, -1) throws.
            String owner = id.substring(0, id.indexOf(':'));
            return mods.contains(owner.equals("wythers") ? "expanded_ecosphere" : owner);
        }).toList();
        // When no listed biome has a loaded owner, no file is created for this tag.
        if (present.isEmpty()) return;
        // Example key: cataclysm:tags/worldgen/biome/has_structure/ruined_citadel_biomes.json.
        // Repeated calls for the same key merge into one LinkedHashSet, which drops duplicate
        // biome ids.
        data.computeIfAbsent(new ResourceLocation(namespace, "tags/worldgen/biome/" + tag + ".json"),
                id -> new LinkedHashSet<>()).addAll(present);
    }

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        // Only server data packs receive these tags; client resource pack discovery is ignored.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        Set<String> mods = ModList.get().getMods().stream().map(mod -> mod.getModId())
                .collect(Collectors.toSet());
        Map<ResourceLocation, String> data = definitions(mods);
        if (data.isEmpty()) return;
        // Metadata combines a fixed description with a value taken from SharedConstants for
        // SERVER_DATA.
        PackMetadataSection metadata = new PackMetadataSection(Component.m_237113_(
                "Additional-biome dungeon compatibility"),
                SharedConstants.m_183709_().m_264084_(PackType.SERVER_DATA));
        // The supplier builds a Resources over the same data map whenever the pack is opened, and
        // the pack sits at Pack.Position.TOP.
        Pack pack = Pack.m_245429_(PACK_ID, Component.m_237113_("Akashic Structure Biomes"),
                true, id -> new Resources(id, metadata, data), PackType.SERVER_DATA,
                Pack.Position.TOP, PackSource.f_10528_);
        // The factory result is checked for null before being offered to the repository.
        if (pack != null) event.addRepositorySource(consumer -> consumer.accept(pack));
    }

    static final class Resources extends EmptyPackResources {
        private final Map<ResourceLocation, String> data;

        Resources(String id, PackMetadataSection metadata, Map<ResourceLocation, String> data) {
            super(id, metadata);
            // Map.copyOf gives an unmodifiable map and rejects null keys and values.
            this.data = Map.copyOf(data);
        }

        @Override
        public Set<String> m_5698_(PackType type) {
            // Reports the namespaces of the generated files for SERVER_DATA and none for any other
            // type.
            return type == PackType.SERVER_DATA
                    ? data.keySet().stream().map(ResourceLocation::m_135827_).collect(Collectors.toSet())
                    : Set.of();
        }

        @Override
        public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) {
            // Returns null for any other pack type or for an id not in the map.
            return type == PackType.SERVER_DATA && data.containsKey(id) ? stream(data.get(id)) : null;
        }

        @Override
        public void m_8031_(PackType type, String namespace, String prefix,
                PackResources.ResourceOutput output) {
            if (type != PackType.SERVER_DATA) return;
            data.forEach((id, json) -> {
                // An empty prefix lists every file in the namespace. Otherwise the path must start
                // with prefix + "/": prefix tags/worldgen/biome matches
                // tags/worldgen/biome/has_structure/x.json but not tags/worldgen/biomes/x.json.
                if (id.m_135827_().equals(namespace)
                        && (prefix.isEmpty() || id.m_135815_().startsWith(prefix + "/")))
                    output.accept(id, stream(json));
            });
        }

        private static IoSupplier<InputStream> stream(String json) {
            // The text is encoded once, and each call to the supplier opens a fresh stream over
            // those bytes, so a file can be read more than once.
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            return () -> new ByteArrayInputStream(bytes);
        }
    }
}
