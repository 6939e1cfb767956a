/*
 * Hooks Camera.getMaxZoom. When the camera's entity is a player for whom
 * TunnelDrillRuntime.viewActive holds, the call returns the caller's requested distance without
 * running its own body, so any shortening it would apply is skipped. Other entities and inactive
 * players get the normal result.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public abstract class LibraryTunnelCameraMixin {
    @Shadow public abstract Entity m_90592_();

    @Inject(method = "getMaxZoom", at = @At("HEAD"), cancellable = true)
    private void akashic$tunnelCamera(double desired, CallbackInfoReturnable<Double> ci) {
        if (m_90592_() instanceof Player p && TunnelDrillRuntime.viewActive(p)) ci.setReturnValue(desired);
    }
}
