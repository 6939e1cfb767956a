// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: called members only.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    default ServerLevel getLevel() { return (ServerLevel) this; }

    default ServerLevel m_6018_() { return getLevel(); }
}
