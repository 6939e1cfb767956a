// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart: called members only.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final Structure structure;

    public StructureStart(Structure structure) {
        this.structure = structure;
    }

    public Structure getStructure() { return structure; }
    public Structure m_226861_() { return getStructure(); }
}
