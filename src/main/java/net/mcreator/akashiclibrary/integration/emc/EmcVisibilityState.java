/*
 * Holds one unlock flag tied to a connection object and a player UUID. accept stores an update
 * only when it comes from the current connection, and visible is true only for that same
 * connection, that same player and an unlocked flag.
 */
package net.mcreator.akashiclibrary.integration.emc;

import java.util.UUID;

public final class EmcVisibilityState {
	private Object connection;
	private UUID player;
	private boolean unlocked;

	public void accept(Object source, Object current, UUID owner, boolean value) {
		// Source and current are compared by identity, so updates from a stale or null connection
		// are dropped.
		if (source == null || source != current || owner == null)
			return;
		connection = source;
		player = owner;
		unlocked = value;
	}

	public boolean visible(Object current, UUID owner) {
		return current != null && connection == current && owner != null && owner.equals(player) && unlocked;
	}

	public void clear() {
		connection = null;
		player = null;
		unlocked = false;
	}
}
