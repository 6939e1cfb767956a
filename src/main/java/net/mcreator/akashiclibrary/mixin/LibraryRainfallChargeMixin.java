/*
 * Lets bows that implement LibraryRainfallBow supply their own charge value in
 * BowItem.releaseUsing in place of getPowerForTime. Every other bow keeps the original result.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.bows.LibraryRainfallBow;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BowItem.class)
public abstract class LibraryRainfallChargeMixin {
	/**
	 * The trailing stack, level, shooter and ticks parameters are releaseUsing's own arguments.
	 * They are captured so the rainfall charge can use the shooter and stack.
	 */
	@WrapOperation(
			method = "releaseUsing",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/BowItem;getPowerForTime(I)F")
	)
	private float akashic$matchingCharge(int remaining, Operation<Float> op, ItemStack stack, Level level, LivingEntity shooter, int ticks) {
		// The instanceof test runs on the bow item itself; LibraryRainfallItemMixin is what adds
		// the interface to the rainfall item.
		return this instanceof LibraryRainfallBow rainfall
				? rainfall.akashic$rainfallCharge(shooter, stack, remaining)
				: op.call(remaining);
	}
}
