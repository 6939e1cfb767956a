// Stand-in for Minecraft's net.minecraft.nbt.Tag: called members only.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    byte TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    String getAsString();

    default byte m_7060_() {
        return getId();
    }

    default Tag m_6426_() {
        return copy();
    }

    default String m_7916_() {
        return getAsString();
    }
}
