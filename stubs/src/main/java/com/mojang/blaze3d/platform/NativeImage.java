// Stand-in for Mojang's blaze3d com.mojang.blaze3d.platform.NativeImage: an int pixel array.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int m_84982_() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int m_85084_() {
        return height;
    }

    /**
     * There is no bounds check: an x past the width lands in the next row, where Minecraft throws.
     */
    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public void m_84988_(int x, int y, int abgr) {
        setPixelRGBA(x, y, abgr);
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    public int m_84985_(int x, int y) {
        return getPixelRGBA(x, y);
    }

    @Override
    public void close() {
    }
}
