/*
 * While ArcherMode is active for a player, the Many Bows scatter bow sees eight arrows available.
 * Every arrow consumption reports success without the original consumption running.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.archer.ArcherMode;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.bandit.many_bows.item.ScatterBow", remap = false)
public abstract class LibraryArcherScatterAmmoMixin {
    @Inject(method = "countArrows", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$fanCount(Player player, CallbackInfoReturnable<Integer> ci) {
        // Eight is returned whatever the inventory holds. Outside archer mode the original count
        // runs.
        if (ArcherMode.active(player)) ci.setReturnValue(8);
    }

    @Inject(method = "consumeArrow", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$fanCost(Player player, int count, CallbackInfoReturnable<Boolean> ci) {
        // Returning true at HEAD skips the original removal of arrows, whatever count is
        // requested.
        if (ArcherMode.active(player)) ci.setReturnValue(true);
    }
}
