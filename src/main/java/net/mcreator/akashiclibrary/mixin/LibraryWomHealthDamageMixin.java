/*
 * Forces three static lambdas in WOMExtraDamageInstance to return 0.0F from their first
 * instruction, so those extra-damage calculations add nothing.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "reascer.wom.world.damagesources.WOMExtraDamageInstance", remap = false)
public abstract class LibraryWomHealthDamageMixin {
    /**
     * The handler takes only the callback, which a HEAD injection that ignores the target's
     * arguments may do. Each of the three names and descriptors must match exactly.
     */
    @Inject(method = {
            "lambda$static$0(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F",
            "lambda$static$2(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F",
            "lambda$static$4(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F"
    }, at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$disableHealthBonus(CallbackInfoReturnable<Float> cir) {
        // Setting the return value cancels the lambda. Its LivingEntity, ItemStack, float and
        // float[] inputs are ignored and every call yields 0.0F.
        cir.setReturnValue(0.0F);
    }
}
