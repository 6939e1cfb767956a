// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture: called members only.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    protected boolean blur;
    protected boolean mipmap;

    /**
     * Only stores the flags; Minecraft also sets them on the bound GL texture.
     */
    public void setFilter(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }

    public void m_117960_(boolean blur, boolean mipmap) {
        setFilter(blur, mipmap);
    }

    @Override
    public void close() {
    }
}
