/*
 * Redirects one floating-item render call inside StorageScreenBase.renderSuper to
 * akashic$renderFloatingItem on LibraryFloatingItemInvoker, passing the same graphics, stack,
 * position and count text. Two redirects cover the call under its plain and production names, and
 * their shared group decides which one must succeed.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase", remap = false)
public abstract class LibrarySophisticatedScreenCompatMixin {
    /**
     * require = 0 lets each redirect miss on its own, while the group with min and max of 1
     * demands that exactly one of the two applies.
     */
    @Redirect(method = "renderSuper", require = 0, at = @At(value = "INVOKE",
            target = "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/StorageScreenBase;renderFloatingItem(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
            remap = false))
    @Group(name = "akashic$floatingItem", min = 1, max = 1)
    private void akashic$safeFloatingItem(@Coerce Object screen, GuiGraphics graphics, ItemStack stack,
                                          int x, int y, String countText) {
        ((LibraryFloatingItemInvoker) screen).akashic$renderFloatingItem(graphics, stack, x, y, countText);
    }

    /** Same call under its SRG name in production. */
    @Redirect(method = "renderSuper", require = 0, at = @At(value = "INVOKE",
            target = "Lnet/p3pp3rf1y/sophisticatedcore/client/gui/StorageScreenBase;m_280211_(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V",
            remap = false))
    @Group(name = "akashic$floatingItem", min = 1, max = 1)
    private void akashic$safeFloatingItemProduction(@Coerce Object screen, GuiGraphics graphics, ItemStack stack,
                                                    int x, int y, String countText) {
        ((LibraryFloatingItemInvoker) screen).akashic$renderFloatingItem(graphics, stack, x, y, countText);
    }
}
