/*
 * Decides, once per victim within a guard scope, whether a hit's status effects are blocked. The
 * first answer is cached in GuardContext, so repeat calls in the same scope return it; outside a
 * scope nothing is cached and the answer is recomputed each time.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.mcreator.akashiclibrary.combat.StandaloneParry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class GuardStatusRules {
	private GuardStatusRules() {}

	public static boolean blockStatus(LivingEntity victim, Entity attacker) {
		Boolean prior = GuardContext.statusDecision(victim);
		if (prior != null)
			return prior;
		// Only a ServerPlayer hit by a LivingEntity outside an effect tick can block; in every
		// other case false is cached as well.
		boolean blocked = victim instanceof ServerPlayer player && attacker instanceof LivingEntity living && !DodgeDamageContext.effectTick() && StandaloneParry.blockStatus(player, living);
		GuardContext.statusDecision(victim, blocked);
		return blocked;
	}
}
