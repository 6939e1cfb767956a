/*
 * Hooks the attack-animation call inside a handler lambda of the targeted ClientNetwork class.
 * ParrySkeletalAnimation learns that a client player began an attack before that animation plays.
 * @Pseudo with require = 0 lets loading continue when the class or the call is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.bettercombat.client.animation.PlayerAttackAnimatable;
import net.bettercombat.logic.AnimatedHand;
import net.mcreator.akashiclibrary.client.ParrySkeletalAnimation;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.bettercombat.client.ClientNetwork", remap = false)
public abstract class LibraryParryRemoteAttackMixin {
	@WrapOperation(method = "lambda$initializeHandlers$0", at = @At(value = "INVOKE", target = "Lnet/bettercombat/client/animation/PlayerAttackAnimatable;playAttackAnimation(Ljava/lang/String;Lnet/bettercombat/logic/AnimatedHand;FF)V"), require = 0)
	private static void akashic$releaseParry(PlayerAttackAnimatable target, String emote, AnimatedHand hand, float length, float upswing, Operation<Void> op) {
		// Targets that are not an AbstractClientPlayer still get the animation but no parry
		// notification.
		if (target instanceof AbstractClientPlayer player) ParrySkeletalAnimation.attackStarted(player);
		// The original call always runs afterwards with unchanged arguments.
		op.call(target, emote, hand, length, upswing);
	}
}
