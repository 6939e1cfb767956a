/*
 * Suppresses the targeted EmcOverlay's overlay text while ClientEmcVisibility.hidden() is true.
 * @Pseudo lets this load when that class is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.client.emc.ClientEmcVisibility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.miguellopesdel.projectex.client.EmcOverlay", remap = false)
public abstract class LibraryProjectExEmcOverlayMixin {
	@Inject(method = "onOverlayText", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$hideLockedEmc(CallbackInfo ci) {
		// Cancelling at the head means none of the method body runs, so no text is added for that
		// call.
		if (ClientEmcVisibility.hidden()) ci.cancel();
	}
}
