// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess: called members only.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;

    protected ChunkAccess(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    public ChunkPos getPos() { return chunkPos; }
    public ChunkPos m_7697_() { return getPos(); }

    public abstract int getHeight(Heightmap.Types type, int x, int z);

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z);
}
