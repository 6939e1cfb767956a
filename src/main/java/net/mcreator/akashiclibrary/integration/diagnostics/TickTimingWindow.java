/*
 * Accumulates begin/end pairs of nanosecond timestamps into a count, total and maximum, reported
 * in milliseconds.
 */
package net.mcreator.akashiclibrary.integration.diagnostics;

/** Measures server-thread tick work without feeding timings into gameplay. */
public final class TickTimingWindow {
	private long started;
	private long total;
	private long max;
	private int count;
	private boolean pending;

	public void begin(long now) {
		started = now;
		pending = true;
	}

	public void end(long now) {
		// An end without a begin, or after clear, is ignored, as is a negative duration.
		if (!pending)
			return;
		pending = false;
		long duration = now - started;
		if (duration < 0)
			return;
		total += duration;
		max = Math.max(max, duration);
		count++;
	}

	public int count() {
		return count;
	}

	public double averageMs() {
		// For example 30,000,000 ns over 3 ticks gives 10.0 ms; no ticks gives 0.
		return count == 0 ? 0D : total / 1_000_000D / count;
	}

	public double maxMs() {
		return max / 1_000_000D;
	}

	public void clear() {
		pending = false;
		total = 0L;
		max = 0L;
		count = 0;
	}
}
