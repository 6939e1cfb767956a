/*
 * Probes whether a guarding player would block an attacker. It runs a zero-damage tryHurt through
 * the player's ServerPlayerPatch, then reads GuardContext.wasBlocked for that player, and it
 * returns false without probing when there is no patch or the held skill is not a GuardSkill.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

final class EpicGuardEffects {
	private EpicGuardEffects() {}

	static boolean blockStatus(ServerPlayer player, LivingEntity attacker) {
		ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
		if (patch == null || !(patch.getHoldingSkill() instanceof GuardSkill))
			return false;
		// The block mark is readable only inside an open GuardContext scope; without one,
		// wasBlocked is false.
		patch.tryHurt(player.m_269291_().m_269333_(attacker), 0.0F);
		return GuardContext.wasBlocked(player);
	}
}
