/*
 * Brackets every MobEffectInstance.applyEffect call with DodgeDamageContext.beginEffect and
 * endEffect, marking the effect-application phase for exactly the length of the wrapped call.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageContext;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MobEffectInstance.class)
public abstract class LibraryDodgeEffectTickMixin {

    @WrapMethod(method = "applyEffect")
    private void akashic$keepExistingEffects(
            LivingEntity victim,
            Operation<Void> original
    ) {
        DodgeDamageContext.beginEffect();
        try {
            original.call(victim);
        } finally {
            // The finally block keeps begin and end paired even if the effect throws, so the
            // marker never outlives the call.
            DodgeDamageContext.endEffect();
        }
    }
}
