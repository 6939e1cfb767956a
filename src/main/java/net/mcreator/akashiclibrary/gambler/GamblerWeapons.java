/*
 * Works out what a player's attribute would be if another weapon were in the main hand, using a
 * detached copy of the player's attribute instance. interval turns an attack speed into a whole
 * number of ticks per attack. accepts defers to LibrarySwordWaveWeapons.
 */
package net.mcreator.akashiclibrary.gambler;

import java.util.Collection;

import net.mcreator.akashiclibrary.spell.LibrarySwordWaveWeapons;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GamblerWeapons {
    private GamblerWeapons() {}

    public static boolean accepts(ItemStack stack) {
        return LibrarySwordWaveWeapons.accepts(stack);
    }

    public static double attribute(Player p, ItemStack weapon, Attribute type) {
        AttributeInstance original = p.m_21051_(type);
        if (original == null) return 0;
        // The copy gets a no-op change callback, so editing it never touches the player's real
        // attribute.
        AttributeInstance copy = new AttributeInstance(type, ignored -> {});
        copy.m_22100_(original.m_22115_());
        Collection<AttributeModifier> hand =
                p.m_150109_().m_36056_().m_41638_(EquipmentSlot.MAINHAND).get(type);
        Collection<AttributeModifier> replacement =
                weapon.m_41638_(EquipmentSlot.MAINHAND).get(type);
        // Drops any modifier whose m_22209_ value matches one from the currently held item or from
        // the candidate weapon, so the held weapon's main-hand bonuses do not stack with the
        // candidate's.
        for (AttributeModifier modifier : original.m_22122_())
            if (hand.stream().noneMatch(m -> m.m_22209_().equals(modifier.m_22209_()))
                    && replacement.stream()
                    .noneMatch(m -> m.m_22209_().equals(modifier.m_22209_())))
                copy.m_22118_(modifier);
        // Adds the candidate's modifiers, skipping any whose m_22209_ value is already present on
        // the copy.
        for (AttributeModifier modifier : replacement)
            if (copy.m_22111_(modifier.m_22209_()) == null)
                copy.m_22118_(modifier);
        double value = copy.m_22135_();
        // NaN and infinite results become 0, and negative results are clamped to 0.
        return Double.isFinite(value) ? Math.max(0, value) : 0;
    }

    public static int interval(double speed) {
        if (!Double.isFinite(speed) || speed <= 0)
            return Integer.MAX_VALUE;
        // Rounds 20/speed up and keeps the result at least 1. Speed 1.6 gives 12.5, so 13 ticks;
        // speed 40 gives 0.5, so 1 tick. A zero, negative or non-finite speed returns
        // Integer.MAX_VALUE.
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, Math.ceil(20 / speed)));
    }
}
