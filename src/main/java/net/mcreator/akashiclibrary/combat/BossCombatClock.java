/*
 * Turns a minute count into a tick limit at 20 ticks per second, and measures how many ticks of
 * that limit remain after a start tick.
 */
package net.mcreator.akashiclibrary.combat;

public final class BossCombatClock {
    public static final int DEFAULT_MINUTES = 15;

    private BossCombatClock() {}

    public static long duration(int minutes) { return Math.max(1, minutes) * 60L * 20L; }
    public static long remaining(long now, long started, long limit) {
        return Math.max(0L, limit - Math.max(0L, now - started));
    }
    public static boolean expired(long now, long started, long limit) { return remaining(now, started, limit) == 0L; }
}
