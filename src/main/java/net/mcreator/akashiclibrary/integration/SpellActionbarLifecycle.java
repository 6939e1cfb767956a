/*
 * Decides whether a player may keep its SpellActionbar state: the player must be non-null, its
 * m_213877_ check must be false, and the ACTIONBAR capability must be present.
 */
package net.mcreator.akashiclibrary.integration;

import com.these.spellactionbar.SpellActionbarCapabilities;

import net.minecraft.world.entity.player.Player;

/** Bridge-specific lifecycle predicates for SpellActionbar. */
public final class SpellActionbarLifecycle {
	private SpellActionbarLifecycle() {}

	public static boolean canMaintain(Player player) {
		return player != null && !player.m_213877_() && player.getCapability(SpellActionbarCapabilities.ACTIONBAR).isPresent();
	}
}
