// Stand-in for the game's chunk generation (the structure starts, features and spawn steps of ChunkStatus, with the data's
// structure sets, structures, configured and placed features and the biome modifiers' add_features) and its PatrolSpawner:
// a chunk generated for the first time starts the structures whose sets pick it and places their pieces and its biome's
// features through a WorldGenRegion, then its creatures spawn; now and then at night a pillager patrol comes near the
// player. Features and pieces are plain blocks: simple_block places its block, a structure's piece is one block at its
// start height.
package standin.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public final class WorldGen {
    private static final ChunkGenerator GENERATOR = new ChunkGenerator();
    private static final List<Holder<StructureSet>> SETS = new ArrayList<>();
    private static final Map<ResourceLocation, List<Holder<PlacedFeature>>> FEATURES = new HashMap<>();
    private static final Map<net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level>, Integer> PATROLS = new HashMap<>();
    private static EntityType<Monster> pillager;

    private WorldGen() {
    }

    /** The feature types the data names, Spore's block its feature places, and the patrols' pillager. */
    static void register() {
        Registry.register(BuiltInRegistries.FEATURE, ResourceLocation.parse("minecraft:simple_block"), new Feature<BlockState>() {
            @Override
            public boolean place(FeaturePlaceContext<BlockState> context) {
                // The game's simple_block takes its state from a block state provider, places it
                // only if the state can survive there, and handles two-block-tall plants; this one
                // places the configured state at the origin without those checks.
                return context.level().setBlock(context.origin(), context.config(), 2);
            }
        });
        Registry.register(BuiltInRegistries.FEATURE, ResourceLocation.parse("celestisynth:wintereis_spikes"),
                new org.thecelestialworkshop.celestisynth.common.world.feature.WintereisSpikesFeature());
        new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()).named("spore:biomass");
        pillager = EntityType.Builder.<Monster>of((t, level) -> new Monster(t, level) { }, MobCategory.MONSTER).sized(0.6F, 1.95F).build("pillager");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("minecraft:pillager"), pillager);
        DefaultAttributes.put(pillager, Monster.createMonsterAttributes().build());
    }

    /** At each data load: the worldgen registries from the data, and each level's biome's features and spawners (Spawns). */
    static void load(ResourceManager manager, MinecraftServer server) {
        var registries = server.registryAccess();
        Registry<ConfiguredFeature<?, ?>> configured = registries.registryOrThrow(Registries.CONFIGURED_FEATURE);
        each(manager, "configured_feature", (id, json) -> {
            Feature<Object> type = (Feature<Object>) BuiltInRegistries.FEATURE.get(ResourceLocation.parse(json.get("type").getAsString()));
            JsonObject config = json.getAsJsonObject("config");
            // Only the block named under to_place is used, in its default state; any Properties
            // given in the data are ignored, where the game builds the state with them.
            BlockState toPlace = config != null && config.has("to_place") ? state(config.getAsJsonObject("to_place").getAsJsonObject("state")) : null;
            configured.add(id, new ConfiguredFeature<>(type, toPlace));
        });
        Registry<PlacedFeature> placed = registries.registryOrThrow(Registries.PLACED_FEATURE);
        each(manager, "placed_feature", (id, json) -> {
            OptionalInt height = OptionalInt.empty();
            // Of all the placement modifiers only height_range's absolute height is kept; the game
            // runs every modifier (counts, spreading, biome and rarity checks) to choose the
            // positions.
            for (JsonElement modifier : json.getAsJsonArray("placement")) {
                if (modifier.getAsJsonObject().get("type").getAsString().equals("minecraft:height_range"))
                    height = OptionalInt.of(modifier.getAsJsonObject().getAsJsonObject("height").get("absolute").getAsInt());
            }
            placed.add(id, new PlacedFeature(configured.getHolder(ResourceLocation.parse(json.get("feature").getAsString())).orElseThrow(), height));
        });
        Registry<Structure> structures = registries.registryOrThrow(Registries.STRUCTURE);
        each(manager, "structure", (id, json) -> {
            Structure structure = json.get("type").getAsString().equals("graveyard:jigsaw")
                    ? new com.lion.graveyard.world.structures.TGJigsawStructure(id.getPath()) : new Structure() { };
            // Any structure type other than the graveyard's gives a placeholder whose piece is a
            // mossy cobblestone block at the start height, not the structure's real pieces.
            structures.add(id, structure.settings(biomes(json.get("biomes")), json.getAsJsonObject("start_height").get("absolute").getAsInt(),
                    net.minecraft.world.level.block.Blocks.MOSSY_COBBLESTONE.defaultBlockState()));
        });
        SETS.clear();
        each(manager, "structure_set", (id, json) -> {
            List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>();
            for (JsonElement entry : json.getAsJsonArray("structures")) {
                structures.getHolder(ResourceLocation.parse(entry.getAsJsonObject().get("structure").getAsString())).ifPresent(structure ->
                        entries.add(new StructureSet.StructureSelectionEntry(structure, entry.getAsJsonObject().get("weight").getAsInt())));
            }
            JsonObject placement = json.getAsJsonObject("placement");
            if (!entries.isEmpty()) SETS.add(Holder.direct(new StructureSet(entries, new StructureSet.RandomSpread(
                    placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(), placement.get("salt").getAsInt()))));
        });
        FEATURES.clear();
        Spawns.clear();
        for (ServerLevel level : server.getAllLevels()) {
            // Each level gets a feature list only for the biome at its origin, so chunks whose
            // surface lies in any other biome get no features here, whereas the game decorates
            // every biome.
            if (!(level.getBiome(BlockPos.ZERO) instanceof Holder.Reference<Biome> biome)) continue;
            ResourceLocation id = biome.key().location();
            List<Holder<PlacedFeature>> features = new ArrayList<>();
            manager.getResource(id.withPath("worldgen/biome/" + id.getPath() + ".json")).ifPresent(resource -> {
                JsonObject json = HostData.read(resource);
                if (json.has("features"))
                    json.getAsJsonArray("features").forEach(step -> step.getAsJsonArray().forEach(one -> add(placed, features, one)));
                Spawns.biome(id, json);
            });
            for (String loader : List.of("forge", "neoforge")) {
                manager.listResources(loader + "/biome_modifier", file -> file.getPath().endsWith(".json")).values().forEach(resource -> {
                    JsonObject modifier = HostData.read(resource);
                    if (!biomes(modifier.get("biomes")).test(biome)) return;
                    if (modifier.get("type").getAsString().endsWith(":add_features")) add(placed, features, modifier.get("features"));
                    if (modifier.get("type").getAsString().endsWith(":add_spawns")) Spawns.add(id, modifier.get("spawners"));
                });
            }
            FEATURES.put(id, features);
        }
    }

    private static void each(ResourceManager manager, String kind, java.util.function.BiConsumer<ResourceLocation, JsonObject> action) {
        manager.listResources("worldgen/" + kind, file -> file.getPath().endsWith(".json")).forEach((file, resource) -> action.accept(
                ResourceLocation.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(("worldgen/" + kind + "/").length(),
                        file.getPath().length() - 5)), HostData.read(resource)));
    }

    private static BlockState state(JsonObject state) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(state.get("Name").getAsString())).defaultBlockState();
    }

    /** A biome list of the data: one id or tag, or a list of them. */
    private static Predicate<Holder<Biome>> biomes(JsonElement biomes) {
        if (biomes.isJsonArray()) {
            List<Predicate<Holder<Biome>>> each = new ArrayList<>();
            biomes.getAsJsonArray().forEach(one -> each.add(biomes(one)));
            return biome -> each.stream().anyMatch(one -> one.test(biome));
        }
        String name = biomes.getAsString();
        return name.startsWith("#") ? biome -> biome.is(TagKey.create(Registries.BIOME, ResourceLocation.parse(name.substring(1))))
                : biome -> biome.is(ResourceLocation.parse(name));
    }

    private static void add(Registry<PlacedFeature> placed, List<Holder<PlacedFeature>> features, JsonElement ids) {
        if (ids.isJsonArray()) ids.getAsJsonArray().forEach(one -> add(placed, features, one));
        else placed.getHolder(ResourceLocation.parse(ids.getAsString())).ifPresent(features::add);
    }

    /**
     * A chunk generated for the first time: its structure starts, the starts' pieces and the biome's features in the chunk
     * (at its middle), then its creatures' spawn step (Spawns).
     */
    static void generate(ServerLevel level, ChunkAccess chunk) {
        WorldGenRegion region = new WorldGenRegion(level);
        StructureManager structures = new StructureManager(region);
        // The chunk's own seed, from the level's seed and the chunk's corner, as the game's decoration seed mixes them.
        RandomSource random = RandomSource.create(level.getSeed());
        // The game then reseeds for each feature from this seed, its step and its index; here a
        // single random runs on through every start and every feature.
        random.setSeed(chunk.getPos().getMinBlockX() * (random.nextLong() | 1L) + chunk.getPos().getMinBlockZ() * (random.nextLong() | 1L) ^ level.getSeed());
        GENERATOR.createStructures(level.registryAccess(), new ChunkGeneratorStructureState(level.getSeed(), SETS), structures, chunk,
                level.getStructureManager());
        var pos = chunk.getPos();
        BoundingBox box = new BoundingBox(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(), pos.getMaxBlockX(),
                level.getMaxBuildHeight() - 1, pos.getMaxBlockZ());
        chunk.getAllStarts().values().forEach(start -> start.placeInChunk(region, structures, GENERATOR, random, box, pos));
        int x = pos.getMiddleBlockX(), z = pos.getMiddleBlockZ();
        BlockPos surface = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
        Holder<Biome> biome = level.getBiome(surface);
        ResourceLocation id = biome.unwrapKey().map(key -> key.location()).orElse(null);
        for (Holder<PlacedFeature> feature : FEATURES.getOrDefault(id, List.of()))
            feature.value().placeWithBiomeCheck(region, GENERATOR, random, surface);
        Spawns.chunkGenerated(level, id, random, x, z);
    }

    /**
     * PatrolSpawner: each level counts down the night's ticks to its next try (at its first night tick, then every 12000
     * to 13200); a try brings a leader and a member 24 to 48 blocks from the player along each axis.
     */
    static void patrol(ServerPlayer player) {
        // The game's PatrolSpawner counts down every tick, by day or night, and tries only by day
        // from day 5. It goes on only on one try in five, picks a random player away from
        // villages, and sizes the patrol by difficulty. Here the countdown runs only at night,
        // every try spawns, and the patrol is always two.
        if (!(player.level() instanceof ServerLevel level) || !level.isNight()) return;
        int next = PATROLS.getOrDefault(level.dimension(), 0) - 1;
        PATROLS.put(level.dimension(), next > 0 ? next : 12000 + level.random.nextInt(1200));
        if (next > 0) return;
        int x = (int) player.getX() + (24 + level.random.nextInt(24)) * (level.random.nextBoolean() ? -1 : 1);
        int z = (int) player.getZ() + (24 + level.random.nextInt(24)) * (level.random.nextBoolean() ? -1 : 1);
        for (int member = 0; member < 2; member++) Spawns.spawn(pillager, level, x + member, z, MobSpawnType.PATROL, true);
    }
}
