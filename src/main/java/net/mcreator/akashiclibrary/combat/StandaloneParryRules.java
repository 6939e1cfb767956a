/*
 * Decides whether damage can be parried: the three kill, out-of-world and outside-border type ids
 * are always refused, every other type is left to GuardDamagePolicy, and validDamage rejects NaN,
 * infinite, zero and negative amounts.
 */
package net.mcreator.akashiclibrary.combat;

import net.mcreator.akashiclibrary.integration.epic.GuardDamagePolicy;

public final class StandaloneParryRules {
	private StandaloneParryRules() {
	}

	public static boolean canParry(String type, boolean attacker, boolean effectTick, boolean directAttack,
			boolean majaContact) {
		if ("minecraft:generic_kill".equals(type) || "minecraft:out_of_world".equals(type)
				|| "minecraft:outside_border".equals(type))
			return false;
		return GuardDamagePolicy.canGuard(type, attacker, effectTick, directAttack, majaContact);
	}

	public static boolean validDamage(float amount) {
		return Float.isFinite(amount) && amount > 0.0F;
	}
}
