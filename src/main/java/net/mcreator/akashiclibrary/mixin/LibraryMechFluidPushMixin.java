/*
 * Keeps players in mech or vehicle states from being posed or pushed like swimmers. Injections at
 * the head of isSwimming and isPushedByFluid force a false result when the player's state calls
 * for it; other entities and other players fall through to the normal method.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixin targets both Entity and Player so the head injection lands in whichever of the two
 * classes declares each method.
 */
@Mixin({Entity.class, Player.class})
public abstract class LibraryMechFluidPushMixin {
    // A transformed mech form always reports not swimming, so the player keeps a standing pose
    // even in water.
    @Inject(method = "isSwimming", at = @At("HEAD"), cancellable = true)
    private void akashic$standingForm(CallbackInfoReturnable<Boolean> ci) {
        if ((Object) this instanceof Player p && SteamMechRuntime.transformed(p)) ci.setReturnValue(false);
    }
    // Sinking, helicopter pilots and active drills ignore fluid currents, so water flow cannot
    // drag the vehicle off its own movement.
    @Inject(method = "isPushedByFluid", at = @At("HEAD"), cancellable = true)
    private void akashic$noFluidPush(CallbackInfoReturnable<Boolean> ci) {
        if ((Object) this instanceof Player p
                && (SteamMechRuntime.sinking(p)
                || FutureHelicopterTransport.pilot(p) || TunnelDrillRuntime.active(p))) ci.setReturnValue(false);
    }
}
