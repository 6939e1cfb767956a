// Stand-in for Minecraft's net.minecraft.world.SimpleContainer: called members only.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        this.size = size;
        this.items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) items[i] = stacks[i];
    }

    public void addListener(ContainerListener listener) { listeners.add(listener); }
    public void m_19164_(ContainerListener listener) { addListener(listener); }

    // Merges into matching stacks, then empty slots; returns what did not fit.
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = 0; i < size && !rest.isEmpty(); i++) {
            ItemStack here = items[i];
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, rest)) {
                int move = Math.min(rest.getCount(), Math.min(getMaxStackSize(), here.getMaxStackSize()) - here.getCount());
                if (move > 0) {
                    here.grow(move);
                    rest.shrink(move);
                }
            }
        }
        for (int i = 0; i < size && !rest.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = rest.copy();
                rest.setCount(0);
            }
        }
        setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
    public ItemStack m_19173_(ItemStack stack) { return addItem(stack); }

    public void removeListener(ContainerListener listener) { listeners.remove(listener); }

    @Override
    public int getContainerSize() { return size; }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < size ? items[slot] : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // An out-of-range slot is ignored here and null becomes empty. The game's SimpleContainer
        // throws in both cases and also trims an oversized stack to its limit.
        if (slot < 0 || slot >= size) return;
        items[slot] = stack == null ? ItemStack.EMPTY : stack;
        setChanged();
    }

    @Override
    public void setChanged() {
        for (ContainerListener listener : new ArrayList<>(listeners)) listener.containerChanged(this);
    }

    public List<ItemStack> getItems() {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack stack : items) list.add(stack);
        return list;
    }
}
