/*
 * Replaces the flat-terrain test of a jigsaw structure class from another mod with
 * GraveyardTerrainCheck.canPlace and passes every argument through. @Pseudo lets the mixin load
 * when that class is absent. Setting require, expect and allow to 1 demands exactly one match for
 * the injection.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.GraveyardTerrainCheck;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.lion.graveyard.world.structures.TGJigsawStructure", remap = false)
public abstract class LibraryGraveyardTerrainMixin {

	@Inject(method = "isTerrainFlat", at = @At("HEAD"), cancellable = true, remap = false,
			require = 1, expect = 1, allow = 1)
	private static void akashic$skipUnusedTerrainColumns(Structure.GenerationContext context, String corner,
			BlockPos pos, int requiredFlatArea, int maximumDifference, CallbackInfoReturnable<Boolean> callback) {
		// A return value is always set, so the original method body never runs.
		callback.setReturnValue(GraveyardTerrainCheck.canPlace(context, corner, pos, requiredFlatArea, maximumDifference));
	}
}
