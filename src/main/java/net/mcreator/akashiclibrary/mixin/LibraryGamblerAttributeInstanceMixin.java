/*
 * Lets GamblerAttackContext control attribute values. At the start of getValue, a non-null value
 * from instanceValue replaces the whole computation. At its return, criticalBonus is added to
 * instances of the critical-damage attribute.
 */
package net.mcreator.akashiclibrary.mixin;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import net.mcreator.akashiclibrary.gambler.GamblerAttackContext;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AttributeInstance.class)
public abstract class LibraryGamblerAttributeInstanceMixin {
	@Inject(method = "getValue", at = @At("HEAD"), cancellable = true)
	private void akashic$nativeWeaponScaling(CallbackInfoReturnable<Double> callback) {
		Double value = GamblerAttackContext.instanceValue((AttributeInstance) (Object) this);
		// A null from instanceValue lets the normal attribute calculation run.
		if (value != null)
			callback.setReturnValue(value);
	}

	@Inject(method = "getValue", at = @At("RETURN"), cancellable = true)
	private void akashic$slotCritical(CallbackInfoReturnable<Double> callback) {
		AttributeInstance self = (AttributeInstance) (Object) this;
		// The attribute is compared by identity with the registered critical-damage attribute. For
		// example, a computed 1.5 with a bonus of 0.25 returns 1.75, and other attributes are left
		// unchanged.
		if (self.m_22099_() == ALObjects.Attributes.CRIT_DAMAGE.get())
			callback.setReturnValue(callback.getReturnValue()
					+ GamblerAttackContext.criticalBonus(self));
	}
}
