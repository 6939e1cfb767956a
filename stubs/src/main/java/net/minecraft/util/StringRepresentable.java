// Stand-in for Minecraft's net.minecraft.util.StringRepresentable: called members only.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();

    default String m_7912_() {
        return getSerializedName();
    }
}
