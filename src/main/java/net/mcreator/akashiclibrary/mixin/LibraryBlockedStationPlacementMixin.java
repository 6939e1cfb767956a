/*
 * Stops block items flagged by LibraryBlockedStations from being placed, by returning FAIL from
 * the head of BlockItem.place before any placement logic runs.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.content.LibraryBlockedStations;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class LibraryBlockedStationPlacementMixin {
    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private void akashic$deny(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // The check uses the stack in the placing context, so every block item placement passes
        // through it, and unflagged items continue normally.
        if (LibraryBlockedStations.blockedItem(context.getItemInHand())) cir.setReturnValue(InteractionResult.FAIL);
    }
}
