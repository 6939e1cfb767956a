/*
 * Instruments EntityShipCollisionUtils.isCollidingWithUnloadedShips for ShipLoadDiagnostics
 * without changing any result. The outer wrap opens a probe per call, reports the final answer,
 * and closes the probe even on exceptions. Two wraps in the lambda report causes: a ship id the
 * player has not acknowledged, or unloaded chunks under a collider. Every wrapped call returns the
 * original value unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.ship.ShipLoadDiagnostics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.joml.primitives.AABBdc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.util.EntityShipCollisionUtils;
import org.valkyrienskies.mod.mixinducks.feature.tickets.PlayerKnownShipsDuck;

@Pseudo
@Mixin(targets = "org.valkyrienskies.mod.common.util.EntityShipCollisionUtils", remap = false)
public abstract class LibraryShipLoadDiagnosticsMixin {
	@WrapMethod(method = "isCollidingWithUnloadedShips", remap = false)
	private static boolean akashic$observe(Entity entity, Operation<Boolean> original) {
		// The probe is begun for the entity before the original check runs.
		ShipLoadDiagnostics.Probe probe = ShipLoadDiagnostics.begin(entity);
		try {
			// If the original throws, finish is skipped but close still runs in the finally block.
			boolean collides = original.call(entity);
			ShipLoadDiagnostics.finish(probe, collides);
			return collides;
		} finally {
			ShipLoadDiagnostics.close(probe);
		}
	}

	/**
	 * require = 1 and allow = 1 make loading fail unless exactly one vs_isKnownShip call is
	 * matched in the lambda.
	 */
	@WrapOperation(
			method = "isCollidingWithUnloadedShips$lambda$3",
			at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/mod/mixinducks/feature/tickets/PlayerKnownShipsDuck;vs_isKnownShip(J)Z", remap = false),
			require = 1,
			allow = 1,
			remap = false
	)
	private static boolean akashic$ackReason(PlayerKnownShipsDuck player, long shipId,
			Operation<Boolean> original) {
		boolean acked = original.call(player, shipId);
		// A false result is reported with the ship id; true passes through with nothing recorded.
		if (!acked) ShipLoadDiagnostics.missingAcknowledgement(shipId);
		return acked;
	}

	/**
	 * The same exactly-one match rule applies here, for the areAllChunksLoaded call.
	 */
	@WrapOperation(
			method = "isCollidingWithUnloadedShips$lambda$3",
			at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/mod/common/util/EntityShipCollisionUtils;areAllChunksLoaded(Lorg/valkyrienskies/core/api/ships/Ship;Lorg/joml/primitives/AABBdc;Lnet/minecraft/world/level/Level;)Z", remap = false),
			require = 1,
			allow = 1,
			remap = false
	)
	private static boolean akashic$chunkReason(EntityShipCollisionUtils utils, Ship ship,
			AABBdc collider, Level level, Operation<Boolean> original) {
		boolean loaded = original.call(utils, ship, collider, level);
		// Only a not-loaded result is reported, with the ship, collider box and level that were
		// checked.
		if (!loaded) ShipLoadDiagnostics.missingChunks(ship, collider, level);
		return loaded;
	}
}
