/*
 * Lets SteamMechRuntime take over player movement. At the head of travel, it asks helicopterTravel
 * whether it handled the player, and if so cancels vanilla travel. When helicopterTravel returns
 * false, movement proceeds normally with the original input.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class LibraryHelicopterTravelMixin {

	@Inject(method = "travel", at = @At("HEAD"), cancellable = true)
	private void akashic$helicopterFlight(Vec3 movement, CallbackInfo callback) {
		if (SteamMechRuntime.helicopterTravel((Player) (Object) this)) {
			callback.cancel();
		}
	}
}
