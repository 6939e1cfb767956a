// Stand-in for Minecraft's net.minecraft.world.Container: called members only.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    /**
     * In the game each container must implement removeItem. This default splits the stack in place
     * and marks the container changed.
     */
    default ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(amount);
        setChanged();
        return taken;
    }

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    default void setChanged() {
    }

    /**
     * Every player counts as valid here, while in the game each container decides.
     */
    default boolean stillValid(Player player) { return true; }

    default void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
    }

    default int getMaxStackSize() { return 64; }

    default int m_6893_() { return getMaxStackSize(); }
    default int m_6643_() { return getContainerSize(); }
    default ItemStack m_8020_(int slot) { return getItem(slot); }
    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }
    default boolean m_7983_() { return isEmpty(); }
    default ItemStack m_7407_(int slot, int amount) { return removeItem(slot, amount); }
    default ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }
    default void m_6596_() { setChanged(); }
    default boolean m_6542_(Player player) { return stillValid(player); }
    default void m_6211_() { clearContent(); }
}
