/*
 * While SaltCrabPull.active holds for an entity, its move call and its in-wall check are switched
 * off. This leaves the pull in control of where the entity is.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class LibrarySaltPullEntityMixin {
	@Inject(method = "move", at = @At("HEAD"), cancellable = true)
	private void akashic$pullMovement(MoverType type, Vec3 pos, CallbackInfo ci) {
		// Cancelling at the head skips move entirely for every MoverType, not just self-propelled
		// motion.
		if (SaltCrabPull.active((Entity) (Object) this)) ci.cancel();
	}

	@Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
	private void akashic$pullWall(CallbackInfoReturnable<Boolean> cir) {
		// Reports false, so code that reacts to being inside a block does not trigger during a
		// pull.
		if (SaltCrabPull.active((Entity) (Object) this)) cir.setReturnValue(false);
	}
}
