// Stand-in for the game's natural spawner (NaturalSpawner, SpawnPlacements) and NeoForge's spawn hooks (EventHooks): now
// and then a mob of the biome's spawn list (worldgen/biome data and the packs' add_spawns biome modifiers) near the player,
// with the spawn events the game posts for it.
package standin.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class Spawns {
    /** One natural spawn try every this many ticks, none while this many monsters are within 128 blocks of the player. */
    private static final int EVERY = 20, CAP = 8;
    private static final Map<ResourceLocation, List<Entry>> LISTS = new HashMap<>();

    private record Entry(EntityType<?> type, int weight) {
    }

    private Spawns() {
    }

    /** At each data load: each level's biome takes its data's spawners, then those of every add_spawns modifier naming it. */
    static void load(ResourceManager manager, MinecraftServer server) {
        LISTS.clear();
        for (ServerLevel level : server.getAllLevels()) {
            if (!(level.getBiome(BlockPos.ZERO) instanceof Holder.Reference<Biome> biome)) continue;
            ResourceLocation id = biome.key().location();
            List<Entry> list = new ArrayList<>();
            manager.getResource(id.withPath("worldgen/biome/" + id.getPath() + ".json")).ifPresent(resource -> {
                JsonObject spawners = HostData.read(resource).getAsJsonObject("spawners");
                // The biome's creatures spawn as its chunks generate (WorldGen); here its other categories.
                if (spawners != null) spawners.entrySet().stream().filter(category -> !category.getKey().equals("creature"))
                        .forEach(category -> add(list, category.getValue()));
            });
            for (String loader : List.of("forge", "neoforge")) {
                manager.listResources(loader + "/biome_modifier", file -> file.getPath().endsWith(".json")).values().forEach(resource -> {
                    JsonObject modifier = HostData.read(resource);
                    if (modifier.get("type").getAsString().endsWith(":add_spawns") && names(modifier.get("biomes"), biome)) add(list, modifier.get("spawners"));
                });
            }
            LISTS.put(id, list);
        }
    }

    private static boolean names(JsonElement biomes, Holder.Reference<Biome> biome) {
        if (biomes.isJsonArray()) {
            for (JsonElement one : biomes.getAsJsonArray()) if (names(one, biome)) return true;
            return false;
        }
        String name = biomes.getAsString();
        return name.startsWith("#") ? biome.is(TagKey.create(Registries.BIOME, ResourceLocation.parse(name.substring(1))))
                : biome.key().location().equals(ResourceLocation.parse(name));
    }

    /** The spawners (one object or a list) whose entity type is registered. */
    private static void add(List<Entry> list, JsonElement spawners) {
        if (spawners.isJsonArray()) {
            spawners.getAsJsonArray().forEach(one -> add(list, one));
            return;
        }
        ResourceLocation type = ResourceLocation.parse(spawners.getAsJsonObject().get("type").getAsString());
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(type)) list.add(new Entry(BuiltInRegistries.ENTITY_TYPE.get(type), spawners.getAsJsonObject().get("weight").getAsInt()));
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
        int roll = level.random.nextInt(list.stream().mapToInt(Entry::weight).sum());
        Entry pick = list.get(0);
        for (Entry entry : list) {
            pick = entry;
            if ((roll -= entry.weight()) < 0) break;
        }
        double angle = level.random.nextDouble() * Math.PI * 2, distance = 24 + level.random.nextDouble() * 24;
        int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance), z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
        BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
        var placement = new MobSpawnEvent.SpawnPlacementCheck(pick.type(), level, MobSpawnType.NATURAL, pos);
        NeoForge.EVENT_BUS.post(placement);
        if (placement.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.FAIL || placement.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT
                && !(pick.type().getCategory() == MobCategory.MONSTER && level.isNight())) return;
        if (!(pick.type().create(level) instanceof Mob mob)) return;
        mob.moveTo(x + 0.5, pos.getY(), z + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        var position = new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL);
        NeoForge.EVENT_BUS.post(position);
        if (position.getResult() == MobSpawnEvent.PositionCheck.Result.FAIL || finalizeSpawn(mob, level, MobSpawnType.NATURAL)) return;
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
