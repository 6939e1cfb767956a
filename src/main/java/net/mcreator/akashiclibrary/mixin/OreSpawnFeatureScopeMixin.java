/*
 * Prevents OreSpawn placed features from generating outside allowed dimensions. It cancels
 * PlacedFeature.placeWithContext at its start and returns false. A feature counts as OreSpawn's if
 * either its placed-feature registry key or its configured-feature key has the orespawn namespace.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.Optional;

import net.mcreator.akashiclibrary.integration.orespawn.OreSpawnScope;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlacedFeature.class)
public abstract class OreSpawnFeatureScopeMixin {
	@Inject(method = "placeWithContext", at = @At("HEAD"), cancellable = true)
	private void scope(PlacementContext context, RandomSource random, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
		WorldGenLevel level = context.getLevel();
		if (OreSpawnScope.allowed(level.getLevel().dimension().location().toString()))
			return;
		PlacedFeature self = (PlacedFeature) (Object) this;
		// getKey gives null for a placed feature that is not in the registry, so the
		// configured-feature key is checked as a second route.
		ResourceLocation id = level.registryAccess().registryOrThrow(Registries.PLACED_FEATURE).getKey(self);
		// unwrapKey is empty for a directly held configured feature, and orElse(false) treats that
		// case as not OreSpawn.
		Optional<ResourceKey<ConfiguredFeature<?, ?>>> configured = self.feature().unwrapKey();
		// && binds tighter than ||, so the test reads as (id is orespawn) or (configured key is
		// orespawn). A null id still lets the configured check decide.
		if (id != null && id.getNamespace().equals("orespawn")
				|| configured.map(k -> k.location().getNamespace().equals("orespawn")).orElse(false))
			cir.setReturnValue(false);
	}
}
