/*
 * Pure helpers for guarding. Guardability reuses the dodge rules except that Maja contact always
 * forbids it, and the stamina penalty grows by the increment on each guard and resets to 0.1 on a
 * perfect parry.
 */
package net.mcreator.akashiclibrary.integration.epic;

public final class GuardDamagePolicy {
	private GuardDamagePolicy() {}

	public static boolean canGuard(String type, boolean attacker, boolean effectTick, boolean directAttack, boolean majaContact) {
		return !majaContact && DodgeDamagePolicy.canDodge(type, attacker, effectTick, directAttack);
	}

	public static float nextPenalty(float previous, float increment, boolean perfectParry) {
		return perfectParry ? 0.1F : previous + increment;
	}

	/**
	 * Example: with window 5 and lastActive 100, tick 104 gives 4, which is inside the window;
	 * tick 105 gives 5, which is not.
	 */
	public static boolean perfectParry(int currentTick, int lastActive, int window) {
		return currentTick - lastActive < window;
	}
}
