/*
 * Wraps the Howler's scream area effect in a GuardContext scope opened with the victim. Inside the
 * scream, it skips each mob-effect application that GuardStatusRules.blockStatus rejects for the
 * target and this Howler. The rule is checked before the original call, so a rejected target
 * receives no effect and the call reports false.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.integration.epic.GuardStatusRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.Harbinger.Spore.Sentities.EvolvedInfected.Howler", remap = false)
public abstract class LibraryGuardHowlerStatusMixin {

	@WrapMethod(method = "ScreamAOE", remap = false)
	private void akashic$screamScope(Entity victim, Operation<Void> original) {
		// The scope spans the whole scream, so every effect call wrapped below runs inside it.
		try (GuardContext.Scope ignored = GuardContext.open(victim)) {
			original.call(victim);
		}
	}

	@WrapOperation(method = "ScreamAOE",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;m_7292_(Lnet/minecraft/world/effect/MobEffectInstance;)Z",
					remap = false), remap = false)
	private boolean akashic$guardScream(LivingEntity target, MobEffectInstance effect, Operation<Boolean> original) {
		// The Howler itself, cast from the mixin instance to Entity, is passed as the second
		// argument.
		return !GuardStatusRules.blockStatus(target, (Entity) (Object) this) && original.call(target, effect);
	}
}
