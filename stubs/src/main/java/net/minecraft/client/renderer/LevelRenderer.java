// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: no drawing.
package net.minecraft.client.renderer;

public class LevelRenderer {
    private int fullRebuilds;

    public void allChanged() {
        fullRebuilds++;
    }

    public void m_109818_() {
        allChanged();
    }

    public void needsUpdate() {
        fullRebuilds++;
    }

    public void m_109826_() {
        needsUpdate();
    }

    public int rebuildCount() {
        return fullRebuilds;
    }

    // Each frame, the sections around the camera: none are built.
    public void setupRender(net.minecraft.client.Camera camera, net.minecraft.client.renderer.culling.Frustum frustum, boolean hasCapturedFrustum,
            boolean isSpectator) {
    }
}
