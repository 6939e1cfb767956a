/*
 * Makes canBreatheUnderwater return true for a player who is transformed according to
 * SteamMechRuntime. It also returns true when the vehicle that FutureTransport.riding reports for
 * the player is sealed according to FutureTransport.sealed.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LibraryMechBreathingMixin {
	@Inject(method = "canBreatheUnderwater", at = @At("HEAD"), cancellable = true)
	private void akashic$sealedTransformation(CallbackInfoReturnable<Boolean> callback) {
		// Non-players return without setting a value, so the original check decides for them.
		if (!((Object) this instanceof Player player))
			return;
		// When neither condition holds, no value is set and the original canBreatheUnderwater
		// result stands.
		if (SteamMechRuntime.transformed(player) || FutureTransport.sealed(FutureTransport.riding(player)))
			callback.setReturnValue(true);
	}
}
