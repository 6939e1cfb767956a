/*
 * Makes a player strike back at whoever caused a parried hit. attacker turns an origin (a damage
 * source, an entity, or the GuardContext origin when none is given) into a living entity,
 * following a projectile to its owner. attack rejects invalid or friendly targets, then calls the
 * player's attack on the target while a thread-local marker is set. attacking() exposes that
 * marker, and the same marker blocks nested counterattacks.
 */
package net.mcreator.akashiclibrary.combat;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public final class ParryHeartCounter {

	/**
	 * Holds the counterattacking player only during the attack call; the finally block clears it
	 * even when the call throws.
	 */
	private static final ThreadLocal<ServerPlayer> CURRENT = new ThreadLocal<>();

	private ParryHeartCounter() {
	}

	public static boolean attacking(Player player) {
		return CURRENT.get() == player;
	}

	public static LivingEntity attacker(Object origin) {
		if (origin == null)
			origin = GuardContext.origin();
		Entity entity = origin instanceof DamageSource source ? source.m_7639_() : origin instanceof Entity candidate ? candidate : null;
		// A projectile is replaced by its owner, and an ownerless projectile yields null.
		if (entity instanceof Projectile projectile)
			entity = projectile.m_19749_();
		return entity instanceof LivingEntity living ? living : null;
	}

	public static void attack(ServerPlayer player, Object origin) {
		// Prevents recursion when a counter hit sets off another parry on the same thread.
		if (CURRENT.get() != null)
			return;
		LivingEntity target = attacker(origin);
		// Target must differ from the player, pass both entity-state checks, be in the same level
		// and be allied in neither direction.
		if (target == null || target == player || !target.m_6084_() || target.m_213877_()
				|| target.m_9236_() != player.m_9236_() || player.m_7307_(target) || target.m_7307_(player))
			return;
		// Entities owned by the player and spells summoned by the player, matched by UUID, are
		// never countered.
		if (target instanceof OwnableEntity owned && player.m_20148_().equals(owned.m_21805_()))
			return;
		if (target instanceof IMagicSummon summon && summon.getSummoner() != null && player.m_20148_().equals(summon.getSummoner().m_20148_()))
			return;
		// Other players are attacked only when the server-level check passes and the player's own
		// check against that player passes.
		if (target instanceof Player other && (!player.f_8924_.m_129799_() || !player.m_7099_(other)))
			return;

		CURRENT.set(player);
		try {
			player.m_5706_(target);
		} finally {
			CURRENT.remove();
		}
	}

}
