// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureSet: called members only. Its placement
// is the plainest random_spread: one candidate chunk in each square of spacing chunks, kept separation chunks from the next.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.core.Holder;

public record StructureSet(List<StructureSelectionEntry> structures, RandomSpread placement) {
    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {
    }

    public record RandomSpread(int spacing, int separation, int salt) {
        public boolean isStructureChunk(long seed, int chunkX, int chunkZ) {
            int regionX = Math.floorDiv(chunkX, spacing), regionZ = Math.floorDiv(chunkZ, spacing);
            java.util.Random random = new java.util.Random(regionX * 341873128712L + regionZ * 132897987541L + seed + salt);
            int range = spacing - separation;
            return chunkX == regionX * spacing + random.nextInt(range) && chunkZ == regionZ * spacing + random.nextInt(range);
        }
    }
}
