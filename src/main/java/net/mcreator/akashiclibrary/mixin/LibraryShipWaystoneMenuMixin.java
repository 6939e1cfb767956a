/*
 * Right after the waystone selection menu is built, sends ship waystone position data for that
 * menu to the player through ShipWaystonePositionSync. Nothing is sent when the player is not a
 * ServerPlayer.
 */
package net.mcreator.akashiclibrary.mixin;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.core.WarpMode;
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu;
import net.mcreator.akashiclibrary.integration.ship.ShipWaystonePositionSync;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.blay09.mods.waystones.menu.WaystoneSelectionMenu", remap = false)
public abstract class LibraryShipWaystoneMenuMixin {

    /**
     * RETURN injection, so the menu object already exists and can be read with getReturnValue; the
     * menu itself is not altered.
     */
    @Inject(
            method = "createWaystoneSelection",
            at = @At("RETURN"),
            require = 1,
            remap = false
    )
    private static void akashic$sendBeforeOpening(int id, Player player, WarpMode mode, IWaystone from,
                                                 CallbackInfoReturnable<WaystoneSelectionMenu> result) {
        // Limits the send to server-side players; any other Player is skipped, because send takes
        // a ServerPlayer.
        if (player instanceof ServerPlayer server) {
            ShipWaystonePositionSync.send(server, result.getReturnValue());
        }
    }
}
