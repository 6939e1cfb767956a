// Stand-in for Better Combat's net.bettercombat.logic.WeaponRegistry: called members only.
package net.bettercombat.logic;

import java.util.HashMap;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class WeaponRegistry {
    private static final Map<Item, WeaponAttributes> ATTRIBUTES = new HashMap<>();

    public static void register(Item item, WeaponAttributes attributes) {
        ATTRIBUTES.put(item, attributes);
    }

    /** Null for items that have no weapon attributes. */
    public static WeaponAttributes getAttributes(ItemStack stack) {
        return stack == null || stack.m_41619_() ? null : ATTRIBUTES.get(stack.m_41720_());
    }

    private WeaponRegistry() {
    }
}
