/*
 * Adapts a DamageSource to DodgeDamagePolicy: it reads the type's id string through m_269150_ and
 * m_203543_, counts a non-null m_7639_ or m_7640_ as having an attacker, and adds the current
 * thread's DodgeDamageContext flags.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public final class DodgeDamageRules {
	private DodgeDamageRules() {}

	public static boolean canDodge(DamageSource source) {
		// A type without a key becomes null, which the policy always refuses.
		String type = source.m_269150_().m_203543_().map(key -> key.m_135782_().toString()).orElse(null);
		return DodgeDamagePolicy.canDodge(type, source.m_7639_() != null || source.m_7640_() != null, DodgeDamageContext.effectTick(), DodgeDamageContext.directAttack());
	}

	public static boolean evadesAttack(Entity victim) {
		return false;
	}
}
