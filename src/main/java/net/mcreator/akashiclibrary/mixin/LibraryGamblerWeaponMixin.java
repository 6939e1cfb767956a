/*
 * While GamblerAttackContext reports a player as present, that player's main-hand slot is
 * redirected: reads return the context's weapon and writes go to the context instead of the
 * inventory. While it reports the player as hitting, the attack strength scale is forced to full
 * and the sword-sweep check inside attack answers false. Present and hitting are queried
 * separately, so the slot redirect and the attack changes can apply independently.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.gambler.GamblerAttackContext;
import net.minecraft.world.entity.EquipmentSlot;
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
public abstract class LibraryGamblerWeaponMixin {

	@Inject(method = "getItemBySlot", at = @At("HEAD"), cancellable = true)
	private void akashic$cardWeapon(EquipmentSlot slot, CallbackInfoReturnable<ItemStack> callback) {
		Player player = (Player) (Object) this;
		// Only MAINHAND is redirected; other slots, and players without a context, fall through to
		// the vanilla lookup.
		if (slot == EquipmentSlot.MAINHAND && GamblerAttackContext.present(player)) {
			callback.setReturnValue(GamblerAttackContext.weapon(player));
		}
	}

	@Inject(method = "setItemSlot", at = @At("HEAD"), cancellable = true)
	private void akashic$cardReplacement(EquipmentSlot slot, ItemStack stack, CallbackInfo callback) {
		Player player = (Player) (Object) this;
		if (slot == EquipmentSlot.MAINHAND && GamblerAttackContext.present(player)) {
			// Cancelling keeps the stack out of the real inventory slot, so whatever is set in the
			// main hand during the context is stored by the context instead.
			GamblerAttackContext.replace(player, stack);
			callback.cancel();
		}
	}

	@Inject(method = "getAttackStrengthScale", at = @At("HEAD"), cancellable = true)
	private void akashic$chargedCard(float adjust, CallbackInfoReturnable<Float> callback) {
		if (GamblerAttackContext.hitting((Player) (Object) this)) {
			// 1.0 is the fully charged value, so the attack cooldown does not scale down the card
			// hit.
			callback.setReturnValue(1.0F);
		}
	}

	@WrapOperation(method = "attack",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;canPerformAction(Lnet/minecraftforge/common/ToolAction;)Z"))
	private boolean akashic$noExtraSweep(ItemStack stack, ToolAction action, Operation<Boolean> original) {
		// Delegates to the original check for every action except SWORD_SWEEP during a card hit;
		// in that one case it returns false without calling the original.
		return !GamblerAttackContext.hitting((Player) (Object) this) || action != ToolActions.SWORD_SWEEP
				? original.call(stack, action)
				: false;
	}
}
