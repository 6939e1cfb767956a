// Stand-in for Mojang's blaze3d com.mojang.blaze3d.systems.RenderSystem: no rendering, render calls run at once.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;

public final class RenderSystem {
    private static boolean cull = true;

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    public static void recordRenderCall(RenderCall call) {
        call.m_83909_();
    }

    /**
     * Always true, where Minecraft compares the current thread with the render thread.
     */
    public static boolean isOnRenderThread() {
        return true;
    }

    private RenderSystem() {
    }
}
