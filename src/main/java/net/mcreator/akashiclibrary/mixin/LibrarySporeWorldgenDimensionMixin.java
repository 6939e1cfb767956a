/*
 * Hooks the start of WorldGenRegion.setBlock. When LibrarySporeRules.blockOutside accepts the
 * region's m_6018_() level and the block state, it returns false, so the block is not written.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibrarySporeRules;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rejects worldgen block placements that LibrarySporeRules reports as outside the
 * region's level.
 */
@Mixin(WorldGenRegion.class)
public abstract class LibrarySporeWorldgenDimensionMixin {
    @Inject(method = "setBlock", at = @At("HEAD"), cancellable = true)
    private void akashic$confineGeneration(BlockPos pos, BlockState state, int flags, int recursion,
            CallbackInfoReturnable<Boolean> cir) {
        // The position, flags and recursion arguments play no part, so within one level a refused
        // block state is refused at every position.
        if (LibrarySporeRules.blockOutside(((WorldGenRegion) (Object) this).m_6018_(), state)) {
            cir.setReturnValue(false);
        }
    }
}
