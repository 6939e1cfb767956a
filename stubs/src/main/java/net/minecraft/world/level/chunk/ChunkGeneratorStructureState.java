// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState: called members only.
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
}
