/*
 * Runs a separate exploration dimension that is rebuilt with a new seed on a schedule, and moves
 * players in and out of it. prepare loads a per-server Session from ExplorationStore, and the
 * other methods read that Session. The tick handler counts down to ExplorationSchedule.next for
 * the current cycle, broadcasts warnings and then calls reset. reset evacuates players, unloads
 * and closes the old level, rotates the store and registers a fresh level. Each player's
 * persistent data keeps a saved return point and the generation they entered under, and the login,
 * respawn and dimension-change handlers compare that generation with the current one to send stale
 * visitors home.
 */
package net.mcreator.akashiclibrary.exploration;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.mixin.LibraryExplorationStorageAccessor;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.Util;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryExploration {
    /**
     * Key of the exploration dimension. It is also used to look up the level stem that reset
     * rebuilds from.
     */
    public static final ResourceKey<Level> KEY = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("akashic_library:exploration"));
    /**
     * Keys in player persistent data: GENERATION holds the store generation the player entered
     * under, and RETURN holds a compound with the dimension, position and rotation from before
     * entry.
     */
    private static final String GENERATION = "akashic_exploration_generation", RETURN = "akashic_exploration_return";

    /**
     * Toggles between the dimensions. Outside the exploration dimension it enters, and inside it
     * returns to the saved point or falls back to overworld spawn. It returns true only when the
     * player actually moved.
     */
    public static boolean useStone(ServerPlayer p) {
        if (!p.level().dimension().equals(KEY)) return enter(p) == 1;
        // The saved point is checked field by field below, so a missing or partial tag fails
        // validation and falls through to the spawn fallback.
        CompoundTag tag = p.getPersistentData().getCompound(RETURN);
        try {
            ResourceLocation id = ResourceLocation.tryParse(tag.getString("dimension"));
            ServerLevel target = id == null ? null : p.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, id));
            double x = tag.getDouble("x"), y = tag.getDouble("y"), z = tag.getDouble("z");
            // Rejects a point that is another exploration level, a non-finite coordinate, a
            // horizontal coordinate at or beyond the fixed absolute limit, or a y that leaves
            // under two blocks of headroom below the build ceiling.
            if (target != null && !target.dimension().equals(KEY) && Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z)
                    && Math.abs(x) < 2.999998E07 && Math.abs(z) < 2.999998E07
                    && y > target.getMinBuildHeight() && y < target.getMaxBuildHeight() - 2) {
                BlockPos arrival = BlockPos.containing(x, y, z);
                // Loads the arrival chunk so the block checks read real terrain, then moves the
                // player's current bounding box by the offset to the saved coordinates.
                target.getChunkAt(arrival); AABB box = p.getBoundingBox().move(x - p.getX(), y - p.getY(), z - p.getZ());
                BlockState ground = target.getBlockState(arrival.below());
                // The arrival must be inside the world border, free of collisions and liquid, and
                // have air at feet and head height. It must also stand on a sturdy top face that
                // is not magma, cactus or either campfire.
                if (target.getWorldBorder().isWithinBounds(arrival) && target.noCollision(p, box) && !target.containsAnyLiquid(box)
                        && ground.isFaceSturdy(target, arrival.below(), Direction.UP)
                        && !ground.is(Blocks.MAGMA_BLOCK) && !ground.is(Blocks.CACTUS) && !ground.is(Blocks.CAMPFIRE) && !ground.is(Blocks.SOUL_CAMPFIRE)
                        && target.getBlockState(arrival).isAir() && target.getBlockState(arrival.above()).isAir()) {
                    p.stopRiding();
                    p.teleportTo(target, x, y, z, tag.getFloat("yaw"), tag.getFloat("pitch"));
                    // The teleport can leave the player where they were. In that case the return
                    // data is kept and the caller gets false.
                    if (p.level().dimension().equals(KEY)) return false;
                    p.fallDistance = 0;
                    p.getPersistentData().remove(RETURN); p.getPersistentData().remove(GENERATION);
                    p.sendSystemMessage(LibraryText.literal("출발 위치로 귀환했습니다."));
                    return true;
                }
            }
        } catch (RuntimeException exception) { LOG.warn("Exploration return location unavailable; using overworld spawn", exception); }
        // Reached when validation fails or reading the tag throws.
        p.sendSystemMessage(LibraryText.literal("출발 위치가 없거나 안전하지 않아 오버월드 스폰으로 귀환합니다."));
        return leave(p) == 1;
    }

    /**
     * Per-server runtime state. unavailable blocks entry and ticking while a reset runs or after
     * one fails. warned is the highest warning level already broadcast this cycle.
     */
    private static final class Session { ExplorationStore store; ExplorationStore.State state; boolean unavailable; int warned; Session(ExplorationStore s, ExplorationStore.State v) { store = s; state = v; } }
    /**
     * Weak keys let the map drop a server's entry once the server is gone, and stop also removes
     * it explicitly.
     */
    private static final Map<MinecraftServer, Session> SESSIONS = new WeakHashMap<>();

    /**
     * Failure here is turned into an IllegalStateException that stops loading, instead of running
     * with no Session.
     */
    public static void prepare(MinecraftServer server) {
        try { ExplorationStore store = new ExplorationStore(server.getWorldPath(LevelResource.ROOT)); SESSIONS.put(server, new Session(store, store.prepare(Instant.now()))); }
        catch (Exception exception) { throw new IllegalStateException("탐험 차원 초기화 실패: 기존 지형 보호를 위해 로딩을 중단합니다.", exception); }
    }

    /**
     * Throws if prepare has not stored a Session for this server.
     */
    public static long seed(MinecraftServer server) { Session s = SESSIONS.get(server); if (s == null) throw new IllegalStateException("Exploration metadata not loaded"); return s.state.seed(); }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { SESSIONS.remove(event.getServer()); }

    /**
     * Checks once every 20 ticks. Example: with 500 seconds left the level is 2. If warned was 1,
     * the broadcast says (500 + 59) / 60 = 9 minutes, and warned becomes 2 so that level is not
     * repeated.
     */
    @SubscribeEvent public static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer(); if (server.getTickCount() % 20 != 0) return; Session s = SESSIONS.get(server); if (s == null || s.unavailable) return;
        long remaining = ExplorationSchedule.next(s.state.cycle()) - java.time.Instant.now().getEpochSecond();
        if (remaining <= 0) { reset(server); return; }
        int warning = remaining <= 60 ? 3 : remaining <= 600 ? 2 : remaining <= 1800 ? 1 : 0;
        if (warning > s.warned) { s.warned = warning; broadcast(server, "[탐험 차원] 약 " + ((remaining + 59) / 60) + "분 후 초기화됩니다. 건축물·보관함은 사라지며 플레이어는 귀환합니다."); }
    }

    private static void broadcast(MinecraftServer server, String message) { server.getPlayerList().broadcastSystemMessage(LibraryText.literal(message), false); }

    /**
     * A listener with no behaviour, needed only because the ServerLevel constructor takes one.
     */
    private static ChunkProgressListener progress() { return new ChunkProgressListener() { public void updateSpawnPos(ChunkPos p) {} public void onStatusChange(ChunkPos p, ChunkStatus s) {} public void start() {} public void stop() {} }; }

    /**
     * Returns false if no Session exists, one is already unavailable, or the level is missing.
     * Setting unavailable first blocks enter and tick while the reset runs. On any exception
     * unavailable stays true, so entry remains locked until prepare builds a new Session.
     */
    private static boolean reset(MinecraftServer server) {
        Session s = SESSIONS.get(server); if (s == null || s.unavailable) return false; ServerLevel old = server.getLevel(KEY); if (old == null) return false; s.unavailable = true;
        try {
            // Encoding and then re-parsing the configured generator produces a separate generator
            // instance. This runs before any player is moved, so a codec failure leaves the
            // dimension untouched.
            RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
            LevelStem stem = server.registryAccess().registryOrThrow(Registries.LEVEL_STEM).getOrThrow(ResourceKey.create(Registries.LEVEL_STEM, KEY.location()));
            JsonElement encoded = ChunkGenerator.CODEC.encodeStart(ops, stem.generator()).getOrThrow();
            ChunkGenerator generator = ChunkGenerator.CODEC.parse(ops, encoded).getOrThrow();
            // The list is copied because leave changes the level's player list. Anyone leave could
            // not move makes the next line abort the reset.
            for (ServerPlayer player : List.copyOf(old.players())) leave(player);
            if (!old.players().isEmpty()) throw new IllegalStateException("Players remain in exploration");
            // Clear exploration respawn points before the dimension is unregistered.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) clearExplorationRespawn(player);
            // Player data and the old level are saved, and Unload is posted, before the level is
            // removed from the world map and closed.
            server.getPlayerList().saveAll();
            old.save(null, true, false);
            NeoForge.EVENT_BUS.post(new LevelEvent.Unload(old));
            server.forgeGetWorldMap().remove(KEY);
            server.markWorldsDirty();
            old.close();
            s.state = s.store.rotate(java.time.Instant.now());
            DerivedLevelData data = new DerivedLevelData(server.getWorldData(), server.getWorldData().overworldData());
            ServerLevel fresh = new ServerLevel(server, Util.backgroundExecutor(), ((LibraryExplorationStorageAccessor) server).akashic$storageSource(), data, KEY, new LevelStem(stem.type(), generator), progress(), false, BiomeManager.obfuscateSeed(s.state.seed()), List.of(), false, null);
            // The new level copies the overworld's current border settings.
            fresh.getWorldBorder().applySettings(server.overworld().getWorldBorder().createSettings());
            server.forgeGetWorldMap().put(KEY, fresh);
            server.markWorldsDirty();
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(fresh));
            // Resets the warning level for the new cycle and reopens entry.
            s.warned = 0; s.unavailable = false; broadcast(server, "[탐험 차원] 새로운 랜덤 시드로 초기화되었습니다. /akashic_explore enter 로 입장할 수 있습니다."); return true;
        } catch (Exception exception) { LOG.error("Exploration reset failed; entry disabled. Restart to recover; existing archives retained.", exception); broadcast(server, "[탐험 차원] 초기화 오류로 입장을 잠갔습니다. 관리자에게 알려 주세요. 백업은 보존됩니다."); return false; }
    }

    /**
     * Scans columns on an 8-block grid in growing squares up to 32 blocks from around: 1, 9, 25,
     * 49 and 81 columns, including repeats. It returns the first heightmap surface with a sturdy,
     * non-magma, non-cactus floor and two air blocks.
     */
    private static BlockPos arrival(ServerLevel level, BlockPos around) {
        for (int r = 0; r <= 32; r += 8) for (int dx = -r; dx <= r; dx += 8) for (int dz = -r; dz <= r; dz += 8) {
            int x = around.getX() + dx, z = around.getZ() + dz;
            BlockPos p = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (level.getBlockState(p.below()).isFaceSturdy(level, p.below(), Direction.UP) && level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir()
                    && !level.getBlockState(p.below()).is(Blocks.MAGMA_BLOCK) && !level.getBlockState(p.below()).is(Blocks.CACTUS)) return p;
        }
        // Fallback height: the motion-blocking height plus 2, at least sea level plus 3 and at
        // most max build height minus 4. Example: sea level 63 and height 40 give max(66, 42) =
        // 66.
        int y = Math.min(level.getMaxBuildHeight() - 4, Math.max(level.getSeaLevel() + 3, level.getHeight(Heightmap.Types.MOTION_BLOCKING, around.getX(), around.getZ()) + 2));
        BlockPos p = new BlockPos(around.getX(), y, around.getZ());
        // Places a 5x5 glass floor under the fallback position so the player has something to
        // stand on.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) level.setBlockAndUpdate(p.offset(x, -1, z), Blocks.GLASS.defaultBlockState());
        return p;
    }

    /**
     * Returns 1 only when the player ended up in the exploration level. Entry is refused once the
     * scheduled reset time has passed, even if reset has not yet run.
     */
    private static int enter(ServerPlayer p) {
        MinecraftServer server = p.getServer(); Session s = SESSIONS.get(server); ServerLevel level = server.getLevel(KEY);
        if (s == null || s.unavailable || level == null || java.time.Instant.now().getEpochSecond() >= ExplorationSchedule.next(s.state.cycle())) { p.sendSystemMessage(LibraryText.literal("탐험 차원을 준비 중입니다. 잠시 후 다시 시도하세요.")); return 0; }
        // Already inside returns 0 without a message. Arrivals are searched around the world
        // origin.
        if (p.serverLevel() == level) return 0; BlockPos pos = arrival(level, BlockPos.ZERO);
        CompoundTag back = new CompoundTag();
        back.putString("dimension", p.level().dimension().location().toString());
        back.putDouble("x", p.getX());
        back.putDouble("y", p.getY());
        back.putDouble("z", p.getZ());
        back.putFloat("yaw", p.getYRot());
        back.putFloat("pitch", p.getXRot());
        p.stopRiding();
        p.teleportTo(level, pos.getX()+.5, pos.getY(), pos.getZ()+.5, p.getYRot(), 0);
        // Return data and generation are stored only after a successful teleport, so a failed move
        // leaves any earlier return point in place.
        if (p.serverLevel() != level) return 0; p.getPersistentData().put(RETURN, back); p.fallDistance = 0; p.getPersistentData().putString(GENERATION, s.state.generation()); p.sendSystemMessage(LibraryText.literal("탐험 차원: 매일 한국 시간 오전 6시 초기화. 건축물과 보관함은 보존되지 않습니다. 귀환: /akashic_explore leave")); return 1;
    }

    /**
     * Does nothing and returns 0 unless the player is in the exploration dimension. Otherwise it
     * sends them to a safe point near the overworld shared spawn.
     */
    private static int leave(ServerPlayer p) {
        if (!p.level().dimension().equals(KEY)) return 0; ServerLevel overworld = p.getServer().overworld(); BlockPos pos = arrival(overworld, overworld.getSharedSpawnPos());
        p.stopRiding(); p.teleportTo(overworld, pos.getX()+.5, pos.getY(), pos.getZ()+.5, p.getYRot(), 0); if (p.serverLevel() != overworld) return 0; p.getPersistentData().remove(RETURN); p.fallDistance = 0; p.getPersistentData().remove(GENERATION); p.sendSystemMessage(LibraryText.literal("오버월드 스폰으로 안전 귀환했습니다.")); return 1;
    }

    /**
     * A player whose stored generation differs from the current one, or who logs in when no usable
     * Session exists, loses an exploration respawn point and is moved out. leave only acts when
     * they are inside.
     */
    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) { if (event.getEntity() instanceof ServerPlayer p) { Session s = SESSIONS.get(p.getServer()); if (s == null || s.unavailable || !s.state.generation().equals(p.getPersistentData().getString(GENERATION))) { clearExplorationRespawn(p); leave(p); } } }
    private static void clearExplorationRespawn(ServerPlayer p) { if (p.getRespawnDimension().equals(KEY)) p.setRespawnPosition(Level.OVERWORLD, null, 0, false, false); }
    /**
     * Same generation check as login, but only for players who respawned inside the exploration
     * dimension.
     */
    @SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent event) { if (event.getEntity() instanceof ServerPlayer p && p.level().dimension().equals(KEY)) { Session s = SESSIONS.get(p.getServer()); if (s == null || s.unavailable || !s.state.generation().equals(p.getPersistentData().getString(GENERATION))) { clearExplorationRespawn(p); leave(p); } } }
    /**
     * Arriving by any route records the current generation, so a later login check passes. If no
     * usable Session exists, the player is sent back out instead.
     */
    @SubscribeEvent public static void changed(PlayerEvent.PlayerChangedDimensionEvent event) { if (event.getEntity() instanceof ServerPlayer p && p.level().dimension().equals(KEY)) { Session s = SESSIONS.get(p.getServer()); if (s == null || s.unavailable) leave(p); else p.getPersistentData().putString(GENERATION, s.state.generation()); } }

    /**
     * Adds the enter, leave and status commands for any player. reset needs permission level 2 and
     * the extra confirm word, and its result is reported as 1 or 0.
     */
    @SubscribeEvent public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("akashic_explore").then(Commands.literal("enter").executes(c -> enter(c.getSource().getPlayerOrException())))
                .then(Commands.literal("leave").executes(c -> leave(c.getSource().getPlayerOrException())))
                .then(Commands.literal("status").executes(c -> { Session s = SESSIONS.get(c.getSource().getServer()); String text = s == null ? "탐험 차원 준비 중" : "탐험 차원 · " + (s.unavailable ? "입장 잠김" : "입장 가능") + " · 다음 초기화: " + java.time.Instant.ofEpochSecond(ExplorationSchedule.next(s.state.cycle())).atZone(ExplorationSchedule.ZONE); c.getSource().sendSuccess(() -> LibraryText.literal(text), false); return 1; }))
                .then(Commands.literal("reset").requires(c -> c.hasPermission(2)).then(Commands.literal("confirm").executes(c -> reset(c.getSource().getServer()) ? 1:0))));
    }

    private static final Logger LOG = LogUtils.getLogger();
}
