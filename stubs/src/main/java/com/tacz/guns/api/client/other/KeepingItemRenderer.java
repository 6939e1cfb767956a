// Stand-in for TACZ's com.tacz.guns.api.client.other.KeepingItemRenderer: called members only.
package com.tacz.guns.api.client.other;

import net.minecraft.world.item.ItemStack;

public class KeepingItemRenderer {
    private static final KeepingItemRenderer RENDERER = new KeepingItemRenderer();
    private ItemStack currentItem = ItemStack.EMPTY;

    /** The item-in-hand renderer, which keeps the item shown while the held one changes. */
    public static KeepingItemRenderer getRenderer() {
        return RENDERER;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public void keep(ItemStack item) {
        this.currentItem = item;
    }
}
