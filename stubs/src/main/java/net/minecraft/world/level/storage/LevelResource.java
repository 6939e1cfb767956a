// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelResource: called members only.
package net.minecraft.world.level.storage;

public final class LevelResource {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource GENERATED_DIR = new LevelResource("generated");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    @Override
    public String toString() { return "/" + id; }
}
