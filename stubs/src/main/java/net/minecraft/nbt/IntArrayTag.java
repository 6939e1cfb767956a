// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: called members only.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayTag copy() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public String getAsString() {
        // Gives [1, 2], not Minecraft's SNBT form [I;1,2].
        return Arrays.toString(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
