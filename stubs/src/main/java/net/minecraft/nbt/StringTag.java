// Stand-in for Minecraft's net.minecraft.nbt.StringTag: called members only.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    public StringTag(String data) {
        // A null string becomes an empty one here; Minecraft throws NullPointerException.
        this.data = data == null ? "" : data;
    }

    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    public static StringTag m_129297_(String data) {
        return valueOf(data);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
