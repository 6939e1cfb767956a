/*
 * Intercepts each read of the omenInstantKillThreshold field of WatcherSwordItem.EffectSettings
 * inside WatcherAbilityManager.resolveFinalOmen and substitutes 0.0F, so the method sees a zero
 * threshold whatever the configured value.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.sweenus.simplyswords.world.WatcherAbilityManager", remap = false)
public abstract class LibraryDisableWatcherExecutionMixin {

    @ModifyExpressionValue(
            method = "resolveFinalOmen",
            at = @At(value = "FIELD", target = "Lnet/sweenus/simplyswords/item/custom/WatcherSwordItem$EffectSettings;omenInstantKillThreshold:F"),
            require = 1,
            remap = false
    )
    private static float akashic$disableExecutionThreshold(float original) {
        // The configured value in original is ignored, so a setting of 0.25F still yields 0.0F.
        return 0.0F;
    }
}
