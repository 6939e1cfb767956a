// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource: called members only.
package net.minecraft.server.packs.repository;

public final class PackSource {
    public static final PackSource DEFAULT = new PackSource("default");
    public static final PackSource BUILT_IN = new PackSource("built-in");
    public static final PackSource WORLD = new PackSource("world");
    public static final PackSource SERVER = new PackSource("server");
    public static final PackSource f_10528_ = BUILT_IN;

    private final String name;

    private PackSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
