// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture: holds its image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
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
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
