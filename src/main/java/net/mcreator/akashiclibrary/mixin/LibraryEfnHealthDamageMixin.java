/*
 * Forces two static lambdas of EFNExtraDamageInstance, lambda$static$2 and lambda$static$10, to
 * return 0.0F before any of their body runs. Both take two LivingEntity arguments, an ItemStack, a
 * float and a float array. The injector declares only the callback parameter, so it reads none of
 * them.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.hm.efn.gameasset.EFNExtraDamageInstance", remap = false)
public abstract class LibraryEfnHealthDamageMixin {

    @Inject(
            method = {
                    "lambda$static$2(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F",
                    "lambda$static$10(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F"
            },
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void akashic$disableHealthBonus(CallbackInfoReturnable<Float> cir) {
        // Setting a return value in a cancellable HEAD injection returns at once, so 0.0F replaces
        // whatever the lambda would compute.
        cir.setReturnValue(0.0F);
    }
}
