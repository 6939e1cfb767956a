// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess: called members only.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    private final java.util.Map<net.minecraft.world.level.levelgen.structure.Structure, net.minecraft.world.level.levelgen.structure.StructureStart> starts = new java.util.LinkedHashMap<>();

    protected ChunkAccess(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    public ChunkPos getPos() { return chunkPos; }
    public ChunkPos m_7697_() { return getPos(); }

    // The structures that started in this chunk.
    public void setStartForStructure(net.minecraft.world.level.levelgen.structure.Structure structure, net.minecraft.world.level.levelgen.structure.StructureStart start) {
        // Stores the start without marking the chunk unsaved as Minecraft does.
        starts.put(structure, start);
    }

    /**
     * Returns the live, writable map, whereas Minecraft's is an unmodifiable view.
     */
    public java.util.Map<net.minecraft.world.level.levelgen.structure.Structure, net.minecraft.world.level.levelgen.structure.StructureStart> getAllStarts() { return starts; }

    public abstract int getHeight(Heightmap.Types type, int x, int z);

    public abstract Holder<Biome> getNoiseBiome(int x, int y, int z);
}
