// Stand-in for Minecraft's net.minecraft.SharedConstants: called members only.
package net.minecraft;

public final class SharedConstants {
    private static final WorldVersion VERSION = new WorldVersion();

    private SharedConstants() {
    }

    public static WorldVersion getCurrentVersion() {
        return VERSION;
    }

    public static WorldVersion m_183709_() {
        return getCurrentVersion();
    }
}
