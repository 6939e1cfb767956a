/*
 * Lets RetributionDamage override attribute values: each AttributeInstance.getValue call asks
 * RetributionDamage.attribute first.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.combat.RetributionDamage;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AttributeInstance.class)
public abstract class LibraryRetributionAttributeMixin {
	@Inject(method = "getValue", at = @At("HEAD"), cancellable = true)
	private void akashic$beamCritical(CallbackInfoReturnable<Double> cir) {
		Double value = RetributionDamage.attribute((AttributeInstance) (Object) this);
		// A null result falls through to the normal computation, and any non-null value is
		// returned in its place. This runs on every attribute read.
		if (value != null) cir.setReturnValue(value);
	}
}
