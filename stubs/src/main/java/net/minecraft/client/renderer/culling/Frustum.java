// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum: everything counts as visible.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean isVisible(AABB box) {
        return true;
    }

    public boolean m_113029_(AABB box) {
        return isVisible(box);
    }
}
