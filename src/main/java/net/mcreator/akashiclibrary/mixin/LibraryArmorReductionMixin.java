/*
 * Scales how much armor reduces incoming damage on a living entity. The damage passed to
 * getDamageAfterArmorAbsorb is saved when the call starts. When it returns, the reduction (input
 * minus result) is multiplied by a factor from EnhancementCombat.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.ArrayDeque;

import net.mcreator.akashiclibrary.enhancement.EnhancementCombat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LibraryArmorReductionMixin {
    /**
     * A stack rather than one field, so a nested call on the same entity pops its own input; each
     * HEAD push is matched by one RETURN pop.
     */
    @Unique
    private final ArrayDeque<Float> akashic$armorInputs = new ArrayDeque<>();

    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("HEAD"))
    private void akashic$rememberArmorInput(
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Float> cir
    ) {
        akashic$armorInputs.push(amount);
    }

    @Inject(
            method = "getDamageAfterArmorAbsorb",
            at = @At("RETURN"),
            cancellable = true
    )
    private void akashic$adjustArmorReduction(
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Float> cir
    ) {
        float before = akashic$armorInputs.pop();
        float after = cir.getReturnValue();
        // Only a finite, real reduction is rescaled; no change or an increase keeps the result.
        if (
                !Float.isFinite(before)
                        || !Float.isFinite(after)
                        || before <= after
        ) return;

        float factor = EnhancementCombat.armorReductionFactor(
                (LivingEntity) (Object) this,
                source
        );
        if (factor == 1D) return;
        // Example: before 10, after 6, factor 0.5 gives 10 - 4 * 0.5 = 8, so armor removes half as
        // much.
        cir.setReturnValue(before - (before - after) * factor);
    }
}
