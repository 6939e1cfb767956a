// Stand-in for Minecraft's net.minecraft.nbt.ShortTag: called members only.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    public ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        // Never cached here; Minecraft caches -128 to 1024.
        return new ShortTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }

    @Override
    public ShortTag copy() {
        return this;
    }
}
