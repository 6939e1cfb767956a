// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder: called members only.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }

    /**
     * Only stores the centre; Minecraft's also notifies border listeners.
     */
    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void setSize(double size) { this.size = size; }

    /**
     * Computed without the clamp to the absolute maximum size that Minecraft applies to the
     * border's edges.
     */
    public double getMinX() { return centerX - size / 2.0D; }
    public double getMaxX() { return centerX + size / 2.0D; }
    public double getMinZ() { return centerZ - size / 2.0D; }
    public double getMaxZ() { return centerZ + size / 2.0D; }

    public boolean isWithinBounds(double x, double z) {
        return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ();
    }

    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX(), pos.getZ()); }

    public boolean isWithinBounds(ChunkPos pos) {
        return isWithinBounds(pos.getMinBlockX(), pos.getMinBlockZ()) && isWithinBounds(pos.getMaxBlockX(), pos.getMaxBlockZ());
    }

    public boolean m_61937_(BlockPos pos) { return isWithinBounds(pos); }
    public boolean isWithinBounds(AABB box) {
        return box.maxX > getMinX() && box.minX < getMaxX() && box.maxZ > getMinZ() && box.minZ < getMaxZ();
    }

    public boolean m_61935_(AABB box) { return isWithinBounds(box); }

    public Settings createSettings() { return new Settings(centerX, centerZ, size); }

    public void applySettings(Settings settings) {
        setCenter(settings.centerX, settings.centerZ);
        setSize(settings.size);
    }

    public static class Settings {
        private final double centerX;
        private final double centerZ;
        private final double size;

        public Settings(double centerX, double centerZ, double size) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.size = size;
        }
    }
}
