/*
 * Grafts LibraryRainfallBow onto the targeted RainfallSerenityItem and ties its arrows to
 * LibraryRainfallBalance. The charge read by LibraryRainfallChargeMixin comes from
 * LibraryRainfallBalance.charge, using the item's own draw speed. Arrows returned by customArrow
 * are marked as primary, and clones inherit that marking through copyPrimary.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.bows.LibraryRainfallBalance;
import net.mcreator.akashiclibrary.integration.bows.LibraryRainfallBow;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem", remap = false)
public abstract class LibraryRainfallItemMixin implements LibraryRainfallBow {
	/**
	 * Shadowed from the target so the charge can depend on the item's draw speed for this shooter
	 * and stack.
	 */
	@Shadow(remap = false)
	public abstract float getDrawSpeed(LivingEntity shooter, ItemStack bow);

	@Override
	public float akashic$rainfallCharge(LivingEntity shooter, ItemStack stack, int remainingUse) {
		return LibraryRainfallBalance.charge(remainingUse, getDrawSpeed(shooter, stack));
	}

	@Inject(method = "customArrow", at = @At("RETURN"), remap = false)
	private void akashic$primaryDamage(AbstractArrow arrow, CallbackInfoReturnable<AbstractArrow> cir) {
		// Works on the arrow customArrow returns rather than on its argument.
		LibraryRainfallBalance.primary(cir.getReturnValue());
	}

	@Inject(method = "transferPropertiesToClone", at = @At("RETURN"), remap = false)
	private void akashic$copyBalance(AbstractArrow original, AbstractArrow clone, CallbackInfo ci) {
		// Runs after the target has copied its own properties, so the clone also gets the
		// original's primary state from LibraryRainfallBalance.
		LibraryRainfallBalance.copyPrimary(original, clone);
	}
}
