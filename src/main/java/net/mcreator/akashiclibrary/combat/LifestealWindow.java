/*
 * Records lifesteal healing per tick in a 20-slot ring indexed by tick modulo 20, and caps new
 * healing to a fraction of maximum health over the last 20 ticks. target() only computes the
 * capped health and records nothing. reserve() records a gain, and refund() gives part of it back
 * within the same tick.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Arrays;

/**
 * Rolling ledger of lifesteal healing over the last {@link #TICKS} ticks, capping gains to a
 * fraction of maximum health.
 */
public final class LifestealWindow {
	public static final int TICKS = 20;
	private final long[] ticks = new long[TICKS];
	private final double[] amounts = new double[TICKS];
	private long lastTick = Long.MIN_VALUE;

	public LifestealWindow() {
		Arrays.fill(ticks, Long.MIN_VALUE);
	}

	/**
	 * Sums the slots stamped within the last 20 ticks and clears all others; a clock that runs
	 * backwards clears every slot. At now=100, a slot stamped at tick 81 still counts, while one
	 * stamped at 80 is cleared.
	 */
	public double used(long now) {
		if (now < lastTick) {
			Arrays.fill(ticks, Long.MIN_VALUE);
			Arrays.fill(amounts, 0.0);
		}
		lastTick = now;
		double total = 0.0;
		for (int i = 0; i < TICKS; i++) {
			if (ticks[i] != Long.MIN_VALUE && now >= ticks[i] && now - ticks[i] < TICKS)
				total += amounts[i];
			else {
				ticks[i] = Long.MIN_VALUE;
				amounts[i] = 0.0;
			}
		}
		return total;
	}

	public float target(long now, float health, float maxHealth, float requestedHealth, double fraction) {
		double spent = used(now);
		if (!Float.isFinite(health) || !Float.isFinite(maxHealth) || health <= 0f || maxHealth <= 0f
				|| !Double.isFinite(fraction) || fraction < 0.0 || Float.isNaN(requestedHealth))
			return health;
		if (requestedHealth <= health)
			return requestedHealth;
		// For example, with max 20, fraction 0.25 and 3 already spent, remaining is 2. A health of
		// 10 asking for 15 then gets gain 2 and target 12.
		double remaining = Math.max(0.0, maxHealth * Math.min(1.0, fraction) - spent);
		double gain = Math.min(remaining, Math.max(0.0, Math.min((double) maxHealth, (double) requestedHealth) - health));
		float target = (float) (health + gain);
		// Rounding to float can push the gain slightly over the budget, so the target steps down
		// by one ulp.
		if ((double) target - health > gain)
			target = Math.nextDown(target);
		return Math.max(health, target);
	}

	public double reserve(long now, double gain) {
		used(now);
		if (!Double.isFinite(gain) || gain <= 0.0)
			return 0.0;
		int slot = Math.floorMod(now, TICKS);
		if (ticks[slot] != now) {
			ticks[slot] = now;
			amounts[slot] = 0.0;
		}
		amounts[slot] += gain;
		return gain;
	}

	public void refund(long now, double unused) {
		int slot = Math.floorMod(now, TICKS);
		if (ticks[slot] == now && Double.isFinite(unused) && unused > 0.0)
			amounts[slot] = Math.max(0.0, amounts[slot] - unused);
	}

	public boolean expired(long now) {
		return lastTick == Long.MIN_VALUE || now < lastTick || now - lastTick >= TICKS;
	}
}
