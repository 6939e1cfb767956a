// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: slots, synced ints and a container id.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /**
     * Unlike the game's menu, which throws UnsupportedOperationException when it has no type, this
     * returns null, as it does for InventoryMenu.
     */
    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.forContainer(data, i));
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public Slot getSlot(int index) { return m_38853_(index); }

    public ItemStack m_142621_() { return carried; }
    public ItemStack getCarried() { return m_142621_(); }
    public void setCarried(ItemStack stack) { carried = stack; }

    private java.util.function.BiConsumer<Integer, Integer> synchronizer = (id, value) -> {};

    /** Where changed data slots go: the server menu sends them to the viewer's copy of the menu. */
    public void setSynchronizer(java.util.function.BiConsumer<Integer, Integer> synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Sends each changed data slot to the viewer. */
    public void m_38946_() {
        // Only data slots are sent here; the game's broadcastChanges also syncs changed slot items
        // and the carried stack.
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).checkAndClearUpdateFlag()) synchronizer.accept(i, dataSlots.get(i).get());
        }
    }

    /** Sends every data slot, changed or not, as opening a menu does. */
    public void sendAllDataToRemote() {
        for (int i = 0; i < dataSlots.size(); i++) {
            dataSlots.get(i).checkAndClearUpdateFlag();
            synchronizer.accept(i, dataSlots.get(i).get());
        }
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }
    public void broadcastChanges() { m_38946_(); }

    public boolean m_6366_(Player player, int id) { return false; }
    public boolean clickMenuButton(Player player, int id) { return m_6366_(player, id); }

    public abstract boolean m_6875_(Player player);
    public boolean stillValid(Player player) { return m_6875_(player); }

    public abstract ItemStack m_7648_(Player player, int index);
    public ItemStack quickMoveStack(Player player, int index) { return m_7648_(player, index); }

    /**
     * Empty here, whereas the game's removed gives back or drops a carried stack that is not
     * empty.
     */
    public void removed(Player player) {}

    /** A plain click: QUICK_MOVE shift-moves, PICKUP swaps or merges the carried stack with the slot. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Clicks outside the slots, the game's drop-outside id -999 among them, do nothing here,
        // and SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL are ignored.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            // Called once here; the game keeps calling quickMoveStack while it returns the same
            // item that is still in the slot.
            if (slot.m_8010_(player)) m_7648_(player, slotId);
            return;
        }
        if (type != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                int take = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                carried = slot.remove(take);
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_()) {
                int put = Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(carried));
                slot.m_5852_(carried.m_41620_(put));
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int put = Math.min(button == 0 ? carried.m_41613_() : 1, slot.getMaxStackSize(inSlot) - inSlot.m_41613_());
                if (put > 0) {
                    carried.m_41774_(put);
                    inSlot.m_41769_(put);
                    slot.m_6654_();
                }
            } else if (carried.m_41613_() <= slot.getMaxStackSize(carried) && slot.m_8010_(player)) {
                ItemStack old = inSlot;
                slot.m_5852_(carried);
                carried = old;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }
    public void clicked(int slotId, int button, ClickType type, Player player) { m_150399_(slotId, button, type, player); }

    /** Moves as much of stack as fits into slots [start, end): first onto equal stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int room = slot.getMaxStackSize(target) - target.m_41613_();
                if (room <= 0) continue;
                int put = Math.min(room, stack.m_41613_());
                target.m_41769_(put);
                stack.m_41774_(put);
                slot.m_6654_();
                moved = true;
            }
        }
        // This goes on filling empty slots; the game's moveItemStackTo stops after the first empty
        // slot it fills.
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            int put = Math.min(slot.getMaxStackSize(stack), stack.m_41613_());
            slot.m_5852_(stack.m_41620_(put));
            moved = true;
        }
        return moved;
    }
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) { return m_38903_(stack, start, end, reverse); }
}
