/*
 * While RetributionDamage.active reports true for a player, their main-hand item reads as
 * RetributionDamage.weapon and their attack strength reads as full. Damage computed in that window
 * therefore uses that weapon at full charge.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.combat.RetributionDamage;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class LibraryRetributionPlayerMixin {
	@Inject(method = "getItemBySlot", at = @At("HEAD"), cancellable = true)
	private void akashic$beamWeapon(EquipmentSlot slot, CallbackInfoReturnable<ItemStack> cir) {
		Player p = (Player) (Object) this;
		// Only MAINHAND is replaced; other slots, and any slot while inactive, use the normal
		// lookup.
		if (slot == EquipmentSlot.MAINHAND && RetributionDamage.active(p)) cir.setReturnValue(RetributionDamage.weapon(p));
	}

	@Inject(method = "getAttackStrengthScale", at = @At("HEAD"), cancellable = true)
	private void akashic$fullBeam(float f, CallbackInfoReturnable<Float> cir) {
		// Returning 1 bypasses the usual charge calculation and ignores its float argument.
		if (RetributionDamage.active((Player) (Object) this)) cir.setReturnValue(1f);
	}
}
