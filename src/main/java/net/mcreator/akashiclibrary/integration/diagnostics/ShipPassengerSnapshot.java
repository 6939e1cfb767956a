/*
 * Builds one log line describing a player's Valkyrien Skies passenger state: identity, position,
 * vehicle, the ship last stood on and the dragging counters. It also turns three ship-relative
 * positions (server, lerp target and render) into world space and reports each one's distance from
 * the player's actual position. Any value that cannot be resolved prints as none.
 */
package net.mcreator.akashiclibrary.integration.diagnostics;

import java.util.Locale;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.EntityDraggingInformation;
import org.valkyrienskies.mod.common.util.IEntityDraggingInformationProvider;

/** Copies VS dragging state without changing its lifecycle. */
public final class ShipPassengerSnapshot {
	private ShipPassengerSnapshot() {
	}

	public static String capture(Player player) {
		// Players that do not carry the dragging provider get only a marker string, with no other
		// fields.
		if (!(player instanceof IEntityDraggingInformationProvider provider)) {
			return "vs_provider=missing";
		}

		EntityDraggingInformation info = provider.getDraggingInformation();
		Long id = info.getLastShipStoodOn();
		// A null ship id, or one the ship world does not return a ship for, leaves ship null, so
		// shipPresent is false and every expected position and error prints none.
		Ship ship = id == null ? null
				: VSGameUtilsKt.getShipObjectWorld((Level) player.m_9236_())
						.getAllShips().getById(id);
		Vector3d actual = new Vector3d(player.m_20185_(), player.m_20186_(),
				player.m_20189_());
		Vector3dc serverExpected = world(ship,
				info.getServerRelativePlayerPosition(), false);
		Vector3dc targetExpected = world(ship,
				info.getLerpPositionOnShip(), false);
		Vector3dc renderExpected = world(ship,
				info.getRelativePositionOnShip(), true);
		Entity vehicle = player.m_20202_();
		return "uuid=" + player.m_20148_()
				+ " entity=" + player.m_19879_()
				+ " dimension=" + player.m_9236_().m_46472_().m_135782_()
				+ " gameTick=" + player.m_9236_().m_46467_()
				+ " pos=" + vector(actual)
				+ " prev=" + vector(new Vector3d(player.f_19854_,
						player.f_19855_, player.f_19856_))
				+ " riding=" + player.m_20159_()
				+ " vehicle="
				+ (vehicle == null ? "none"
						: vehicle.m_19879_() + ":" + vehicle.m_20148_())
				+ " ship=" + id
				+ " serverShip=" + info.getLastShipStoodOnServerWriteOnly()
				+ " shipPresent=" + (ship != null)
				+ " dragging=" + info.isEntityBeingDraggedByAShip()
				+ " sinceContact=" + info.getTicksSinceStoodOnShip()
				+ " packetAge=" + info.getTicksSinceLastServerPacket()
				+ " lerpSteps=" + info.getLerpSteps()
				+ " rel=" + vector(info.getRelativePositionOnShip())
				+ " targetRel=" + vector(info.getLerpPositionOnShip())
				+ " serverRel=" + vector(info.getServerRelativePlayerPosition())
				+ " serverExpected=" + vector(serverExpected)
				+ " serverError=" + distance(actual, serverExpected)
				+ " targetExpected=" + vector(targetExpected)
				+ " targetError=" + distance(actual, targetExpected)
				+ " renderExpected=" + vector(renderExpected)
				+ " renderError=" + distance(actual, renderExpected)
				+ " addedMovement=" + vector(info.getAddedMovementLastTick());
	}

	/**
	 * With render set and a ClientShip, the render transform is used; any other ship, or render
	 * false, uses the ship's ship-to-world transform. A null ship or point gives null.
	 */
	private static Vector3dc world(Ship ship, Vector3dc point, boolean render) {
		if (ship == null || point == null)
			return null;
		return render && ship instanceof ClientShip client
				? client.getRenderTransform().getShipToWorld()
						.transformPosition(point, new Vector3d())
				: ship.getShipToWorld().transformPosition(point,
						new Vector3d());
	}

	/**
	 * Locale.ROOT keeps a dot as the decimal separator; a distance of 0.123456 prints as 0.1235.
	 */
	private static String distance(Vector3dc a, Vector3dc b) {
		return b == null ? "none"
				: String.format(Locale.ROOT, "%.4f", a.distance(b));
	}

	/**
	 * A point (1, 2.5, -3) prints as (1.0000,2.5000,-3.0000); null prints none.
	 */
	private static String vector(Vector3dc v) {
		return v == null ? "none" : String.format(Locale.ROOT,
				"(%.4f,%.4f,%.4f)", v.x(), v.y(), v.z());
	}
}
