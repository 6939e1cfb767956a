/*
 * Makes the cave mod's Distant Horizons check return true in every case, so its code takes the
 * branches it uses when that mod is installed.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
        targets = "com.github.alexmodguy.alexscaves.server.misc.ACLoadedMods",
        remap = false
)
public abstract class LibraryAlexCavesDhDetectionMixin {
    @Inject(
            method = "isDistantHorizonsLoaded",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private static void akashic$recognizeInstalledDh(
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Setting a return value at HEAD cancels the method, so the original detection never runs.
        cir.setReturnValue(true);
    }
}
