// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: mixin target, no drawing.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
