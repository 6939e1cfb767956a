// Stand-in for Minecraft's net.minecraft.core.SectionPos: called members only.
package net.minecraft.core;

public class SectionPos {
    private final int x, y, z;

    private SectionPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The section of a chunk at section height y (the structure starts' section). */
    public static SectionPos of(net.minecraft.world.level.ChunkPos chunk, int y) {
        return new SectionPos(chunk.x, y, chunk.z);
    }

    public int x() { return x; }
    public int y() { return y; }
    public int z() { return z; }

    public static int blockToSectionCoord(int block) {
        return block >> 4;
    }

    public static int blockToSectionCoord(double block) {
        return (int) Math.floor(block) >> 4;
    }

    public static int m_235865_(double block) {
        return blockToSectionCoord(block);
    }

    public static int sectionToBlockCoord(int section) {
        return section << 4;
    }
}
