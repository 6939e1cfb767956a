// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel: called members only.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    default long getSeed() { return 0L; }

    default long m_7328_() { return getSeed(); }
}
