/*
 * Builds an in-memory server data pack of Forge add_spawns biome modifiers that add entities from
 * the aquatica and thalassophobia namespaces to vanilla ocean biomes. When the pack finders event
 * fires for server data, addPack checks which of those mods are loaded and asks definitions for
 * JSON keyed by resource location. It then registers a pack whose Resources serve those strings.
 * When neither mod is loaded the map is empty and no pack is added.
 */
package net.mcreator.akashiclibrary.integration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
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

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LibraryOceanSpawnPack {
    /**
     * DEEP is a subset of OCEANS; both hold bare biome paths that add prefixes with minecraft.
     */
    private static final String[] DEEP = {"deep_ocean","deep_cold_ocean","deep_frozen_ocean","deep_lukewarm_ocean"};
    private static final String[] OCEANS = {"ocean","cold_ocean","frozen_ocean","lukewarm_ocean","warm_ocean","deep_ocean","deep_cold_ocean","deep_frozen_ocean","deep_lukewarm_ocean"};

    /**
     * Insertion order is kept by LinkedHashMap. aquatica alone yields 9+2+2=13 entries,
     * thalassophobia alone 2+1+1=4, and both 17.
     */
    public static Map<ResourceLocation, String> definitions(boolean aquatica, boolean thalassophobia) {
        Map<ResourceLocation, String> data = new LinkedHashMap<>();
        if (aquatica) {
            for (String id : new String[]{"bonefish","horse_cucumber","isopod","dragonfish","anglerfish","barreleye","gulper_eel","yeti_crab","scaly_foot_gastropod"})
                add(data, "akashic_library", "aquatica_" + id, "aquatica:" + id, OCEANS, 8, 2);
            for (String id : new String[]{"manglerfish","giant_dragonfish"}) add(data, "akashic_library", "aquatica_" + id, "aquatica:" + id, DEEP, 3, 1);
            for (String id : new String[]{"telescope_leviathan","gomblore"}) add(data, "akashic_library", "aquatica_" + id, "aquatica:" + id, DEEP, 1, 1);
        }
        if (thalassophobia) {
            for (String id : new String[]{"alpha_reaverfish","colossoteus"}) add(data, "thalassophobia", id + "_biome_modifier", "thalassophobia:" + id, DEEP, 1, 1);
            add(data, "thalassophobia", "gran_maja_biome_modifier", "thalassophobia:gran_maja", new String[]{"deep_lukewarm_ocean","deep_ocean"}, 1, 1);
            add(data, "thalassophobia", "colossoteus_jumping_spawn_biome_modifier", "thalassophobia:colossoteus_jumping_spawn", new String[]{"deep_cold_ocean","deep_lukewarm_ocean","deep_ocean"}, 1, 1);
        }
        return data;
    }

    /**
     * Example: name aquatica_isopod with OCEANS, weight 8 and maximum 2 gives key
     * akashic_library:forge/biome_modifier/aquatica_isopod.json, nine minecraft ocean biomes,
     * minCount 1 and maxCount 2. A repeated name overwrites the earlier entry through put.
     */
    private static void add(Map<ResourceLocation, String> data, String namespace, String name, String entity, String[] biomes, int weight, int maximum) {
        JsonObject root = new JsonObject();
        root.addProperty("type", "forge:add_spawns");
        JsonArray list = new JsonArray();
        for (String biome : biomes) list.add("minecraft:" + biome);
        root.add("biomes", list);
        JsonObject spawn = new JsonObject();
        spawn.addProperty("type", entity);
        spawn.addProperty("weight", weight);
        spawn.addProperty("minCount", 1);
        spawn.addProperty("maxCount", maximum);
        // spawners holds a single spawn object rather than an array.
        root.add("spawners", spawn);
        // The key carries the full path with .json because the resource lookups below match keys
        // exactly.
        data.put(new ResourceLocation(namespace, "forge/biome_modifier/" + name + ".json"), root.toString());
    }

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        // The event also fires for other pack types; only server data gets this pack.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        Map<ResourceLocation, String> data = definitions(ModList.get().isLoaded("aquatica"), ModList.get().isLoaded("thalassophobia"));
        // Skipping here avoids registering a pack with no files.
        if (data.isEmpty()) return;
        PackMetadataSection metadata = new PackMetadataSection(Component.m_237113_("Akashic ocean encounters"), SharedConstants.m_183709_().m_264084_(PackType.SERVER_DATA));
        // The factory lambda builds a fresh Resources for each requested id, sharing the same
        // metadata and definitions map.
        Pack pack = Pack.m_245429_("akashic_library/ocean_spawns", Component.m_237113_("Akashic Ocean Spawns"), true, id -> new Resources(id, metadata, data), PackType.SERVER_DATA, Pack.Position.TOP, PackSource.f_10528_);
        // A source is registered only when a pack was returned.
        if (pack != null) event.addRepositorySource(consumer -> consumer.accept(pack));
    }

    private static final class Resources extends EmptyPackResources {
        private final Map<ResourceLocation, String> data;
        /**
         * Map.copyOf takes an immutable snapshot, so later changes to the caller's map are not
         * seen here.
         */
        Resources(String id, PackMetadataSection metadata, Map<ResourceLocation, String> data) { super(id, metadata); this.data = Map.copyOf(data); }
        /**
         * For server data, returns the set of m_135827_ values of all keys; any other pack type
         * gets an empty set.
         */
        @Override public Set<String> m_5698_(PackType type) { return type == PackType.SERVER_DATA ? data.keySet().stream().map(ResourceLocation::m_135827_).collect(Collectors.toSet()) : Set.of(); }
        /**
         * Only an exact key match is served; anything else returns null.
         */
        @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) { return type == PackType.SERVER_DATA && data.containsKey(id) ? stream(data.get(id)) : null; }
        @Override public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
            if (type != PackType.SERVER_DATA) return;
            // The trailing slash stops a path such as forge/biome from matching keys under
            // forge/biome_modifier.
            data.forEach((id, json) -> { if (id.m_135827_().equals(namespace) && id.m_135815_().startsWith(path + "/")) output.accept(id, stream(json)); });
        }

        /**
         * The JSON is encoded once, and each supplier call opens a new stream over the same bytes,
         * so a resource can be read more than once.
         */
        private static IoSupplier<InputStream> stream(String json) { byte[] bytes = json.getBytes(StandardCharsets.UTF_8); return () -> new ByteArrayInputStream(bytes); }
    }
}
