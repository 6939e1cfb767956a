/*
 * After the ship-motion packet handler has applied an entity's lerp steps, passes the same packet
 * to ShipPassengerPacketCompat.accepted, leaving the handler's own work and result unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import kotlin.Unit;

import net.mcreator.akashiclibrary.client.diagnostics.ShipPassengerPacketCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.mod.common.networking.PacketEntityShipMotion;

@Pseudo
@Mixin(targets = "org.valkyrienskies.mod.common.networking.VSGamePackets", remap = false)
public abstract class LibraryShipPassengerMotionMixin {

    /**
     * Targets one generated lambda inside registerHandlers. require and allow both set to 1 demand
     * exactly one match for the setLerpSteps call, so the mixin fails to apply if the handler body
     * changes shape.
     */
    @Inject(
            method = "registerHandlers$lambda$11$lambda$6(Lorg/valkyrienskies/mod/common/networking/PacketEntityShipMotion;)Lkotlin/Unit;",
            at = @At(
                    value = "INVOKE",
                    target = "Lorg/valkyrienskies/mod/common/util/EntityDraggingInformation;setLerpSteps(I)V",
                    shift = At.Shift.AFTER,
                    remap = false
            ),
            require = 1,
            allow = 1,
            remap = false
    )
    private static void akashic$refreshPassengerContact(PacketEntityShipMotion packet,
                                                        CallbackInfoReturnable<Unit> callback) {
        // Runs on every pass that reaches setLerpSteps and neither cancels nor alters the returned
        // Unit.
        ShipPassengerPacketCompat.accepted(packet);
    }
}
