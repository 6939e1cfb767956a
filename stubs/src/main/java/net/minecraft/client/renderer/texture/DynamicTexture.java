// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture: holds its image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage f_117977_;

    public DynamicTexture(NativeImage pixels) {
        this.f_117977_ = pixels;
        // The upload is recorded for the render thread, as the game does off that thread.
        com.mojang.blaze3d.systems.RenderSystem.recordRenderCall(this::upload);
    }

    public NativeImage getPixels() {
        return f_117977_;
    }

    public NativeImage m_117991_() {
        return getPixels();
    }

    public void upload() {
    }

    public void m_117985_() {
        upload();
    }

    @Override
    public void close() {
        if (f_117977_ != null) f_117977_.close();
        f_117977_ = null;
    }
}
