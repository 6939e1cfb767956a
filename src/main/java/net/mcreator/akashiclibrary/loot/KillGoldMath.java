/*
 * Computes kill gold as max health times a percent chosen by mob kind, floored and capped so that
 * adding it to a non-negative balance cannot pass Long.MAX_VALUE; for example, 20 max health at 50
 * percent gives 10.
 */
package net.mcreator.akashiclibrary.loot;

public final class KillGoldMath {
	private KillGoldMath() {
	}

	public static int percent(boolean boss, boolean neutral, boolean hostile) {
		return boss ? 100 : neutral ? 20 : hostile ? 50 : 10;
	}

	public static long amount(double maxHealth, int percent, long balance) {
		if (!Double.isFinite(maxHealth) || maxHealth <= 0 || percent <= 0)
			return 0;
		long reward = (long) Math.floor(maxHealth * (percent / 100.0));
		return Math.min(reward, Long.MAX_VALUE - Math.max(0, balance));
	}
}
