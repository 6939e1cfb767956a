/*
 * Holds the archmage tuning multipliers and three helpers: a stat-investment eligibility test, an
 * applier that keeps one MULTIPLY_TOTAL modifier under a given id at the requested multiplier, and
 * a clamp of mana to a maximum.
 */
package net.mcreator.akashiclibrary.spell;

import net.mcreator.akashiclibrary.port.LibraryAttributes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class LibraryArchmageBalance {
	public static final double MAX_MANA_MULTIPLIER = 1.5;
	public static final double ELEMENTAL_RESET_POWER_MULTIPLIER = 1.5;

	private LibraryArchmageBalance() {
	}

	public static boolean eligible(int strength, int dexterity, int intelligence) {
		if (strength < 0 || dexterity < 0 || intelligence < 0)
			return false;
		long total = (long) strength + dexterity + intelligence;
		// Example: 10 + 15 + 75 gives total 100, and 75 × 100 = 7500 >= 100 × 70 = 7000, so
		// eligible; long math avoids int overflow.
		return total >= 100 && intelligence * 100L >= total * 70L;
	}

	public static boolean multiplier(AttributeInstance instance, ResourceLocation id, double multiplier) {
		if (instance == null)
			return false;
		if (!Double.isFinite(multiplier) || multiplier <= 0)
			throw new IllegalArgumentException("Invalid multiplier");
		// A multiplier of 1.5 becomes amount 0.5; 1.0 gives 0, meaning no modifier.
		double amount = multiplier - 1.0;
		AttributeModifier old = LibraryAttributes.get(instance, id);
		// Returns false when the existing modifier already matches the amount and MULTIPLY_TOTAL,
		// or when none exists and none is wanted; true means something was replaced, added or
		// removed.
		if (old != null && amount != 0 && old.m_22218_() == amount && old.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL)
			return false;
		if (old == null && amount == 0)
			return false;
		if (old != null)
			LibraryAttributes.remove(instance, id);
		if (amount != 0)
			instance.m_22118_(LibraryAttributes.modifier(id, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
		return true;
	}

	public static float clampMana(float mana, double maxMana) {
		// NaN, infinite or negative inputs return mana unchanged.
		return Float.isFinite(mana) && Double.isFinite(maxMana) && maxMana >= 0 ? (float) Math.min(mana, maxMana) : mana;
	}
}
