/*
 * Makes a Lycanites Spawner's isEnabled return false for any level that
 * LibraryLostCitySpawnRules.restricted flags. Other levels are left to the original check.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.lycanitesmobs.core.entity.spawner.Spawner", remap = false)
public abstract class LibraryLycanitesCitySpawnerMixin {
	/**
	 * HEAD and cancellable, so for restricted levels the original body is skipped. For other
	 * levels, leaving the return value unset lets it run normally.
	 */
	@Inject(method = "isEnabled", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$city(Level level, Player player, CallbackInfoReturnable<Boolean> cir) {
		if (LibraryLostCitySpawnRules.restricted(level))
			cir.setReturnValue(false);
	}
}
