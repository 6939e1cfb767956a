/*
 * Replaces the other mod's Utils.getSeedForBase outright: every call returns the result of
 * ChiikawaFarming.findSeed, and the original search body never runs.
 */
package net.mcreator.akashiclibrary.mixin;

import com.dwinovo.chiikawa.entity.AbstractPet;
import com.dwinovo.chiikawa.utils.Utils;

import net.mcreator.akashiclibrary.integration.chiikawa.ChiikawaFarming;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Utils.class, remap = false)
public abstract class LibraryChiikawaSeedSearchMixin {
	@Inject(method = "getSeedForBase", at = @At("HEAD"), cancellable = true)
	private static void search(ServerLevel level, AbstractPet pet, BlockPos pos, CallbackInfoReturnable<ItemStack> cir) {
		// No condition guards this, so callers always receive whatever findSeed returns, even for
		// seeds the original search would have found.
		cir.setReturnValue(ChiikawaFarming.findSeed(level, pet, pos));
	}
}
