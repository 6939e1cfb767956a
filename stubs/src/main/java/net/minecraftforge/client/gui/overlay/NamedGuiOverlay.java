// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds the overlay as a plain Object, where Forge types it as IGuiOverlay.
 */
public record NamedGuiOverlay(ResourceLocation id, Object overlay) {
}
