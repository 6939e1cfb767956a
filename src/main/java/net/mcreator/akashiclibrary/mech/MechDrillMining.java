package net.mcreator.akashiclibrary.mech;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Mining-mode tool and tier reach policy for the electric mech drill. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class MechDrillMining {
	public static final String PREFERENCE = "akashic_mech_drill_loot";
	/**
	 * A fixed UUID lets updateReach find and replace its own modifier on later calls instead of
	 * adding another one.
	 */
	private static final UUID REACH = UUID.fromString("f5a45906-8bbf-409a-9cf1-04495021ed5c");

	/**
	 * Clamps any value into the three mining modes 0 to 2; -5 becomes 0 and 7 becomes 2.
	 */
	public static int mode(int value) {
		return Math.max(0, Math.min(2, value));
	}

	/**
	 * Cycles 0 to 1 to 2 and back to 0; out-of-range input is clamped first, so 9 becomes 2 and
	 * then 0.
	 */
	public static int next(int value) {
		return (mode(value) + 1) % 3;
	}

	public static double reachBonus(int tier) {
		// Tier is clamped to 1..4, giving a bonus of 0, 2, 4 or 6; tier 3 yields 2 * (3 - 1) = 4.
		return 2D * (Math.max(1, Math.min(4, tier)) - 1);
	}

	public static SteamMechEntity active(Player p) {
		return SteamMechRuntime.form(p) instanceof SteamMechEntity m && m.m_6084_() && m.workMode()
				&& ! m.submarineMode() && ! m.tunnelMode() ? m : null;
	}

	public static ItemStack tool(Player p, ItemStack original) {
		SteamMechEntity m = active(p);
		// Without a qualifying mech, or below electric tier, the player's own stack is returned
		// unchanged.
		if (m == null || ! m.electricTier())
			return original;
		ItemStack tool = new ItemStack(Items.f_42395_);
		// Mode 0 leaves the replacement stack unenchanted.
		if (m.miningMode() == 1)
			tool.m_41663_(Enchantments.f_44987_, 3);
		else if (m.miningMode() == 2)
			tool.m_41663_(Enchantments.f_44985_, 1);
		return tool;
	}

	public static void updateReach(Player p) {
		SteamMechEntity m = active(p);
		double bonus = m == null ? 0D : reachBonus(m.tier());
		for (Attribute attribute : new Attribute[] {ForgeMod.BLOCK_REACH.get(), ForgeMod.ENTITY_REACH.get()}) {
			AttributeInstance instance = p.m_21051_(attribute);
			if (instance == null)
				continue;
			// A modifier that already has the same amount is left as it is; a different one is
			// removed first. A bonus of zero (no mech, or tier 1) only removes it.
			AttributeModifier previous = instance.m_22111_(REACH);
			if (previous != null && previous.m_22218_() == bonus)
				continue;
			if (previous != null)
				instance.m_22120_(REACH);
			if (bonus > 0)
				instance.m_22118_(new AttributeModifier(REACH, "Mech drill tier reach", bonus,
						AttributeModifier.Operation.ADDITION));
		}
	}

	/** Blocks broken in the third mining mode drop no experience. */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void silkExperience(BlockEvent.BreakEvent event) {
		SteamMechEntity mech = active(event.getPlayer());
		if (mech != null && mech.miningMode() == 2)
			event.setExpToDrop(0);
	}
}
