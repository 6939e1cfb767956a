/*
 * Replaces the damage-source lambda in two dodge animation classes with DodgeDamageRules.canDodge.
 * Whether a hit is evaded during those dodges is then decided only by the shared rules.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageRules;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.utils.AttackResult;

@Pseudo
@Mixin(targets = {
        "reascer.wom.animation.dodges.CancelableDodgeAnimation",
        "reascer.wom.animation.dodges.SpecialCancelableDodgeAnimation"
}, remap = false)
public abstract class LibraryWomDodgeMixin {
    // The lambda is matched by its exact name and descriptor. remap = false keeps both strings
    // unmapped.
    @Inject(method = "lambda$new$0(Lnet/minecraft/world/damagesource/DamageSource;)Lyesman/epicfight/api/utils/AttackResult$ResultType;", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$attackEvasion(DamageSource source,
            CallbackInfoReturnable<AttackResult.ResultType> cir) {
        // Cancelling at HEAD means the lambda body never runs. canDodge true yields MISSED and
        // false yields SUCCESS, so a source that canDodge rejects lands as a normal hit.
        cir.setReturnValue(DodgeDamageRules.canDodge(source) ? AttackResult.ResultType.MISSED : AttackResult.ResultType.SUCCESS);
    }
}
