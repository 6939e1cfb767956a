// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: called members only.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public long getAsLong() {
        return getAsNumber().longValue();
    }

    public int getAsInt() {
        return getAsNumber().intValue();
    }

    public short getAsShort() {
        return getAsNumber().shortValue();
    }

    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    public long m_7046_() {
        return getAsLong();
    }

    public int m_7047_() {
        return getAsInt();
    }

    public short m_7053_() {
        return getAsShort();
    }

    public byte m_7063_() {
        return getAsByte();
    }

    public double m_7061_() {
        return getAsDouble();
    }

    public float m_7057_() {
        return getAsFloat();
    }

    public Number m_8103_() {
        return getAsNumber();
    }

    @Override
    public String getAsString() {
        // Plain number text with no suffix; Minecraft's SNBT form adds one per type, as 5L, 5s,
        // 5b, 1.5f or 1.5d.
        return String.valueOf(getAsNumber());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
