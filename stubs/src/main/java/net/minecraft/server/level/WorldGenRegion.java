// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion: the level a chunk's generation writes through (its
// structures' pieces and its features); called members only.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public ServerLevel m_6018_() {
        return getLevel();
    }

    /** A generation write (where the Spore mixin hooks): the region writes through to its level. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursion) {
        // Writes go through to the whole level here with no bounds check. The game's
        // WorldGenRegion refuses a write outside the chunks its region holds, logging it and
        // returning false.
        return level.setBlock(pos, state, flags, recursion);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    @Override
    public long getSeed() { return level.getSeed(); }

    // The rest reads (and adds to) the level itself.
    @Override public MinecraftServer getServer() { return level.getServer(); }
    @Override public RandomSource getRandom() { return level.getRandom(); }
    @Override public long getGameTime() { return level.getGameTime(); }
    @Override public long getDayTime() { return level.getDayTime(); }
    @Override public Difficulty getDifficulty() { return level.getDifficulty(); }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return level.getCurrentDifficultyAt(pos); }
    @Override public ChunkSource getChunkSource() { return level.getChunkSource(); }
    @Override public boolean removeBlock(BlockPos pos, boolean moving) { return level.removeBlock(pos, moving); }
    @Override public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) { return level.destroyBlock(pos, drop, breaker); }
    /**
     * The entity goes straight into the level here. The game's region adds it to the chunk being
     * generated instead.
     */
    @Override public boolean addFreshEntity(Entity entity) { return level.addFreshEntity(entity); }
    @Override public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { }
    @Override public void levelEvent(Player except, int type, BlockPos pos, int data) { }
    @Override public boolean isClientSide() { return false; }
    @Override public Holder<Biome> getBiome(BlockPos pos) { return level.getBiome(pos); }
    /**
     * Any chunk of the level is returned here, while the game's region throws for a chunk outside
     * its own.
     */
    @Override public ChunkAccess getChunk(int chunkX, int chunkZ) { return level.getChunk(chunkX, chunkZ); }
    @Override public int getHeight(Heightmap.Types type, int x, int z) { return level.getHeight(type, x, z); }
    @Override public WorldBorder getWorldBorder() { return level.getWorldBorder(); }
    @Override public RegistryAccess registryAccess() { return level.registryAccess(); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }
    @Override public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    @Override public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return level.getEntities(except, box, filter); }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) { return level.getEntitiesOfClass(type, box, filter); }
    @Override public List<? extends Player> players() { return level.players(); }
}
