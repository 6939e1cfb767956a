// Stand-in for Minecraft's net.minecraft.nbt.LongTag: called members only.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) {
        this.data = data;
    }

    public static LongTag valueOf(long data) {
        // Never cached here; Minecraft caches -128 to 1024.
        return new LongTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }

    @Override
    public LongTag copy() {
        return this;
    }
}
