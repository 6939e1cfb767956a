// Stand-in for Minecraft's net.minecraft.core.SectionPos: called members only.
package net.minecraft.core;

public class SectionPos {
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
