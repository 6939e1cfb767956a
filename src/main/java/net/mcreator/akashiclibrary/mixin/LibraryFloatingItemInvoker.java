/*
 * Lets other code call AbstractContainerScreen's non-public renderFloatingItem, which draws a
 * stack at given screen coordinates with optional text, by casting a screen to this interface.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractContainerScreen.class)
public interface LibraryFloatingItemInvoker {
    @Invoker("renderFloatingItem")
    void akashic$renderFloatingItem(GuiGraphics graphics, ItemStack stack, int x, int y, String text);
}
