// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: an empty world's generator that starts the
// structures of the level's structure sets.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Starts structures for an empty world: the height query always gives the level's minimum build
 * height and the base column is empty, where Minecraft's generators derive both from their
 * terrain.
 */
public class ChunkGenerator {
    // Decoding always yields a fresh generator.
    public static final Codec<ChunkGenerator> CODEC = Codec.unit(ChunkGenerator::new);

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return level.getMinBuildHeight();
    }
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getFirstOccupiedHeight(x, z, type, level, random);
    }

    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random) {
        return new NoiseColumn(level.getMinBuildHeight(), new BlockState[0]);
    }
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        return getBaseColumn(x, z, level, random);
    }

    // Structure starts (where the Lost City and OreSpawn mixins hook them): each structure set whose placement picks this
    // chunk tries its entries, a weighted pick first, until one starts.
    public void createStructures(net.minecraft.core.RegistryAccess registries, ChunkGeneratorStructureState state,
            net.minecraft.world.level.StructureManager structures, ChunkAccess chunk,
            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templates) {
        net.minecraft.world.level.ChunkPos pos = chunk.getPos();
        net.minecraft.core.SectionPos section = net.minecraft.core.SectionPos.of(pos, 0);
        java.util.Random random = new java.util.Random(state.getLevelSeed() ^ pos.toLong());
        for (net.minecraft.core.Holder<net.minecraft.world.level.levelgen.structure.StructureSet> set : state.possibleStructureSets()) {
            if (!set.value().placement().isStructureChunk(state.getLevelSeed(), pos.x, pos.z)) continue;
            java.util.List<net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry> entries = new java.util.ArrayList<>(set.value().structures());
            while (!entries.isEmpty()) {
                int roll = random.nextInt(entries.stream().mapToInt(net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry::weight).sum());
                var pick = entries.get(0);
                for (var entry : entries) {
                    pick = entry;
                    if ((roll -= entry.weight()) < 0) break;
                }
                // A null random state is passed on here, where the game passes the structure
                // state's own random state.
                if (tryGenerateStructure(pick, structures, registries, null, templates, state.getLevelSeed(), chunk, pos, section)) break;
                entries.remove(pick);
            }
        }
    }

    /** The structure's start in this chunk, kept by the chunk when there is one. */
    private boolean tryGenerateStructure(net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry entry,
            net.minecraft.world.level.StructureManager structures, net.minecraft.core.RegistryAccess registries, RandomState random,
            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templates, long seed, ChunkAccess chunk,
            net.minecraft.world.level.ChunkPos pos, net.minecraft.core.SectionPos section) {
        net.minecraft.world.level.levelgen.structure.Structure structure = entry.structure().value();
        var start = structure.generate(new net.minecraft.world.level.levelgen.structure.Structure.GenerationContext(this, random, chunk, pos),
                chunk.getNoiseBiome(pos.getMiddleBlockX() >> 2, 0, pos.getMiddleBlockZ() >> 2));
        if (start == null) return false;
        structures.setStartForStructure(section, structure, start, chunk);
        return true;
    }
}
