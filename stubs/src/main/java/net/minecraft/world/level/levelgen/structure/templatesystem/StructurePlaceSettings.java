// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings: called members only.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;
    private boolean ignoreEntities;

    public StructurePlaceSettings setRotation(Rotation rotation) { this.rotation = rotation; return this; }
    public StructurePlaceSettings setMirror(Mirror mirror) { this.mirror = mirror; return this; }
    public StructurePlaceSettings setIgnoreEntities(boolean ignore) { this.ignoreEntities = ignore; return this; }

    public Rotation getRotation() { return rotation; }
    public Mirror getMirror() { return mirror; }
    public boolean isIgnoreEntities() { return ignoreEntities; }
}
