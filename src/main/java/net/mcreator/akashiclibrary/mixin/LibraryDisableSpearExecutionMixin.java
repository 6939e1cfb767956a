/*
 * Rewrites one double literal, 0.334, inside ServerEventHandler.checkCritEvent, and applies only
 * when that class is present; require = 1 makes loading fail if the literal is not found in that
 * method.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(targets = "com.bobmowzie.mowziesmobs.server.ServerEventHandler", remap = false)
public abstract class LibraryDisableSpearExecutionMixin {

    // A negative threshold keeps the execution check from ever passing.
    @ModifyConstant(
            method = "checkCritEvent",
            constant = @Constant(doubleValue = 0.334D),
            require = 1,
            remap = false
    )
    private double akashic$disableAnimalExecution(double original) {
        return -1.0D;
    }
}
