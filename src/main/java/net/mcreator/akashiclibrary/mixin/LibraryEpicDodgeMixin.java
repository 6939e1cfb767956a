/*
 * Overrides the evasion check of the base dodge animation and four extra dodge animation classes,
 * so one shared rule decides every listed dodge. The hooked static method receives the damage
 * source. DodgeDamageRules.canDodge then picks MISSED when it returns true and SUCCESS otherwise,
 * and the original body never runs.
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
	"yesman.epicfight.api.animation.types.DodgeAnimation",
	"com.hm.efn.animations.types.dodge.EFNDodgeAnimation_ROLL",
	"com.hm.efn.animations.types.dodge.EFNDodgeAnimation_STEP",
	"com.hm.efn.animations.types.dodge.EFNDodgeAnimation_YAMATO",
	"com.hm.efn.animations.types.dodge.EFNDodgeAnimation_MURASAMA"
}, remap = false)
public abstract class LibraryEpicDodgeMixin {
	// The target is matched by this exact name and descriptor, a DamageSource in and a ResultType
	// out, in each listed class, so a class whose method differs is not redirected.
	@Inject(method = "lambda$static$0(Lnet/minecraft/world/damagesource/DamageSource;)Lyesman/epicfight/api/utils/AttackResult$ResultType;", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$attackEvasion(DamageSource source, CallbackInfoReturnable<AttackResult.ResultType> returnable) {
		returnable.setReturnValue(DodgeDamageRules.canDodge(source)
				? AttackResult.ResultType.MISSED
				: AttackResult.ResultType.SUCCESS);
	}
}
