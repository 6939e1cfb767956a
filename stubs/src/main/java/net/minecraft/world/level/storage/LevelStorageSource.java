// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelStorageSource: called members only.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

public class LevelStorageSource {
    public class LevelStorageAccess {
        private final Path levelDirectory;

        public LevelStorageAccess(Path levelDirectory) {
            this.levelDirectory = levelDirectory;
        }

        public Path getLevelPath(LevelResource resource) { return levelDirectory.resolve(resource.getId()).normalize(); }
    }
}
