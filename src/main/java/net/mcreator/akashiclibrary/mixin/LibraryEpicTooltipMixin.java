/*
 * Cancels the combat library's client itemTooltip event handler at its start, so none of that
 * handler's work is done.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "yesman.epicfight.client.events.engine.RenderEngine$Events", remap = false)
public abstract class LibraryEpicTooltipMixin {
	/**
	 * The handler takes only the callback, so it does not depend on the event parameter's type;
	 * cancelling at HEAD skips the whole body.
	 */
	@Inject(method = "itemTooltip", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$hide(CallbackInfo callback) {
		callback.cancel();
	}
}
