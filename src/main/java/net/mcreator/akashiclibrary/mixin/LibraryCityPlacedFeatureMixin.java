/*
 * Blocks placed features in restricted levels by their registry id, for both place and
 * placeWithBiomeCheck, which share this handler's signature. Unlike the configured-feature hook,
 * only the placed feature's own id is tested.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibraryCityWorldgenRules;
import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlacedFeature.class)
public abstract class LibraryCityPlacedFeatureMixin {
	@Inject(method = {"place", "placeWithBiomeCheck"}, at = @At("HEAD"), cancellable = true)
	private void akashic$cityFeatures(WorldGenLevel level, ChunkGenerator generator, RandomSource random,
									  BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
		// Unrestricted levels skip the registry lookup and run placement unchanged.
		if (!LibraryLostCitySpawnRules.restricted(level.m_6018_())) return;
		PlacedFeature self = (PlacedFeature) (Object) this;
		ResourceLocation id = level.m_9598_().m_175515_(Registries.f_256988_)
				.m_7981_(self);
		// A false result tells the caller nothing was placed; the original placement code does not
		// run.
		if (LibraryCityWorldgenRules.blocked(id)) cir.setReturnValue(false);
	}
}
