// Stand-in for Simply Bows' net.sweenus.simplybows.util.HelperMethods: the arrow stacks a player carries, with their counts.
package net.sweenus.simplybows.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class HelperMethods {
    private HelperMethods() {
    }

    public static Map<ItemStack, Integer> findArrowStacks(Player player) {
        Map<ItemStack, Integer> stacks = new LinkedHashMap<>();
        for (ItemStack stack : player.getInventory().items) if (stack.is(Items.f_42412_)) stacks.put(stack, stack.getCount());
        return stacks;
    }
}
