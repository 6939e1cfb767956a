// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: called members only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;

public interface LevelAccessor extends LevelReader, EntityGetter {
    MinecraftServer getServer();

    RandomSource getRandom();

    long getGameTime();

    long getDayTime();

    Difficulty getDifficulty();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    ChunkSource getChunkSource();

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean moving);

    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker);

    boolean addFreshEntity(Entity entity);

    void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

    void levelEvent(Player except, int type, BlockPos pos, int data);

    default void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }

    default boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }

    /**
     * This is empty here, so it updates nothing, where Minecraft's Level notifies the block's
     * neighbours.
     */
    default void blockUpdated(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    default MinecraftServer m_7654_() { return getServer(); }
    default RandomSource m_213780_() { return getRandom(); }
    default Difficulty m_46791_() { return getDifficulty(); }
    default DifficultyInstance m_6436_(BlockPos pos) { return getCurrentDifficultyAt(pos); }
    default ChunkSource m_7726_() { return getChunkSource(); }
    default boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags); }
    default boolean m_7471_(BlockPos pos, boolean moving) { return removeBlock(pos, moving); }
    default boolean m_46961_(BlockPos pos, boolean drop) { return destroyBlock(pos, drop); }
    default boolean m_7967_(Entity entity) { return addFreshEntity(entity); }
    default void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound, source, volume, pitch);
    }
    default void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }
    default void m_46796_(int type, BlockPos pos, int data) { levelEvent(type, pos, data); }
}
