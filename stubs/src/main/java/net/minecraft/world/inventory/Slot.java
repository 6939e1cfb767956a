// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: one container index shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public int getContainerSlot() { return slot; }

    public ItemStack m_7993_() { return f_40218_.getItem(slot); }
    public ItemStack getItem() { return m_7993_(); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public boolean hasItem() { return m_6657_(); }

    public void m_5852_(ItemStack stack) {
        f_40218_.setItem(slot, stack);
        m_6654_();
    }
    public void set(ItemStack stack) { m_5852_(stack); }

    public void m_6654_() { f_40218_.setChanged(); }
    public void setChanged() { m_6654_(); }

    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean mayPlace(ItemStack stack) { return m_5857_(stack); }
    public boolean m_8010_(Player player) { return true; }
    public boolean mayPickup(Player player) { return m_8010_(player); }
    public boolean m_6659_() { return true; }
    public boolean isActive() { return m_6659_(); }

    public int m_6641_() { return f_40218_.getMaxStackSize(); }
    public int getMaxStackSize() { return m_6641_(); }
    public int getMaxStackSize(ItemStack stack) { return Math.min(m_6641_(), stack.getMaxStackSize()); }

    public ItemStack remove(int amount) { return f_40218_.removeItem(slot, amount); }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public void onTake(Player player, ItemStack stack) { m_142406_(player, stack); }
}
