// Stand-in for Forge's net.minecraftforge.items.wrapper.RecipeWrapper: a fixed-size container used as recipe input.
package net.minecraftforge.items.wrapper;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class RecipeWrapper implements Container {
    private final ItemStack[] items;

    /**
     * This stub holds its own array of slots. Forge's RecipeWrapper wraps an item handler that is
     * passed in and reads and writes through it.
     */
    public RecipeWrapper(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
