/*
 * Decides when a sync retry may happen for one connection, world and player, and which ship ids go
 * into it. due grants at most one attempt per INTERVAL_NANOS and resets all state when any of the
 * three objects is null or differs from the stored one. batch hands out up to MAX_BATCH ids per
 * call, resuming after the last id it handed out, so repeated calls cycle through every eligible
 * ship.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public final class ShipSyncRetrySchedule {
	public static final long INTERVAL_NANOS = 2_000_000_000L;
	public static final int MAX_BATCH = 16;
	private WeakReference<Object> connection = new WeakReference<>(null);
	private WeakReference<Object> world = new WeakReference<>(null);
	private WeakReference<Object> player = new WeakReference<>(null);
	private long lastAttempt;
	/**
	 * Long.MIN_VALUE makes the first batch start from the smallest id.
	 */
	private long lastShip = Long.MIN_VALUE;
	private boolean attempted;

	public boolean due(Object connection, Object world, Object player, long now) {
		if (connection == null || world == null || player == null) {
			clear();
			return false;
		}
		// Compared by identity through weak references; a collected referent reads as null and so
		// counts as a change.
		if (this.connection.get() != connection || this.world.get() != world || this.player.get() != player) {
			clear();
			this.connection = new WeakReference<>(connection);
			this.world = new WeakReference<>(world);
			this.player = new WeakReference<>(player);
		}
		// A negative elapsed time, such as now preceding lastAttempt, is treated as due rather
		// than as waiting.
		if (attempted && now - lastAttempt >= 0 && now - lastAttempt < INTERVAL_NANOS)
			return false;
		lastAttempt = now;
		attempted = true;
		return true;
	}

	// Round-robin over the sorted ids, continuing after the last ship sent and wrapping around
	public List<Long> batch(Collection<Long> eligible) {
		TreeSet<Long> ids = new TreeSet<>(eligible);
		ArrayList<Long> result = new ArrayList<>(Math.min(MAX_BATCH, ids.size()));
		for (long id : ids.tailSet(lastShip, false)) {
			result.add(id);
			if (result.size() == MAX_BATCH)
				break;
		}
		if (result.size() < MAX_BATCH) {
			// The inclusive head completes the cycle, so with fewer ids than MAX_BATCH each id
			// appears once. Example with ids {1,2,3} and a batch of 2: [1,2] then [3,1] then
			// [2,3].
			for (long id : ids.headSet(lastShip, true)) {
				result.add(id);
				if (result.size() == MAX_BATCH)
					break;
			}
		}
		if (!result.isEmpty())
			lastShip = result.get(result.size() - 1);
		return List.copyOf(result);
	}

	public void clear() {
		connection.clear();
		world.clear();
		player.clear();
		attempted = false;
		lastShip = Long.MIN_VALUE;
	}
}
