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
}
