/*
 * Redirects another mod's default crop handler to ChiikawaFarming for the seeds and blocks that
 * ChiikawaFarming recognises, and leaves every other case to the original methods. The seed hooks
 * (isSeed, canPlantOn, plant) are gated by ChiikawaFarming.seed on the item, while the harvest
 * hooks (canHarvest, harvest) are gated by ChiikawaFarming.managed on the value taken from the
 * block state.
 */
package net.mcreator.akashiclibrary.mixin;

import com.dwinovo.chiikawa.entity.AbstractPet;
import com.dwinovo.chiikawa.entity.brain.task.farmer.crop.DefaultCropHandler;

import net.mcreator.akashiclibrary.integration.chiikawa.ChiikawaFarming;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DefaultCropHandler.class, remap = false)
public abstract class LibraryChiikawaCropMixin {
	@Inject(method = "isSeed", at = @At("HEAD"), cancellable = true)
	private void seed(ItemStack seed, CallbackInfoReturnable<Boolean> cir) {
		// Only a positive answer is forced; for unrecognised items the handler's own isSeed
		// decides, so this can add seeds but never remove them.
		if (ChiikawaFarming.seed(seed)) cir.setReturnValue(true);
	}

	@Inject(method = "canPlantOn", at = @At("HEAD"), cancellable = true)
	private void soil(ServerLevel level, BlockPos pos, BlockState state, ItemStack seed, CallbackInfoReturnable<Boolean> cir) {
		if (ChiikawaFarming.seed(seed)) cir.setReturnValue(ChiikawaFarming.canPlant(level, pos, seed));
	}

	@Inject(method = "plant", at = @At("HEAD"), cancellable = true)
	private void plant(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state, ItemStack seed,
					   CallbackInfoReturnable<Boolean> cir) {
		// The pet and position are passed through so ChiikawaFarming does the planting itself, and
		// its boolean becomes the handler's result.
		if (ChiikawaFarming.seed(seed)) cir.setReturnValue(ChiikawaFarming.plant(level, pet, pos, seed));
	}

	@Inject(method = "canHarvest", at = @At("HEAD"), cancellable = true)
	private void ripe(ServerLevel level, BlockPos pos, BlockState state, CallbackInfoReturnable<Boolean> cir) {
		if (ChiikawaFarming.managed(state.m_60734_())) cir.setReturnValue(ChiikawaFarming.mature(state));
	}

	@Inject(method = "harvest", at = @At("HEAD"), cancellable = true)
	private void harvest(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state, CallbackInfo ci) {
		// The handler's own harvest is cancelled after ChiikawaFarming.harvest runs, so managed
		// crops are not harvested a second time by the original code.
		if (ChiikawaFarming.managed(state.m_60734_())) {
			ChiikawaFarming.harvest(level, pet, pos, state);
			ci.cancel();
		}
	}
}
