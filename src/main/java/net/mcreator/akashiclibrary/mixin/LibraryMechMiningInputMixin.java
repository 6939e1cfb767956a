/*
 * Stops vanilla's held-attack mining on the client while the local player is in a SteamMechEntity
 * form that is in work mode, so only the mech breaks blocks.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class LibraryMechMiningInputMixin {
    /**
     * continueAttack runs each tick while attack is held. Cancelling it skips vanilla
     * block-breaking progress but leaves the mech's own mining input untouched.
     */
    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void akashic$singleMiningOwner(boolean held, CallbackInfo ci) {
        LocalPlayer player = ((Minecraft)(Object) this).f_91074_;
        // Outside work mode, or in any other form, vanilla mining proceeds.
        if (player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity mech
                && mech.workMode()) ci.cancel();
    }
}
