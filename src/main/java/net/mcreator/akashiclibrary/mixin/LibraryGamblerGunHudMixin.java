/*
 * Cancels both onRenderOverlay and onRenderTick at their start whenever
 * GamblerClient.localActive() returns true; otherwise both run normally.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.client.event.RenderCrosshairEvent;

import net.mcreator.akashiclibrary.client.gambler.GamblerClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides TACZ's crosshair while the local gambler state is active.
 */
@Mixin(value = RenderCrosshairEvent.class, remap = false)
public abstract class LibraryGamblerGunHudMixin {
	/**
	 * One handler serves both methods because it takes only the callback and none of either
	 * method's own parameters.
	 */
	@Inject(method = {"onRenderOverlay", "onRenderTick"}, at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$cardCrosshair(CallbackInfo callback) {
		if (GamblerClient.localActive())
			callback.cancel();
	}
}
