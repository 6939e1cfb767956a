// Stand-in for Mojang's blaze3d com.mojang.blaze3d.platform.Window: a fixed-size window.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width = 854;
    private int height = 480;
    private double guiScale = 1.0;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int m_85445_() {
        return getGuiScaledWidth();
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

    public int m_85446_() {
        return getGuiScaledHeight();
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    /**
     * Always 0 here, where Minecraft returns the GLFW window handle.
     */
    public long getWindow() {
        return 0L;
    }
}
