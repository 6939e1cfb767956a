// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: called members only.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) {
        this.data = data;
    }

    /**
     * Always new; the game's reuses a shared zero tag.
     */
    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public DoubleTag copy() {
        return this;
    }
}
