// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: generates nothing (an empty world).
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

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

    // Structure starts (where the Lost City and OreSpawn mixins hook them): the empty world has no structure sets, so
    // a chunk gets none and no entry starts.
    public void createStructures(net.minecraft.core.RegistryAccess registries, ChunkGeneratorStructureState state,
            net.minecraft.world.level.StructureManager structures, ChunkAccess chunk,
            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templates) {
    }

    private boolean tryGenerateStructure(net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry entry,
            net.minecraft.world.level.StructureManager structures, net.minecraft.core.RegistryAccess registries, RandomState random,
            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templates, long seed, ChunkAccess chunk,
            net.minecraft.world.level.ChunkPos pos, net.minecraft.core.SectionPos section) {
        return false;
    }
}
