/*
 * Routes the player-heading reads in the targeted FTBChunksClient.renderHud through
 * ShipNavigationCompat.mountedWorldYaw. The HUD therefore draws with the value that method returns
 * instead of the raw m_146908_ result.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.ship.ShipNavigationCompat;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "dev.ftb.mods.ftbchunks.client.FTBChunksClient", remap = false)
public abstract class LibraryShipMinimapHeadingMixin {
	/**
	 * require = 2 and allow = 2 make loading fail unless exactly two matching calls are found.
	 */
	@WrapOperation(
			method = "renderHud",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;m_146908_()F", remap = false),
			require = 2,
			allow = 2,
			remap = false
	)
	private float akashic$worldHeading(LocalPlayer player, Operation<Float> original) {
		// The original value is still read and handed over together with the player.
		return ShipNavigationCompat.mountedWorldYaw(player, original.call(player));
	}
}
