// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingInventory: called members only.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ProcessingInventory {
    private final NonNullList<ItemStack> stacks = NonNullList.withSize(16, ItemStack.f_41583_);
    public float remainingTime;

    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    /**
     * Only stores; Create's version (a Forge ItemStackHandler) also validates the slot and calls
     * onContentsChanged.
     */
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    public int getSlots() {
        return stacks.size();
    }

    public void clear() {
        for (int slot = 0; slot < stacks.size(); slot++)
            stacks.set(slot, ItemStack.f_41583_);
        remainingTime = 0;
    }
}
