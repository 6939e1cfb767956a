/*
 * Stops neighbour-driven shape updates from changing a block state at any position that
 * ShipAssemblyScope reports as protected, so the block keeps its current state while that scope
 * holds.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class LibraryShipPlantShapeMixin {

    /**
     * Injected at HEAD of updateShape on every block state, so the check runs for all blocks
     * before any block-specific logic.
     */
    @Inject(
            method = "updateShape",
            at = @At("HEAD"),
            cancellable = true
    )
    private void akashic$keepMovingState(Direction direction, BlockState neighbour, LevelAccessor level,
                                         BlockPos pos, BlockPos neighbourPos,
                                         CallbackInfoReturnable<BlockState> cir) {
        if (ShipAssemblyScope.protects(level, pos)) {
            // Returning this state unchanged cancels the original body, so the neighbour change
            // has no effect on the block; unprotected positions fall through to the normal update.
            cir.setReturnValue((BlockState) (Object) this);
        }
    }
}
