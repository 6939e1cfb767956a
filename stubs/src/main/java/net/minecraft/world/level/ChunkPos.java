// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos: called members only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public ChunkPos(long packed) {
        this((int) packed, (int) (packed >> 32));
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public long toLong() { return asLong(x, z); }
    public long m_45588_() { return toLong(); }

    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public int getMaxBlockX() { return (x << 4) + 15; }
    public int getMaxBlockZ() { return (z << 4) + 15; }
    public int getMiddleBlockX() { return (x << 4) + 7; }
    public int getMiddleBlockZ() { return (z << 4) + 7; }
    public int m_45604_() { return getMinBlockX(); }
    public int m_45605_() { return getMinBlockZ(); }
    public int m_45608_() { return getMaxBlockX(); }
    public int m_45609_() { return getMaxBlockZ(); }

    public BlockPos getWorldPosition() { return new BlockPos(getMinBlockX(), 0, getMinBlockZ()); }
    public BlockPos getBlockAt(int dx, int y, int dz) { return new BlockPos(getMinBlockX() + dx, y, getMinBlockZ() + dz); }
    public BlockPos m_151384_(int dx, int y, int dz) { return getBlockAt(dx, y, dz); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.x == x && c.z == z;
    }

    /**
     * Hashes the packed long, where Minecraft mixes x and z with its own multiply-and-add formula;
     * equal positions still hash alike.
     */
    @Override
    public int hashCode() { return Long.hashCode(toLong()); }

    @Override
    public String toString() { return "[" + x + ", " + z + "]"; }
}
