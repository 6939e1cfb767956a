/*
 * Tracks one 60-second observation session tied to a single owner object and allows sampling at
 * most once per second within it; any failed check ends the session.
 */
package net.mcreator.akashiclibrary.integration.diagnostics;

import java.lang.ref.WeakReference;

/** Bounded observation lifetime. It stores no authoritative gameplay state. */
public final class DiagnosticWindow {
	public static final long DURATION = 60_000_000_000L;
	public static final long INTERVAL = 1_000_000_000L;
	public static final int PLAYER_LIMIT = 16;

	/**
	 * Held weakly so a session never keeps its owner alive; a collected owner fails the identity
	 * check in active.
	 */
	private WeakReference<Object> owner = new WeakReference<>(null);
	private long started;
	private long sampled;
	private boolean running;
	private boolean hasSample;

	public void start(Object owner, long now) {
		stop();
		if (owner == null)
			return;
		this.owner = new WeakReference<>(owner);
		this.started = now;
		this.running = true;
	}

	public boolean active(Object owner, long now) {
		if (!running || owner == null || this.owner.get() != owner
				|| now - started < 0
				|| now - started >= DURATION) {
			stop();
			return false;
		}
		return true;
	}

	/** Returns true at most once per sampling interval. */
	public boolean sample(Object owner, long now) {
		if (!active(owner, now))
			return false;
		if (hasSample && now - sampled < INTERVAL)
			return false;
		sampled = now;
		hasSample = true;
		return true;
	}

	public void stop() {
		owner.clear();
		running = false;
		hasSample = false;
	}
}
