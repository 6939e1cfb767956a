// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture: called members only.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
    public static final int f_118083_ = NO_OVERLAY;
}
