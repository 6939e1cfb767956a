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

    /** A generation write (where the Spore mixin hooks): the region writes through to its level. */
    public boolean setBlock(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags, int recursion) {
        return level.setBlock(pos, state, flags, recursion);
    }
}
