// Stand-in for the game's natural spawner (NaturalSpawner, SpawnPlacements) and NeoForge's spawn hooks (EventHooks): now
// and then a mob of the biome's spawn list (worldgen/biome data and the packs' add_spawns biome modifiers, read by WorldGen)
// near the player, and a creature of the list as a chunk generates, with the spawn events the game posts for them.
package standin.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class Spawns {
    /** One natural spawn try every this many ticks, none while this many monsters are within 128 blocks of the player. */
    private static final int EVERY = 20, CAP = 8;
    private static final Map<ResourceLocation, List<Entry>> LISTS = new HashMap<>();
    /** Each biome's creatures, which spawn as its chunks generate, and the chance that a new chunk spawns one. */
    private static final Map<ResourceLocation, List<Entry>> CREATURES = new HashMap<>();
    private static final Map<ResourceLocation, Float> CREATURE_CHANCE = new HashMap<>();

    private record Entry(EntityType<?> type, int weight) {
    }

    private Spawns() {
    }

    /** At each data load, before the biomes' data is read again (WorldGen.load). */
    static void clear() {
        LISTS.clear();
        CREATURES.clear();
        CREATURE_CHANCE.clear();
    }

    /** A biome's data: its spawners of every category and its creature_spawn_probability. */
    static void biome(ResourceLocation id, JsonObject json) {
        JsonObject spawners = json.getAsJsonObject("spawners");
        if (spawners != null) spawners.entrySet().forEach(category -> add(id, category.getValue()));
        if (json.has("creature_spawn_probability")) CREATURE_CHANCE.put(id, json.get("creature_spawn_probability").getAsFloat());
    }

    /**
     * The spawners (one object or a list) whose entity type is registered, to the biome's lists: creatures spawn as its
     * chunks generate, the others naturally near the player.
     */
    static void add(ResourceLocation id, JsonElement spawners) {
        if (spawners.isJsonArray()) {
            spawners.getAsJsonArray().forEach(one -> add(id, one));
            return;
        }
        ResourceLocation type = ResourceLocation.parse(spawners.getAsJsonObject().get("type").getAsString());
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(type)) return;
        Entry entry = new Entry(BuiltInRegistries.ENTITY_TYPE.get(type), spawners.getAsJsonObject().get("weight").getAsInt());
        (entry.type().getCategory() == MobCategory.CREATURE ? CREATURES : LISTS).computeIfAbsent(id, key -> new ArrayList<>()).add(entry);
    }

    /** A weighted pick of a spawn list. */
    private static EntityType<?> pick(List<Entry> list, RandomSource random) {
        int roll = random.nextInt(list.stream().mapToInt(Entry::weight).sum());
        Entry pick = list.get(0);
        for (Entry entry : list) {
            pick = entry;
            if ((roll -= entry.weight()) < 0) break;
        }
        return pick.type();
    }

    /**
     * The natural spawner's try near the player: a weighted pick of the biome's list, a surface spot 24 to 48 blocks out;
     * the placement check (SpawnPlacementCheck, else the type's rule: monsters need the night's dark), the position check,
     * the finalize event, then the mob joins the level.
     */
    static void tick(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level) || level.getGameTime() % EVERY != 0) return;
        List<Entry> list = level.getBiome(player.blockPosition()).unwrapKey().map(key -> LISTS.get(key.location())).orElse(null);
        if (list == null || list.isEmpty() || level.getEntities(player, player.getBoundingBox().inflate(128),
                entity -> entity instanceof Mob && entity.getType().getCategory() == MobCategory.MONSTER).size() >= CAP) return;
        EntityType<?> type = pick(list, level.random);
        double angle = level.random.nextDouble() * Math.PI * 2, distance = 24 + level.random.nextDouble() * 24;
        int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance), z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
        spawn(type, level, x, z, MobSpawnType.NATURAL, type.getCategory() == MobCategory.MONSTER && level.isNight());
    }

    /**
     * NaturalSpawner.spawnMobsForChunkGeneration: at the biome's creature chance (the game's 0.1 unless set), one creature
     * of its list in the middle of the newly generated chunk.
     */
    static void chunkGenerated(ServerLevel level, ResourceLocation biome, RandomSource random, int x, int z) {
        List<Entry> creatures = CREATURES.getOrDefault(biome, List.of());
        if (!creatures.isEmpty() && random.nextFloat() < CREATURE_CHANCE.getOrDefault(biome, 0.1F))
            spawn(pick(creatures, random), level, x, z, MobSpawnType.CHUNK_GENERATION, true);
    }

    /**
     * One spawn of the game's on the surface: the placement check (whose default is the type's own rule, allowed), the
     * position check, the finalize event, then the mob joins the level.
     */
    static void spawn(EntityType<?> type, ServerLevel level, int x, int z, MobSpawnType reason, boolean allowed) {
        BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
        var placement = new MobSpawnEvent.SpawnPlacementCheck(type, level, reason, pos);
        NeoForge.EVENT_BUS.post(placement);
        if (placement.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.FAIL
                || placement.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT && !allowed) return;
        if (!(type.create(level) instanceof Mob mob)) return;
        mob.moveTo(x + 0.5, pos.getY(), z + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        var position = new MobSpawnEvent.PositionCheck(mob, level, reason);
        NeoForge.EVENT_BUS.post(position);
        if (position.getResult() == MobSpawnEvent.PositionCheck.Result.FAIL || finalizeSpawn(mob, level, reason)) return;
        level.addFreshEntity(mob);
    }

    /**
     * NeoForge's EventHooks.finalizeMobSpawn: the FinalizeSpawnEvent, then the mob's own finalizeSpawn unless the event was
     * cancelled. True when a listener cancelled the spawn itself: the mob is not to join the level.
     */
    public static boolean finalizeSpawn(Mob mob, ServerLevel level, MobSpawnType type) {
        var event = new FinalizeSpawnEvent(mob, level, mob.getX(), mob.getY(), mob.getZ(), type);
        NeoForge.EVENT_BUS.post(event);
        if (!event.isCanceled()) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), type, null);
        return event.isSpawnCancelled();
    }
}
