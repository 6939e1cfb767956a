/*
 * Stops configured features from being placed during world generation in levels that
 * LibraryLostCitySpawnRules marks as restricted, when LibraryCityWorldgenRules blocks either the
 * feature's own registry id or the id of the value it exposes as its type. Outside restricted
 * levels the hook returns at once and placement proceeds as normal.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibraryCityWorldgenRules;
import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ConfiguredFeature.class)
public abstract class LibraryCityConfiguredFeatureMixin {
	@Inject(method = "place", at = @At("HEAD"), cancellable = true)
	private void akashic$cityFeatures(WorldGenLevel level, ChunkGenerator generator, RandomSource random,
									  BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
		// The restriction test runs first, so the registry lookups below only happen in restricted
		// levels.
		if (!LibraryLostCitySpawnRules.restricted(level.m_6018_())) return;
		// The double cast through Object lets the mixin treat the instance it is merged into as
		// the target type.
		ConfiguredFeature<?, ? extends Feature<?>> self = (ConfiguredFeature<?, ? extends Feature<?>>) (Object) this;
		ResourceLocation id = level.m_9598_().m_175515_(Registries.f_256911_)
				.m_7981_(self);
		ResourceLocation type = BuiltInRegistries.f_256810_.m_7981_(self.f_65377_());
		// Blocking either id is enough; returning false reports the placement as not done, and the
		// original method never runs.
		if (LibraryCityWorldgenRules.blocked(id) || LibraryCityWorldgenRules.blocked(type)) {
			cir.setReturnValue(false);
		}
	}
}
