/*
 * Cancels the vanilla attack click and the held-attack handler while mana flight is active, except
 * when the crosshair is on a block and the main-hand item is not a weapon, so blocks can still be
 * mined.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.spell.LibraryManaFlightCombat;
import net.mcreator.akashiclibrary.spell.LibraryManaFlightRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Minecraft.class, priority = 2000)
public abstract class LibraryManaFlightAttackInputMixin {
    @Unique private static boolean akashic$blockAttack() {
        Minecraft mc = Minecraft.m_91087_();
        // Aiming at an entity or at nothing is always blocked during flight, and so is aiming at a
        // block with a weapon in hand.
        return mc.f_91074_ != null && LibraryManaFlightRuntime.active(mc.f_91074_)
                && (!(mc.f_91077_ instanceof BlockHitResult)
                || mc.f_91077_.m_6662_() != HitResult.Type.BLOCK
                || LibraryManaFlightCombat.weapon(mc.f_91074_.m_21205_()));
    }
    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void akashic$attack(CallbackInfoReturnable<Boolean> ci) {
        // Returning false tells the caller that no attack happened.
        if (akashic$blockAttack()) ci.setReturnValue(false);
    }
    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void akashic$hold(boolean held, CallbackInfo ci) {
        if (akashic$blockAttack()) ci.cancel();
    }
}
