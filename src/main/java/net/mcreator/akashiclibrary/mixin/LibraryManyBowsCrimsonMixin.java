/*
 * Wraps each hurt call in CrimsonNexusBow's inventory tick. The damage source is replaced with
 * what LibraryBowStatEffects.mark returns for it and the entity holding the bow; target and amount
 * are passed through unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/** Marks the damage the Crimson Nexus deals from its inventory tick with its holder. */
@Pseudo
@Mixin(targets = "net.bandit.many_bows.item.CrimsonNexusBow", remap = false)
public abstract class LibraryManyBowsCrimsonMixin {
	/**
	 * Both method names are listed so the wrap matches the target under either of them. The inner
	 * remap=true maps the hurt descriptor.
	 */
	@WrapOperation(method = {"inventoryTick", "m_6883_"}, remap = false,
			at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
	private boolean akashic$aura(LivingEntity target, DamageSource source, float amount, Operation<Boolean> original, ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
		return original.call(target, LibraryBowStatEffects.mark(source, holder), amount);
	}
}
