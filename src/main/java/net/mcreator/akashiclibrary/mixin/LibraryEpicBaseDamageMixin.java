/*
 * Replaces the player patch's modified base damage with the incoming value itself, clamped to zero
 * or more. Cancelling at HEAD means none of the original method's own adjustments run.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch", remap = false)
public abstract class LibraryEpicBaseDamageMixin {
	@Inject(method = "getModifiedBaseDamage(F)F", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$base(float damage, CallbackInfoReturnable<Float> returnable) {
		// Example: -3.5 gives 0, 7.2 gives 7.2, and NaN or either infinity gives 0, so no
		// non-finite or negative damage leaves this method.
		returnable.setReturnValue(Float.isFinite(damage) ? Math.max(0.0F, damage) : 0.0F);
	}
}
