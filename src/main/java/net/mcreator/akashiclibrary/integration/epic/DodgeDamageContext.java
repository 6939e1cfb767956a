/*
 * Each thread keeps three counters: slot 0 for effect ticks, slot 1 for direct attacks and slot 2
 * for Maja contact. Every begin must be matched by its end on the same thread, because an
 * unmatched begin leaves the query true for later work, while an extra end makes the count
 * negative and hides the next begin.
 */
package net.mcreator.akashiclibrary.integration.epic;

/**
 * Thread-local depth counters marking effect ticks, direct attacks and Maja
 * contact while damage is being processed.
 */
public final class DodgeDamageContext {
	/**
	 * Counters rather than booleans let scopes nest: after two begins, two ends are needed before
	 * effectTick returns false.
	 */
	private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[3]);

	private DodgeDamageContext() {
	}

	public static void beginEffect() {
		DEPTH.get()[0]++;
	}

	public static void endEffect() {
		DEPTH.get()[0]--;
	}

	public static void beginAttack() {
		DEPTH.get()[1]++;
	}

	public static void endAttack() {
		DEPTH.get()[1]--;
	}

	public static boolean effectTick() {
		return DEPTH.get()[0] > 0;
	}

	public static boolean directAttack() {
		return DEPTH.get()[1] > 0;
	}

	public static void beginMajaContact() {
		DEPTH.get()[2]++;
	}

	public static void endMajaContact() {
		DEPTH.get()[2]--;
	}

	public static boolean majaContact() {
		return DEPTH.get()[2] > 0;
	}
}
