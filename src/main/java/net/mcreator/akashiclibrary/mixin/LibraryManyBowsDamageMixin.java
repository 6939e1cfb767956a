/*
 * Applies to three projectile classes. In each, every hurt call inside onHitEntity gets its damage
 * source passed through LibraryBowStatEffects.mark, with the projectile itself as the second
 * argument.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = {"net.bandit.many_bows.entity.DuskReaperArrow", "net.bandit.many_bows.entity.WindProjectile", "net.bandit.many_bows.entity.AncientSageArrow"}, remap = false)
public abstract class LibraryManyBowsDamageMixin {
	// Both names are listed so either form of onHitEntity is matched. Target and amount go through
	// unchanged.
	@WrapOperation(method = {"onHitEntity", "m_5790_"}, remap = false,
			at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
	private boolean akashic$specialArrow(LivingEntity target, DamageSource source, float amount, Operation<Boolean> original) {
		// The double cast compiles because the mixin is merged into the projectile class at
		// runtime, where this is an Entity.
		return original.call(target, LibraryBowStatEffects.mark(source, (Entity) (Object) this), amount);
	}
}
