/*
 * Resets an entity's ticks-since-stood-on-ship counter to zero when ShipPassengerRefreshPolicy
 * permits it, and reports whether the reset happened.
 */
package net.mcreator.akashiclibrary.integration.ship;

import org.valkyrienskies.mod.common.util.EntityDraggingInformation;

public final class ShipPassengerContactRefresh {
	private ShipPassengerContactRefresh() {
	}

	public static boolean refresh(EntityDraggingInformation info, long packetShip, boolean remotePlayer, boolean riding,
			boolean loadedShip, boolean finiteMotion) {
		// Being mounted according to the dragging info counts as riding, so either flag blocks the
		// refresh; a null info returns false.
		if (info == null || !ShipPassengerRefreshPolicy.permits(remotePlayer, riding || info.getMountedToEntity(),
				loadedShip, finiteMotion, packetShip, info.getLastShipStoodOn(), info.getLastShipStoodOnServerWriteOnly()))
			return false;
		info.setTicksSinceStoodOnShip(0);
		return true;
	}
}
