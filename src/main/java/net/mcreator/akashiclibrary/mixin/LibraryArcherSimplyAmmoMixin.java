/*
 * Makes the Simply Bows infinite-ammo check return true for a player whose bow ArcherAmmo.enabled
 * accepts.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.archer.ArcherAmmo;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.sweenus.simplybows.util.BowUser", remap = false)
public abstract class LibraryArcherSimplyAmmoMixin {
    @Inject(method = "hasInfiniteAmmo", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$extraArrows(LivingEntity user, ItemStack bow, ItemStack arrow, CallbackInfoReturnable<Boolean> ci) {
        // Non-player users, and players whose bow is not enabled, fall through to the original
        // check. The arrow argument is not consulted.
        if (user instanceof Player player && ArcherAmmo.enabled(player, bow)) ci.setReturnValue(true);
    }
}
