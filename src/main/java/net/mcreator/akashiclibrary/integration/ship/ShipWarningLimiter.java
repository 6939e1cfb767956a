/*
 * Remembers when each player name was last allowed and refuses a repeat within INTERVAL_NANOS
 * (five seconds), tracking at most 256 names.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShipWarningLimiter {
	public static final long INTERVAL_NANOS = 5_000_000_000L;
	/**
	 * Insertion-ordered; re-putting an existing name keeps its old position, so eviction removes
	 * the earliest-added name, not the least recently seen one.
	 */
	private final Map<String, Long> last = new LinkedHashMap<>();

	/**
	 * Synchronized, so concurrent callers never interleave the lookup, eviction and update on the
	 * shared map.
	 */
	public synchronized boolean allow(String player, long now) {
		Long previous = last.get(player);
		// A negative difference, meaning now precedes the stored time, is allowed rather than
		// refused.
		if (previous != null && now - previous >= 0 && now - previous < INTERVAL_NANOS)
			return false;
		// Drop the oldest tracked player once the table is full
		if (!last.containsKey(player) && last.size() >= 256) {
			last.remove(last.keySet().iterator().next());
		}
		last.put(player, now);
		return true;
	}
}
