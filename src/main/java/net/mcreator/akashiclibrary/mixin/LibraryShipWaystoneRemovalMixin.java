/*
 * When ShipAssemblyScope says a waystone at a position must be kept, runs only the base
 * entity-block removal and skips the waystone block's own removal logic. In every other case the
 * waystone's removal runs unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extending BaseEntityBlock lets the handler call the superclass removal directly, bypassing the
 * waystone class's override.
 */
@Pseudo
@Mixin(targets = "net.blay09.mods.waystones.block.WaystoneBlockBase", remap = false)
public abstract class LibraryShipWaystoneRemovalMixin extends BaseEntityBlock {

    /**
     * Present only so the class compiles against BaseEntityBlock's constructor; the handler never
     * calls it.
     */
    protected LibraryShipWaystoneRemovalMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Both names are listed with remapping off, so the target matches under either naming. require
     * 1 makes the mixin fail if neither is found.
     */
    @Inject(
            method = {"m_6810_", "onRemove"},
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void akashic$keepRegistration(BlockState state, Level level, BlockPos pos,
                                          BlockState next, boolean moving, CallbackInfo ci) {
        // The base removal runs first, then cancel stops the rest of the waystone method from
        // running.
        if (ShipAssemblyScope.retainsWaystone(level, pos)) {
            // Run only the base block removal, skipping the waystone's own unregistering.
            super.m_6810_(state, level, pos, next, moving);
            ci.cancel();
        }
    }
}
