/*
 * Replaces the range values returned by three Better Combat attack-helper methods with a per-item
 * override from the balance config whenever that item's rule holds a finite attackRangeOverride.
 * The static-range and target-search hooks look up the stack they were passed. The server-reach
 * hook uses the player's main-hand item instead. All three funnel into one shared helper, so the
 * same check and clamp apply everywhere.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.balance.LibraryItemBalanceEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.bettercombat.logic.PlayerAttackHelper", remap = false)
public abstract class BetterCombatRangeMixin {

    @Inject(method = "getStaticRange", at = @At("RETURN"), cancellable = true, remap = false)
    private static void akashic$overrideAttackRange(Player player, ItemStack itemStack, CallbackInfoReturnable<Double> cir) {
        apply(itemStack, cir);
    }

    @Inject(method = "getRangeForItem", at = @At("RETURN"), cancellable = true, remap = false)
    private static void akashic$overrideTargetSearchRange(Player player, ItemStack itemStack, CallbackInfoReturnable<Double> cir) {
        apply(itemStack, cir);
    }

    @Inject(method = "getRangeWithWeapon", at = @At("RETURN"), cancellable = true, remap = false)
    private static void akashic$overrideServerReach(Player player, double range, CallbackInfoReturnable<Double> cir) {
        apply(player.getMainHandItem(), cir);
    }

    private static void apply(ItemStack stack, CallbackInfoReturnable<Double> cir) {
        double range = LibraryItemBalanceConfig.get(LibraryItemBalanceEffects.itemKey(stack)).attackRangeOverride();
        // A non-finite range leaves Better Combat's own result in place. Finite values are floored
        // at 0.1, so a configured 0 or -3 both yield 0.1.
        if (Double.isFinite(range)) cir.setReturnValue(Math.max(0.1, range));
    }
}
