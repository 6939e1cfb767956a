/*
 * Makes the static DMC_V_JC_Server.getHealthPercentage return 0.0 for every caller, without
 * running its body.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.hm.efn.util.yamato.DMC_V_JC_Server", remap = false)
public abstract class LibraryEfnYamatoHealthMixin {

    @Inject(
            method = "getHealthPercentage()D",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void akashic$disable(CallbackInfoReturnable<Double> cir) {
        // A cancellable HEAD injection with a set value returns immediately, so the method's own
        // computation never runs.
        cir.setReturnValue(0.0);
    }
}
