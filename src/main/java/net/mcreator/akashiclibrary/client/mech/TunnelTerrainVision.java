package net.mcreator.akashiclibrary.client.mech;

import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

/** Client-side toggle for terrain vision while a tunnel drill view is active. */
public final class TunnelTerrainVision {
    /**
     * Starts false, so the first tick where active() is true also triggers a refresh.
     */
    private static boolean previous;

    /** True while the local player's drill view is active and the camera is not out in the open. */
    public static boolean active() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || !TunnelDrillRuntime.viewActive(mc.f_91074_)) return false;
        // A bore that is not clear keeps vision on wherever the camera is.
        if (!TunnelDrillRuntime.clear(mc.f_91074_)) return true;
        BlockPos camera = BlockPos.m_274446_(mc.f_91063_.m_109153_().m_90583_());
        // In a clear bore, vision stays on only while the camera is in a loaded chunk and below the
        // column's surface height (leaves ignored).
        return mc.f_91073_.m_46805_(camera) && camera.m_123342_()
            < mc.f_91073_.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, camera.m_123341_(), camera.m_123343_()) - 1;
    }

    /**
     * Must run every client tick; the refresh fires only on ticks where active() changes.
     */
    public static void tick() {
        boolean now = active();
        if (now != previous) {
            // Refresh the level renderer once whenever the state flips.
            Minecraft.m_91087_().f_91060_.m_109826_();
            previous = now;
        }
    }
}
