/*
 * Pure arithmetic for pricing reloaded ammo in mana and checking whether a mana pool can pay for
 * it, rejecting non-positive counts and non-finite or negative chunk sizes.
 */
package net.mcreator.akashiclibrary.spell;

public final class LibraryAmmoReloadPolicy {
	private LibraryAmmoReloadPolicy() {
	}

	public static double cost(int added, double chunk, double manaPerPoint) {
		if (added <= 0)
			return 0;
		double cost = added * chunk * manaPerPoint;
		// Example: 3 added × 0.5 chunk × 2 mana = 3.0; a zero rate or an overflowing product
		// yields infinity instead.
		return chunk > 0 && manaPerPoint > 0 && Double.isFinite(cost) ? cost : Double.POSITIVE_INFINITY;
	}

	public static boolean canSupply(int added, double chunk, float mana) {
		if (added <= 0 || !Double.isFinite(chunk) || chunk < 0)
			return false;
		return chunk == 0 || Float.isFinite(mana) && mana >= added * chunk;
	}

	public static boolean canSettle(long added, int extracted, double chunk, float mana) {
		// Requiring added <= extracted keeps added within int range, so the cast cannot truncate.
		return added > 0 && added <= extracted && canSupply((int) added, chunk, mana);
	}
}
