// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.SpikeFeature: called members only.
package net.minecraft.world.level.levelgen.feature;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.WorldGenLevel;

/**
 * Spike lists are always empty here, where the game gives ten seeded pillars per level.
 */
public class SpikeFeature extends Feature<Object> {
    // The stand-in End has no obsidian pillars.
    public static List<EndSpike> getSpikesForLevel(WorldGenLevel level) { return new ArrayList<>(); }
    public static List<EndSpike> m_66858_(WorldGenLevel level) { return getSpikesForLevel(level); }

    public static class EndSpike {
        private final int centerX;
        private final int centerZ;
        private final int radius;
        private final int height;
        private final boolean guarded;

        public EndSpike(int centerX, int centerZ, int radius, int height, boolean guarded) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.radius = radius;
            this.height = height;
            this.guarded = guarded;
        }

        public int getCenterX() { return centerX; }
        public int getCenterZ() { return centerZ; }
        public int getRadius() { return radius; }
        public int getHeight() { return height; }
        public boolean isGuarded() { return guarded; }
        public int m_66886_() { return getCenterX(); }
        public int m_66893_() { return getCenterZ(); }
        public int m_66896_() { return getRadius(); }
        public int m_66899_() { return getHeight(); }
    }
}
