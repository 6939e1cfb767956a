// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion: called members only.
package net.minecraft.server.level;

public class WorldGenRegion {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ServerLevel m_6018_() {
        return getLevel();
    }
}
