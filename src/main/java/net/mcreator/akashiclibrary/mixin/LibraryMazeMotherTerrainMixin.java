/*
 * Cancels MazeMother.breakIce before it runs whenever BossTerrainProtection.protects returns true
 * for this entity.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.terrain.BossTerrainProtection;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.obscuria.aquamirae.common.entities.MazeMother", remap = false)
public abstract class LibraryMazeMotherTerrainMixin {
	/**
	 * Cancelling at HEAD skips the whole method, whatever amount is passed. Otherwise, breakIce
	 * runs as usual.
	 */
	@Inject(method = "breakIce", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$iceOnly(int amount, CallbackInfo ci) {
		if (BossTerrainProtection.protects((Entity) (Object) this))
			ci.cancel();
	}
}
