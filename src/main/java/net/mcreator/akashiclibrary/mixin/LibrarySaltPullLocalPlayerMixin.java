/*
 * Stops the client-side local player from being pushed out of blocks while SaltCrabPull.active is
 * true for them.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LibrarySaltPullLocalPlayerMixin {
	@Inject(method = "moveTowardsClosestSpace", at = @At("HEAD"), cancellable = true)
	private void akashic$pullPushout(double x, double z, CallbackInfo ci) {
		// Cancels at the head, so the x and z arguments are ignored and no push-out happens for
		// this call.
		if (SaltCrabPull.active((LocalPlayer) (Object) this)) ci.cancel();
	}
}
