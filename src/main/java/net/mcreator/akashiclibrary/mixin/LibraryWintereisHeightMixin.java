/*
 * Wraps the single isEmptyBlock call in WintereisSpikesFeature's placement, so that positions for
 * which level.m_151570_ returns true count as not empty during the feature's search.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "org.thecelestialworkshop.celestisynth.common.world.feature.WintereisSpikesFeature", remap = false)
public abstract class LibraryWintereisHeightMixin {
    /**
     * Both method names are listed so either naming matches. require, expect and allow of 1 make
     * the injection fail unless exactly one isEmptyBlock call is wrapped.
     */
    @WrapOperation(method = {
            "place",
            "m_142674_"
    }, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/WorldGenLevel;isEmptyBlock(Lnet/minecraft/core/BlockPos;)Z", remap = true), remap = false, require = 1, expect = 1, allow = 1)
    private boolean akashic$boundFoundationSearch(WorldGenLevel level, BlockPos pos, Operation<Boolean> original) {
        // When m_151570_ is true for pos, false is returned and the original isEmptyBlock is never
        // called. Otherwise its result passes through unchanged.
        return !level.m_151570_(pos) && original.call(level, pos);
    }
}
