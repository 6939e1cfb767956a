/*
 * Overrides isBlockableSource in GuardSkill, ParryingSkill and ImpactGuardSkill so that every call
 * returns GuardDamageRules.canGuard for the source. The heldItem argument is ignored and the
 * original method never runs, so blockability depends only on the damage source.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.epic.GuardDamageRules;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = { "yesman.epicfight.skill.guard.GuardSkill", "yesman.epicfight.skill.guard.ParryingSkill",
		"yesman.epicfight.skill.guard.ImpactGuardSkill" }, remap = false)
public abstract class LibraryGuardSourceMixin {

	@Inject(method = "isBlockableSource", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$guardAttacks(DamageSource source, boolean heldItem, CallbackInfoReturnable<Boolean> callback) {
		callback.setReturnValue(GuardDamageRules.canGuard(source));
	}
}
