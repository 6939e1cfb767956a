/*
 * Makes the extra-damage lambda in ExtraDamageInstance return 0 every time, so it never adds
 * damage.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.damagesource.ExtraDamageInstance", remap = false)
public abstract class LibraryEpicHealthDamageMixin {
	/**
	 * The handler omits the lambda's two entities, item stack, float and float array because it
	 * needs none of them. Setting the return value at HEAD cancels the original calculation
	 * entirely.
	 */
	@Inject(method = "lambda$static$0(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$disableHealthBonus(CallbackInfoReturnable<Float> returnable) {
		returnable.setReturnValue(0.0F);
	}
}
