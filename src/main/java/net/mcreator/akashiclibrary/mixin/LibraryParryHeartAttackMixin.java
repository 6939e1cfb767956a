/*
 * While ParryHeartCounter.attacking is true for a player, their attacks count as fully charged,
 * keep the charge instead of resetting it, and fail the sword-sweep check so only the direct hit
 * lands. Every hook asks ParryHeartCounter again on each call, so this mixin keeps no state of its
 * own. Outside that window, vanilla behaviour is untouched.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.combat.ParryHeartCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class LibraryParryHeartAttackMixin {
	@Inject(method = "getAttackStrengthScale", at = @At("HEAD"), cancellable = true)
	private void akashic$counterStrength(float f, CallbackInfoReturnable<Float> cir) {
		// Returning 1 at the head skips the vanilla computation, so the float argument is ignored
		// during a counter.
		if (ParryHeartCounter.attacking((Player) (Object) this)) cir.setReturnValue(1f);
	}

	@Inject(method = "resetAttackStrengthTicker", at = @At("HEAD"), cancellable = true)
	private void akashic$preserveAttackCharge(CallbackInfo ci) {
		// Cancelling leaves the charge ticker as it was, so the counter swing does not use up the
		// charge the player had built.
		if (ParryHeartCounter.attacking((Player) (Object) this)) ci.cancel();
	}

	@WrapOperation(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;canPerformAction(Lnet/minecraftforge/common/ToolAction;)Z"))
	private boolean akashic$targetedCounter(ItemStack stack, ToolAction action, Operation<Boolean> op) {
		// Short-circuits: during a counter, a SWORD_SWEEP query yields false without calling the
		// wrapped check. Any other action, or any action outside a counter, goes to the original
		// canPerformAction.
		return (!ParryHeartCounter.attacking((Player) (Object) this) || action != ToolActions.SWORD_SWEEP) && op.call(stack, action);
	}
}
