/*
 * Applies a profession-based penalty to a player's armor and armor toughness as a transient
 * attribute modifier under a single fixed id, on the server only. apply picks the amount for the
 * player's profession and update swaps the modifier only when its amount or operation differs.
 */
package net.mcreator.akashiclibrary.profession;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class LibraryProfessionDefense {

	/**
	 * One fixed id lets update find, compare and replace this class's own modifier without
	 * touching others on the same attribute.
	 */
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("akashic_library",
			"profession_defense_efficiency");

	private LibraryProfessionDefense() {
	}

	public static void apply(Player player) {
		if (player.level().isClientSide())
			return;
		// With ADD_MULTIPLIED_TOTAL the final value is multiplied by one plus the amount, so 10
		// armor becomes 6 for HUNTER (-0.40) and 4 for MAGE (-0.60).
		double amount = switch (LibraryProfessionSystem.get(player)) {
		case HUNTER -> -0.40;
		case MAGE -> -0.60;
		default -> 0.0;
		};
		update(player.getAttribute(Attributes.ARMOR), amount);
		update(player.getAttribute(Attributes.ARMOR_TOUGHNESS), amount);
	}

	private static void update(AttributeInstance attribute, double amount) {
		if (attribute == null)
			return;
		AttributeModifier old = attribute.getModifier(ID);
		// Leaves an identical modifier in place, so apply can be called every tick without
		// removing and re-adding it each time.
		if (old != null && old.amount() == amount
				&& old.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
			return;
		}
		// The old modifier is removed first because an attribute cannot hold two modifiers with
		// the same id.
		if (old != null)
			attribute.removeModifier(ID);
		// A zero amount leaves the attribute with no modifier at all, rather than a no-op one.
		if (amount != 0.0) {
			attribute.addTransientModifier(
					new AttributeModifier(ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		}
	}
}
