// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: called members only.
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }

    /** A structure started in a chunk: the chunk keeps the start. */
    public void setStartForStructure(net.minecraft.core.SectionPos section, net.minecraft.world.level.levelgen.structure.Structure structure,
            net.minecraft.world.level.levelgen.structure.StructureStart start, net.minecraft.world.level.chunk.ChunkAccess chunk) {
        chunk.setStartForStructure(structure, start);
    }
}
