/*
 * Wraps the setHealth call inside LivingEntity.heal.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.combat.LifestealLimit;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Routes health increases of server players from heal through the lifesteal limit before they are written. */
@Mixin(LivingEntity.class)
public abstract class LibraryLifestealLimitMixin {
	@WrapOperation(method = "heal", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;setHealth(F)V"))
	private void akashic$limitLifesteal(LivingEntity entity, float health, Operation<Void> original) {
		// The negated <= also sends a NaN health to writeHeal. Example: if m_21223_ returns 10, a
		// new health of 14 goes through writeHeal, while 10 or 8 is written directly.
		if (entity instanceof ServerPlayer && !(health <= entity.m_21223_())) {
			// writeHeal gets a callback that performs the original setHealth, so it decides
			// whether and with what value the write happens. The return then stops a second,
			// unlimited write.
			LifestealLimit.writeHeal(entity, health, value -> original.call(entity, value));
			return;
		}
		original.call(entity, health);
	}
}
