// Stand-in for Minecraft's net.minecraft.world.item.component.CustomData (1.21): an item's free-form compound.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/**
 * Lacks Minecraft's contains and update; only of, copyTag and isEmpty read it.
 */
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }
    public boolean isEmpty() { return tag.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof CustomData other && tag.equals(other.tag); }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag.toString(); }
}
