// Stand-in for Minecraft's net.minecraft.world.level.Level: called members only.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public static final ResourceKey<Level> f_46428_ = OVERWORLD;
    public static final ResourceKey<Level> f_46429_ = NETHER;
    public static final ResourceKey<Level> f_46430_ = END;

    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    public final RandomSource f_46441_ = random;

    protected final ResourceKey<Level> dimension;
    protected MinecraftServer server;
    protected long gameTime;
    protected long dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;
    protected boolean raining;
    protected boolean thundering;
    protected BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    protected Holder<Biome> biome;
    protected final GameRules gameRules = new GameRules();
    protected final WorldBorder worldBorder = new WorldBorder();
    protected final DimensionDataStorage dataStorage = new DimensionDataStorage();
    protected final ChunkSource chunkSource = new ChunkSource(this);

    private final List<Entity> entities = new ArrayList<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.f_46443_ = clientSide;
    }

    protected Level() {
        this(OVERWORLD, false);
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public static boolean isInSpawnableBounds(BlockPos pos) {
        return pos.getY() >= -20000000 && pos.getY() < 20000000 && Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000;
    }

    public static boolean m_46741_(BlockPos pos) { return isInSpawnableBounds(pos); }

    // --- identity, time, weather ---
    @Override
    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }
    public ResourceKey<Level> m_46472_() { return dimension(); }

    @Override
    public MinecraftServer getServer() { return server; }

    public void setServer(MinecraftServer server) { this.server = server; }

    @Override
    public RandomSource getRandom() { return random; }

    @Override
    public long getGameTime() { return gameTime; }
    public long m_46467_() { return getGameTime(); }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    @Override
    public long getDayTime() { return dayTime; }
    public long m_46468_() { return getDayTime(); }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    // Advances the game and day counters by one tick.
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    /**
     * Day here is a fixed window of the day-time counter that ignores weather, while Minecraft's
     * Level judges it from the sky's darkness.
     */
    public boolean isDay() { return Math.floorMod(dayTime, 24000L) < 12542L || Math.floorMod(dayTime, 24000L) > 23459L; }
    public boolean isNight() { return !isDay(); }
    public boolean m_46461_() { return isDay(); }
    public boolean m_46462_() { return isNight(); }

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    public boolean m_46471_() { return isRaining(); }
    public boolean m_46470_() { return isThundering(); }

    @Override
    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // The position is ignored here, and inhabited time and moon brightness are passed as zero,
        // where Minecraft takes them from the chunk and the moon phase.
        return new DifficultyInstance(difficulty, dayTime, 0L, 0.0F);
    }

    public GameRules getGameRules() { return gameRules; }
    public GameRules m_46469_() { return getGameRules(); }

    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }
    public BlockPos m_220360_() { return getSharedSpawnPos(); }

    /**
     * This stub drops the angle, while Minecraft's Level stores it with the spawn position.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { this.sharedSpawnPos = pos; }

    @Override
    public WorldBorder getWorldBorder() { return worldBorder; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public DimensionDataStorage m_8895_() { return getDataStorage(); }

    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean mobBlast) {
        return explode(source, x, y, z, radius, mobBlast ? ExplosionInteraction.MOB : ExplosionInteraction.TNT);
    }

    /**
     * A blast of NONE breaks no block; a mob's breaks blocks only while mob griefing is on for it (the rule, then Forge's
     * griefing event); the start event may call it off.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        boolean griefing = interaction == ExplosionInteraction.MOB ? net.minecraftforge.event.ForgeEventFactory.getMobGriefingEvent(this, source)
                : interaction != ExplosionInteraction.NONE;
        Explosion explosion = new Explosion(this, source, x, y, z, radius, griefing ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.KEEP);
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Start(this, explosion)).isCanceled()) return explosion;
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }

    /**
     * This gives null whenever no server is set, while Minecraft's Level always returns its
     * registries.
     */
    @Override
    public RegistryAccess registryAccess() { return server == null ? null : server.registryAccess(); }

    public RecipeManager getRecipeManager() { return server == null ? null : server.getRecipeManager(); }
    public RecipeManager m_7465_() { return getRecipeManager(); }

    /**
     * One biome holder serves every position here, where Minecraft looks the biome up for each
     * position.
     */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    // --- blocks ---
    /** Host hook: the blocks set over the flat world (saved with the level on quit). */
    public Map<BlockPos, BlockState> placedBlocks() { return blocks; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.immutable());
        if (state != null) return state;
        // The flat world: stone below y 64 on the server, until a block is set there.
        return pos.getY() < 64 && !isClientSide ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    // Stores the state; on the server the old state's onRemove runs, as when a chunk changes a block.
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos key = pos.immutable();
        BlockState next = state == null ? Blocks.AIR.defaultBlockState() : state;
        BlockState old = getBlockState(key);
        if (old == next) return false;
        if (next.isAir() && (key.getY() >= 64 || isClientSide)) blocks.remove(key);
        else blocks.put(key, next);
        // The flags are ignored. Only the old state's onRemove runs, never the new state's
        // onPlace, and no neighbour, light or client update follows, unlike Minecraft's Level.
        if (!isClientSide) old.onRemove(this, key, next, false);
        if (old.getBlock() != next.getBlock()) {
            blockEntities.remove(key);
            if (next.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(key, next);
                if (blockEntity != null) setBlockEntity(blockEntity);
            }
        } else {
            BlockEntity blockEntity = blockEntities.get(key);
            if (blockEntity != null) blockEntity.setBlockState(next);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return setBlockAndUpdate(pos, state); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursion) { return setBlock(pos, state, flags); }

    @Override
    public boolean removeBlock(BlockPos pos, boolean moving) {
        // This always puts air, while Minecraft's Level puts the block of the fluid at that spot
        // and passes the moving flag on.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        // The drop and breaker arguments are ignored: nothing drops and no break effect is sent,
        // unlike Minecraft's Level.
        if (getBlockState(pos).isAir()) return false;
        return removeBlock(pos, false);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.immutable()); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos().immutable(), blockEntity);
    }

    public java.util.Set<BlockPos> blockEntityPositionsIn(ChunkPos chunk) {
        java.util.Set<BlockPos> out = new java.util.LinkedHashSet<>();
        for (BlockPos pos : blockEntities.keySet()) {
            if (pos.getX() >> 4 == chunk.x && pos.getZ() >> 4 == chunk.z) out.add(pos);
        }
        return out;
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos.immutable()); }

    public boolean isLoaded(BlockPos pos) { return hasChunkAt(pos); }
    public boolean m_46749_(BlockPos pos) { return isLoaded(pos); }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sendBlockUpdated(pos, oldState, newState, flags);
    }

    /**
     * This is empty here, where Minecraft's Level notifies the six neighbours.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) {
    }

    public void blockEntityChanged(BlockPos pos) {
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // This scans down from the top for the first block the heightmap type counts as opaque,
        // where Minecraft reads a stored heightmap.
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = y < 64 ? getBlockState(new BlockPos(x, y, z)) : blocks.get(new BlockPos(x, y, z));
            if (state != null && type.isOpaque(state)) return y + 1;
        }
        return getMinBuildHeight();
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) { return getChunkAt(chunkX, chunkZ); }

    public LevelChunk getChunkAt(BlockPos pos) { return getChunkAt(pos.getX() >> 4, pos.getZ() >> 4); }
    public LevelChunk m_46745_(BlockPos pos) { return getChunkAt(pos); }

    private LevelChunk getChunkAt(int chunkX, int chunkZ) {
        long key = ((long) chunkX & 0xFFFFFFFFL) | (((long) chunkZ & 0xFFFFFFFFL) << 32);
        return chunks.computeIfAbsent(key, k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public ChunkSource getChunkSource() { return chunkSource; }

    public int loadedChunkCount() { return chunks.size(); }

    // --- entities ---
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity == null || entitiesByUuid.containsKey(entity.getUUID())) return false;
        // The join event in both loaders' forms: cancelling refuses the entity.
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        if (bus.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this, false)).isCanceled()
                || bus.post(new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entities.add(entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        entitiesById.put(entity.getId(), entity);
        return true;
    }

    // Takes an entity out of the lists (what removal from the world does).
    public void removeEntity(Entity entity) {
        entities.remove(entity);
        entitiesByUuid.remove(entity.getUUID());
        entitiesById.remove(entity.getId());
    }

    public Entity getEntity(int id) {
        Entity entity = entitiesById.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }
    public Entity m_6815_(int id) { return getEntity(id); }

    /** The entity with that id or a part of a multipart one (Forge's parts), where the attack packet looks its target up. */
    public Entity getEntityOrPart(int id) {
        Entity entity = getEntity(id);
        if (entity != null) return entity;
        for (Entity owner : entitiesById.values()) {
            if (!owner.isRemoved() && owner.isMultipartEntity()) {
                for (Entity part : owner.getParts()) if (part.getId() == id) return part;
            }
        }
        return null;
    }

    public Entity getEntity(UUID id) {
        Entity entity = entitiesByUuid.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }
    public Entity m_8791_(UUID id) { return getEntity(id); }

    public Iterable<Entity> getAllEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities) if (!entity.isRemoved()) list.add(entity);
        return list;
    }
    public Iterable<Entity> m_8583_() { return getAllEntities(); }

    @Override
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity == except || entity.isRemoved()) continue;
            if (!entity.getBoundingBox().intersects(box)) continue;
            if (filter == null || filter.test(entity)) list.add(entity);
        }
        return list;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!type.isInstance(entity) || entity.isRemoved()) continue;
            if (!entity.getBoundingBox().intersects(box)) continue;
            T cast = type.cast(entity);
            if (filter == null || filter.test(cast)) list.add(cast);
        }
        return list;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.isRemoved()) list.add(player);
        }
        return list;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }
    public void m_7605_(Entity entity, byte event) { broadcastEntityEvent(entity, event); }

    // --- effects: nothing is rendered or played ---
    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound, source, volume, pitch);
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void levelEvent(Player except, int type, BlockPos pos, int data) {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return "Level[" + dimension + "]";
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }
}
