/*
 * Cancels HitEvents.processLostHealthDamage at its start, so its body never runs, for any
 * argument.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.hm.efn.comboevents.HitEvents", remap = false)
public abstract class LibraryEfnLostHealthMixin {

    @Inject(
            method = "processLostHealthDamage",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void akashic$disable(CallbackInfo ci) {
        // The method returns void, so cancelling at HEAD simply returns before any of its effects
        // occur.
        ci.cancel();
    }
}
