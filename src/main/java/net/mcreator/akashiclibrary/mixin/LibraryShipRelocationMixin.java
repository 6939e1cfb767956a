/*
 * Reports each block move made by the ship relocation helper to ShipAssemblyScope as a from/to
 * pair. The relocation itself is not changed, and only moves in a server level are recorded.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.core.api.ships.ServerShip;

@Pseudo
@Mixin(targets = "org.valkyrienskies.mod.util.RelocationUtilKt", remap = false)
public abstract class LibraryShipRelocationMixin {

    /**
     * HEAD injection without cancellation: the pair is recorded before any of relocateBlock's body
     * runs, and the move then proceeds as usual. The update flag, ship and rotation arguments are
     * not used.
     */
    @Inject(
            method = "relocateBlock(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/BlockPos;ZLorg/valkyrienskies/core/api/ships/ServerShip;Lnet/minecraft/world/level/block/Rotation;)V",
            at = @At("HEAD"),
            require = 1,
            remap = false
    )
    private static void akashic$recordMove(Level level, BlockPos from, BlockPos to, boolean update,
                                           ServerShip ship, Rotation rotation, CallbackInfo ci) {
        // Other level types, such as a client level, are skipped, since recordRelocation takes a
        // ServerLevel.
        if (level instanceof ServerLevel server) {
            ShipAssemblyScope.recordRelocation(server, from, to);
        }
    }
}
