/*
 * Wraps the hit handler of a Spore bile projectile so that it runs inside a GuardContext scope
 * opened with the projectile. Inside that handler, the call that applies a mob effect to the
 * target is skipped when GuardContext reports that the target blocked, so a guarded bile hit adds
 * no effect.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.Harbinger.Spore.Sentities.Projectile.BileProjectile", remap = false)
public abstract class LibraryGuardBileScopeMixin {

	@WrapMethod(method = "m_5790_(Lnet/minecraft/world/phys/EntityHitResult;)V", remap = false)
	private void akashic$bileAttack(EntityHitResult result, Operation<Void> original) {
		// The try-with-resources closes the scope together with the handler, even when the handler
		// throws.
		try (GuardContext.Scope ignored = GuardContext.open(this)) {
			original.call(result);
		}
	}

	@WrapOperation(method = "m_5790_(Lnet/minecraft/world/phys/EntityHitResult;)V",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;m_7292_(Lnet/minecraft/world/effect/MobEffectInstance;)Z",
					remap = false), remap = false)
	private boolean akashic$blockedBileEffect(LivingEntity target, MobEffectInstance effect,
			Operation<Boolean> original) {
		// Short-circuit: when the target blocked, the original call is never made and false is
		// returned.
		return !GuardContext.wasBlocked(target) && original.call(target, effect);
	}
}
