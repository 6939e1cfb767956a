/*
 * Holds a process-wide on/off switch and the rule deciding whether a passenger's ship contact may
 * be refreshed.
 */
package net.mcreator.akashiclibrary.integration.ship;

public final class ShipPassengerRefreshPolicy {
	private static boolean enabled = true;

	private ShipPassengerRefreshPolicy() {
	}

	public static boolean enabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean permits(boolean remotePlayer, boolean riding, boolean loadedShip, boolean finiteMotion,
			long packetShip, Long localShip, Long serverShip) {
		// Every condition must hold: a packetShip of -1 is rejected, and both ship ids must be
		// non-null and equal to packetShip; comparing Long with long unboxes, so values are
		// compared, not references.
		return enabled && remotePlayer && !riding && loadedShip && finiteMotion && packetShip != -1
				&& localShip != null && serverShip != null && localShip == packetShip && serverShip == packetShip;
	}
}
