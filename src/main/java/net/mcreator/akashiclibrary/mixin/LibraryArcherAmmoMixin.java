/*
 * Lets ArcherAmmo override the projectile a player would fire from a bow. The result of
 * Player.getProjectile is passed to ArcherAmmo.projectile along with the player and bow, and what
 * that returns becomes the final answer.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.archer.ArcherAmmo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class LibraryArcherAmmoMixin {
    /**
     * Runs at RETURN, so the normal search has already finished and its result, possibly empty, is
     * available as the fallback.
     */
    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    private void akashic$virtualAmmo(ItemStack bow, CallbackInfoReturnable<ItemStack> ci) {
        ci.setReturnValue(ArcherAmmo.projectile((Player) (Object) this, bow, ci.getReturnValue()));
    }
}
