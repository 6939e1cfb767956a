/*
 * Intercepts TOGeneralUtils.applyFlightBoost. For a server player that passes the check below, the
 * boost is sent as a LibraryFlightImpulsePayload and the original is cancelled. Every other call
 * runs the original unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.network.LibraryFlightImpulsePayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.gametechbc.traveloptics.api.utils.TOGeneralUtils", remap = false)
public abstract class TravelOpticsFlightBoostMixin {
    @Inject(method = "applyFlightBoost", at = @At("HEAD"), cancellable = true)
    private static void akashic$flightImpulse(Player player, double acceleration, double cap, boolean limit, boolean sync, CallbackInfo ci) {
        // All three conditions must hold: the player is a ServerPlayer that the payload can be
        // sent to, player.m_21255_() is true, and sync was requested.
        if (player instanceof ServerPlayer server && player.m_21255_() && sync) {
            // A cap of 0.0D is sent when limit is false. For example, acceleration 1.5, cap 3 and
            // limit false sends (1.5, 0.0).
            LibraryFlightImpulsePayload.send(server, acceleration, limit ? cap : 0.0D);
            ci.cancel();
        }
    }
}
