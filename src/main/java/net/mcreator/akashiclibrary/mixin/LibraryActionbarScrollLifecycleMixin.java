/*
 * Cancels the spell action bar's scroll reconcile for a player whenever
 * SpellActionbarLifecycle.canMaintain rejects that player.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.SpellActionbarLifecycle;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.these.spellactionbar.ActionbarScrollSpill", remap = false)
public abstract class LibraryActionbarScrollLifecycleMixin {
    @Inject(method = "reconcile", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$guardScrollReturn(ServerPlayer player, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method. Because it returns void, no value needs to be
        // set.
        if (!SpellActionbarLifecycle.canMaintain(player)) ci.cancel();
    }
}
