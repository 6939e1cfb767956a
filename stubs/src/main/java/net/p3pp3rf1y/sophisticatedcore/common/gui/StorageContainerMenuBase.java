// Stand-in for Sophisticated Core's net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase: the storage's
// slots in rows of nine, then the player's inventory and hotbar below them, as a chest's menu lays them out.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class StorageContainerMenuBase extends AbstractContainerMenu {
    protected final Container storage;
    private final int rows;

    protected StorageContainerMenuBase(MenuType<?> type, int containerId, Inventory inventory, Container storage) {
        super(type, containerId);
        this.storage = storage;
        this.rows = storage.getContainerSize() / 9;
        for (int i = 0; i < rows * 9; i++) m_38897_(new Slot(storage, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int below = (rows - 4) * 18;
        for (int i = 0; i < 27; i++) m_38897_(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 103 + i / 9 * 18 + below));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 161 + below));
    }

    public int getNumberOfRows() {
        return rows;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
