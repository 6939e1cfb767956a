/*
 * Cancels moveTowardsClosestSpace at its start while TunnelDrillRuntime.viewActive holds for the
 * local player, so the client does not push that player toward open space while they are inside
 * blocks.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LibraryTunnelLocalPlayerMixin {
    @Inject(method = "moveTowardsClosestSpace", at = @At("HEAD"), cancellable = true)
    private void akashic$tunnelNoEjection(double x, double z, CallbackInfo ci) {
        if (TunnelDrillRuntime.viewActive((LocalPlayer) (Object) this)) ci.cancel();
    }
}
