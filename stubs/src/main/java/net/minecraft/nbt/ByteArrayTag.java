// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag: called members only.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    public byte[] getAsArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public ByteArrayTag copy() {
        return new ByteArrayTag(data.clone());
    }

    @Override
    public String getAsString() {
        // Minecraft prints SNBT such as [B;1B,2B]; this stub prints the Arrays.toString form such
        // as [1, 2].
        return Arrays.toString(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag t && Arrays.equals(t.data, data);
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
