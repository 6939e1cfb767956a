// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: called members only.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class Structure {
    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, LevelHeightAccessor heightAccessor) {
        public ChunkGenerator f_226622_() { return chunkGenerator; }
        public RandomState f_226624_() { return randomState; }
        public LevelHeightAccessor f_226629_() { return heightAccessor; }
    }
}
