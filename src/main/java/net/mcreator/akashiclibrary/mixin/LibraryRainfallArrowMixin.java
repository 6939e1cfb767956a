/*
 * Records the velocity each targeted RainfallArrow is shot with, so LibraryRainfallBalance can use
 * that charge afterwards.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.bows.LibraryRainfallBalance;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow", remap = false)
public abstract class LibraryRainfallArrowMixin {
	/**
	 * Two method names are listed, and Mixin applies the handler to each listed name it finds on
	 * the target.
	 */
	@Inject(method = {"shoot(DDDFF)V", "m_6686_(DDDFF)V"}, at = @At("HEAD"), remap = false)
	private void akashic$captureCharge(double dx, double dy, double dz, float velocity, float inaccuracy, CallbackInfo ci) {
		// Runs at the head, before the arrow's own shoot logic. Only the velocity argument is
		// passed on; direction and inaccuracy are ignored.
		LibraryRainfallBalance.captureCharge((AbstractArrow) (Object) this, velocity);
	}
}
