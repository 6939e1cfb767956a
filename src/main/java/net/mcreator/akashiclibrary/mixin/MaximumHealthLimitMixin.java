/*
 * Intercepts RangedAttribute.sanitizeValue at its head. For the attack damage and max health
 * attribute instances only, it returns its own clamp and cancels the normal one; every other
 * attribute falls through unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Raises the attribute ceiling for maximum health (up to Float.MAX_VALUE) and attack damage (up to 1e9).
 * Other attributes keep their normal limits.
 */
@Mixin(RangedAttribute.class)
public abstract class MaximumHealthLimitMixin {
    @Inject(method = "sanitizeValue", at = @At("HEAD"), cancellable = true)
    private void akashicLibrary$allowLargeMaximumHealth(double value, CallbackInfoReturnable<Double> cir) {
        if (((Object) this) == Attributes.ATTACK_DAMAGE.value()) {
            // NaN becomes 0, and other values clamp into 0 to 1e9, so 5e9 returns 1e9 and -3
            // returns 0.
            cir.setReturnValue(Double.isNaN(value) ? 0.0D : Math.max(0.0D, Math.min(value, 1.0E9D)));
            return;
        }
        if (((Object) this) != Attributes.MAX_HEALTH.value()) return;

        if (Double.isNaN(value)) {
            cir.setReturnValue(1.0D);
        } else {
            // The floor is 1, so 0.5 returns 1 and -20 returns 1; the ceiling is the largest
            // float, so the value still fits a float.
            cir.setReturnValue(Math.max(1.0D, Math.min(value, (double) Float.MAX_VALUE)));
        }
    }
}
