/*
 * Drops a gun-shoot packet on the server when its sender is currently in a SteamMechEntity form.
 * The mech fires its guns through its own path, so the hand trigger would fire a second time.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.network.message.ClientMessagePlayerShoot;

import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ClientMessagePlayerShoot.class, remap = false)
public abstract class LibraryMechHandShootMixin {
    /**
     * The target is the lambda the packet handler schedules. Cancelling at its head skips the
     * whole shot, and the message is ignored.
     */
    @Inject(method = "lambda$handle$0", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$noDuplicateHandTrigger(NetworkEvent.Context context,
                                                       ClientMessagePlayerShoot message, CallbackInfo ci) {
        // The sender can be null when the context has no player behind it, and the null check
        // keeps that case on the normal path.
        ServerPlayer player = context.getSender();
        if (player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity) ci.cancel();
    }
}
