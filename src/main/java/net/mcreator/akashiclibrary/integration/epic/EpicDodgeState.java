/*
 * Asks the player's Epic Fight LivingEntityPatch whether its current entity state gives a MISSED
 * result for a probe damage source from m_269291_().m_269333_(player), and reads that as the
 * player currently evading.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

final class EpicDodgeState {
	private EpicDodgeState() {
	}

	static boolean evades(Player player) {
		LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, LivingEntityPatch.class);
		// A player without a patch counts as not evading.
		return patch != null && patch.getEntityState().attackResult(player.m_269291_().m_269333_(player)) == AttackResult.ResultType.MISSED;
	}
}
