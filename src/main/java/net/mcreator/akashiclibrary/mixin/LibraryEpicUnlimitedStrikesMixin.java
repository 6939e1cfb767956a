/*
 * Lifts the strike cap of attack animations for players. After getMaxStrikes has computed its
 * value, the result becomes Integer.MAX_VALUE when the patch argument carries
 * LibraryEpicEntityOrigin and wraps a Player.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.LibraryEpicEntityOrigin;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "yesman.epicfight.api.animation.types.AttackAnimation", remap = false)
public abstract class LibraryEpicUnlimitedStrikesMixin {
	@Inject(method = "getMaxStrikes", at = @At("RETURN"), cancellable = true, remap = false)
	private void akashic$uncapped(@Coerce Object patch, @Coerce Object phase, CallbackInfoReturnable<Integer> returnable) {
		if (patch instanceof LibraryEpicEntityOrigin origin && origin.akashic$originalEntity() instanceof Player)
			returnable.setReturnValue(Integer.MAX_VALUE);
	}
}
