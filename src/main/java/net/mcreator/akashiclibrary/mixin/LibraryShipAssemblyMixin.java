/*
 * Makes ShipAssembler.moveBlocksFromTo register, before the move, where each block will land,
 * inside a ShipAssemblyScope opened on the level. Calls with registerDestinations false pass
 * straight through. Otherwise each qualifying position is paired with its destination through
 * scope.moving, and then the original move runs with true. The scope is completed only when that
 * move succeeds, and try-with-resources closes it in every case.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Set;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3i;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;

@Pseudo
@Mixin(targets = "org.valkyrienskies.mod.common.assembly.ShipAssembler", remap = false)
public abstract class LibraryShipAssemblyMixin {
	@WrapMethod(method = "moveBlocksFromTo", remap = false)
	private static ShipAssembler.MoveContext akashic$moveTogether(ServerLevel level, Set<BlockPos> blocks,
			ServerShip sourceShip, ServerShip targetShip, BlockPos bounds, BlockPos localOrigin,
			Vector3i targetCenter, boolean registerDestinations, Operation<ShipAssembler.MoveContext> original) {
		// On this path no scope is opened and the original runs as is.
		if (!registerDestinations)
			return original.call(level, blocks, sourceShip, targetShip, bounds, localOrigin, targetCenter, false);

		try (ShipAssemblyScope scope = ShipAssemblyScope.begin(level)) {
			// The destination origin per axis is ceil(center - (localOrigin - bounds + 1) / 2).
			// For example, center 10, localOrigin 5 and bounds 2 give 10 - 2.0 = 8. With
			// localOrigin 4 instead, 10 - 1.5 = 8.5, which rounds up to 9.
			BlockPos origin = new BlockPos(
					(int) Math.ceil(targetCenter.x - (localOrigin.m_123341_() - bounds.m_123341_() + 1) / 2.),
					(int) Math.ceil(targetCenter.y - (localOrigin.m_123342_() - bounds.m_123342_() + 1) / 2.),
					(int) Math.ceil(targetCenter.z - (localOrigin.m_123343_() - bounds.m_123343_() + 1) / 2.)
			);
			// Each registered destination is derived from origin and the position's relation to
			// bounds, so it follows the origin computed above.
			blocks.forEach(position -> {
				BlockState state = level.m_8055_(position);
				// Skips states for which m_60795_() is true and states on VSGameUtilsKt's assembly
				// blacklist; no destination is registered for those.
				if (!state.m_60795_() && !VSGameUtilsKt.inAssemblyBlacklist(state)) {
					scope.moving(position, origin.m_121955_(position.m_121996_(bounds)));
				}
			});

			// Registration finishes before this call, so the scope already holds every destination
			// while the original move runs.
			ShipAssembler.MoveContext context = original.call(
					level, blocks, sourceShip, targetShip, bounds, localOrigin, targetCenter, true
			);
			// An unsuccessful move, or an exception from the original, leaves the scope
			// uncompleted when it closes.
			if (context.getWasSuccessful()) scope.complete();
			return context;
		}
	}
}
