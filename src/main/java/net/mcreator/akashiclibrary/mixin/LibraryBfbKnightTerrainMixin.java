/*
 * Makes one game-rule check inside another mod's knight attack procedure return false while boss
 * terrain protection is enabled, which skips whatever that rule gates in attackJumpspin1. Because
 * this is a pseudo mixin, a missing target class does not fail loading.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.terrain.BossTerrainProtection;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(
        targets = "net.unusual.block_factorys_bosses.procedures.UnderworldKnightOnEntityTickUpdateProcedure",
        remap = false
)
public abstract class LibraryBfbKnightTerrainMixin {
	@WrapOperation(
			method = "attackJumpspin1",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/level/GameRules;getBoolean(Lnet/minecraft/world/level/GameRules$Key;)Z",
					remap = true
			),
			remap = false
	)
	private static boolean akashic$localGriefing(
			GameRules rules,
			GameRules.Key<GameRules.BooleanValue> key,
			Operation<Boolean> original
	) {
		// Only the one key compared here is overridden; other rules, and any call made while
		// protection is off, go through original.call unchanged.
		if (key == GameRules.f_46132_ && BossTerrainProtection.enabled())
			return false;
		return original.call(rules, key);
	}
}
