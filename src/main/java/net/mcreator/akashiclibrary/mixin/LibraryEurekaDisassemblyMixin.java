/*
 * Wraps the ship assembler's unfillShip so that the whole unfill runs inside a ShipAssemblyScope
 * opened for the same level.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.valkyrienskies.core.api.ships.ServerShip;

@Pseudo
@Mixin(targets = "org.valkyrienskies.eureka.util.ShipAssembler", remap = false)
public abstract class LibraryEurekaDisassemblyMixin {
	@WrapMethod(method = "unfillShip", remap = false)
	private void akashic$unfillTogether(
			ServerLevel level,
			ServerShip ship,
			BlockPos shipCenter,
			BlockPos worldCenter,
			Operation<Void> original
	) {
		// try-with-resources always closes the scope. complete() is reached only if the original
		// call returns normally, so an exception closes the scope without marking it complete.
		try (ShipAssemblyScope scope = ShipAssemblyScope.begin(level)) {
			original.call(level, ship, shipCenter, worldCenter);
			scope.complete();
		}
	}
}
