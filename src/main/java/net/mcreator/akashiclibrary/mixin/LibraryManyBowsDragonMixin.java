/*
 * Wraps the whole DragonsBreathArrow.onHitEntity in LibraryBowStatEffects.withOrigin with the
 * arrow. Separately, hurt calls inside the static method lambda$onHitEntity$1 get their source
 * marked with LibraryBowStatEffects.currentOrigin(). That static method has no this, so the arrow
 * is not available there directly.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.bandit.many_bows.entity.DragonsBreathArrow", remap = false)
public abstract class LibraryManyBowsDragonMixin {
	@WrapMethod(method = {"onHitEntity", "m_5790_"}, remap = false)
	private void akashic$origin(EntityHitResult hit, Operation<Void> original) {
		// The null return satisfies withOrigin's value-returning callback, since the wrapped
		// method is void.
		LibraryBowStatEffects.withOrigin((Entity) (Object) this, () -> { original.call(hit); return null; });
	}

	/**
	 * Matches only a method with exactly this name. The handler is static because the target
	 * method is static.
	 */
	@WrapOperation(method = "lambda$onHitEntity$1", remap = false,
			at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
	private static boolean akashic$splash(LivingEntity target, DamageSource original, float amount, Operation<Boolean> call) {
		return call.call(target, LibraryBowStatEffects.mark(original, LibraryBowStatEffects.currentOrigin()), amount);
	}
}
