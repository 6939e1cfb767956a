// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkSource: called members only.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class ChunkSource {
    protected final Level chunkLevel;

    public ChunkSource(Level level) {
        this.chunkLevel = level;
    }

    protected ChunkSource() {
        this(null);
    }

    // Every chunk of the stand-in level counts as loaded.
    public LevelChunk getChunkNow(int chunkX, int chunkZ) {
        return chunkLevel == null ? null : (LevelChunk) chunkLevel.getChunk(chunkX, chunkZ);
    }
    public LevelChunk m_7131_(int chunkX, int chunkZ) { return getChunkNow(chunkX, chunkZ); }

    public int getLoadedChunksCount() { return chunkLevel == null ? 0 : chunkLevel.loadedChunkCount(); }
    public int m_8482_() { return getLoadedChunksCount(); }

    public boolean hasChunk(int chunkX, int chunkZ) { return getChunkNow(chunkX, chunkZ) != null; }
    public boolean m_5563_(int chunkX, int chunkZ) { return hasChunk(chunkX, chunkZ); }
}
