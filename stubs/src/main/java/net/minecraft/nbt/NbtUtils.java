// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils: called members only.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    static int[] uuidToInts(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    static UUID uuidFromInts(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public static IntArrayTag createUUID(UUID id) {
        return new IntArrayTag(uuidToInts(id));
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag a) || a.size() != 4) throw new IllegalArgumentException("Expected UUID tag, got " + tag);
        return uuidFromInts(a.getAsArray());
    }

    public static IntArrayTag m_129226_(UUID id) {
        return createUUID(id);
    }

    public static UUID m_129233_(Tag tag) {
        return loadUUID(tag);
    }
}
