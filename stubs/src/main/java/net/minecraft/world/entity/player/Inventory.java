// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: real item lists (36 main, 4 armor, 1 offhand).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final NonNullList<ItemStack> f_35974_ = items;
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public int f_35977_;
    public final Player player;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
        this.f_35978_ = player;
    }

    private int lastSelected;
    /** selected and f_35977_ read one state: the name written since the last call wins (Player.getInventory() calls this). */
    public Inventory sync() {
        if (f_35977_ != lastSelected) selected = f_35977_; else f_35977_ = selected;
        lastSelected = selected;
        return this;
    }

    public ItemStack getSelected() {
        int slot = sync().selected;
        return slot >= 0 && slot < 9 ? items.get(slot) : ItemStack.EMPTY;
    }
    public ItemStack m_36056_() { return getSelected(); }

    @Override
    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(count);
        setChanged();
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /** The player's step ticks each stack where it lies: its index in its list, selected when it is the selected slot's index. */
    public void tick() {
        int selected = sync().selected;
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) list.get(i).inventoryTick(player.level(), player, i, selected == i);
            }
        }
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /**
     * Falls back to any free main slot, or -1, in this stub; the game's version instead takes the
     * first unenchanted hotbar slot and otherwise the selected one, so it never leaves the hotbar.
     */
    public int getSuitableHotbarSlot() {
        for (int i = 0; i < 9; i++) if (items.get((selected + i) % 9).isEmpty()) return (selected + i) % 9;
        return getFreeSlot();
    }
    public int m_36062_() { return getSuitableHotbarSlot(); }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack have = items.get(i);
            if (!have.isEmpty() && ItemStack.isSameItemSameComponents(have, stack) && have.getCount() < have.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), have.getMaxStackSize() - have.getCount());
                have.setCount(have.getCount() + move);
                stack.shrink(move);
            }
        }
        while (!stack.isEmpty()) {
            int free = getFreeSlot();
            if (free < 0) return false;
            int move = Math.min(stack.getCount(), stack.getMaxStackSize());
            items.set(free, stack.split(move));
        }
        setChanged();
        return true;
    }

    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }

    @Override
    public void setChanged() { timesChanged++; }
    public int getTimesChanged() { return timesChanged; }
}
