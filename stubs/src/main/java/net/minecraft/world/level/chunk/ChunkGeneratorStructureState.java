// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState: called members only. The level's
// seed and the structure sets of its data.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class ChunkGeneratorStructureState {
    private final long seed;
    private final List<Holder<StructureSet>> sets;

    public ChunkGeneratorStructureState(long seed, List<Holder<StructureSet>> sets) {
        this.seed = seed;
        this.sets = sets;
    }

    public ChunkGeneratorStructureState() {
        this(0L, List.of());
    }

    public long getLevelSeed() { return seed; }

    public List<Holder<StructureSet>> possibleStructureSets() { return sets; }
}
