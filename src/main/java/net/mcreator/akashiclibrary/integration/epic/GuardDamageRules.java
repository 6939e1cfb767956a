/*
 * Adapts a DamageSource to GuardDamagePolicy and works out where a guarded hit came from. origin
 * prefers m_7640_, then m_7639_; only for guardable sources does it fall back to the innermost
 * non-null origin in GuardContext, and only when that is an Entity.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class GuardDamageRules {
	private GuardDamageRules() {}

	public static boolean canGuard(DamageSource source) {
		String type = source.m_269150_().m_203543_().map(key -> key.m_135782_().toString()).orElse(null);
		return GuardDamagePolicy.canGuard(type, source.m_7639_() != null || source.m_7640_() != null, DodgeDamageContext.effectTick(), DodgeDamageContext.directAttack(), DodgeDamageContext.majaContact());
	}

	public static Entity origin(DamageSource source) {
		if (source.m_7640_() != null)
			return source.m_7640_();
		if (source.m_7639_() != null)
			return source.m_7639_();
		return canGuard(source) && GuardContext.origin() instanceof Entity entity ? entity : null;
	}

	public static Vec3 guardPosition(DamageSource source, Player victim) {
		// Starts from the source's own position and falls back to the origin entity's m_20182_; a
		// non-guardable source returns this as is, which may be null.
		Vec3 position = source.m_7270_();
		if (position == null && origin(source) != null)
			position = origin(source).m_20182_();
		if (!canGuard(source))
			return position;
		// When there is no position, or its offset from the victim has an m_165925_ value below
		// 1e-8, a point one m_20252_(1.0F) step from the victim with y scaled to zero is used, so
		// a direction can still be derived.
		if (position == null || position.m_82546_(victim.m_20182_()).m_165925_() < 1.0e-8)
			return victim.m_20182_().m_82549_(victim.m_20252_(1.0F).m_82542_(1.0, 0.0, 1.0));
		return position;
	}
}
