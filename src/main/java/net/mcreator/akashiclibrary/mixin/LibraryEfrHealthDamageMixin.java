/*
 * Forces two static lambdas of EFRExtraDamageInstance, lambda$static$0 and lambda$static$2, to
 * return 0.0F before any of their body runs. Each takes two LivingEntity arguments, an ItemStack,
 * a float and a float array. None of these is read, because the injector declares only the
 * callback parameter.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.corruptdog.cdm.world.damagesources.EFRExtraDamageInstance", remap = false)
public abstract class LibraryEfrHealthDamageMixin {

    @Inject(
            method = {
                    "lambda$static$0(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F",
                    "lambda$static$2(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;F[F)F"
            },
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void akashic$disableHealthBonus(CallbackInfoReturnable<Float> cir) {
        // Setting the return value at HEAD cancels the lambda immediately, so 0.0F replaces its
        // result whatever the inputs are.
        cir.setReturnValue(0.0F);
    }
}
