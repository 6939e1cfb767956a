/*
 * Cancels crafting at a TaCZ gun smith table whose block id is flagged by LibraryBlockedStations.
 * Because the cancel happens at the head of doCraft, nothing is crafted.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.inventory.GunSmithTableMenu;

import net.mcreator.akashiclibrary.content.LibraryBlockedStations;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GunSmithTableMenu.class, remap = false)
public abstract class LibraryBlockedTaczCraftMixin {
    @Inject(method = "doCraft", at = @At("HEAD"), cancellable = true)
    private void akashic$deny(ResourceLocation recipeId, Player player, CallbackInfo ci) {
        // The id comes from the open menu itself rather than from the recipe, so every recipe at a
        // flagged table is refused.
        if (LibraryBlockedStations.blockedId(((GunSmithTableMenu) (Object) this).getBlockId())) ci.cancel();
    }
}
