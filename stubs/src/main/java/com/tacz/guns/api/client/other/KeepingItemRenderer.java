// Stand-in for TACZ's com.tacz.guns.api.client.other.KeepingItemRenderer: called members only.
package com.tacz.guns.api.client.other;

import net.minecraft.world.item.ItemStack;

public class KeepingItemRenderer {
    private ItemStack currentItem = ItemStack.EMPTY;

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void keep(ItemStack item) {
        this.currentItem = item;
    }
}
