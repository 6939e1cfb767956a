// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: a player's own inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
    }

    @Override public boolean m_6875_(Player player) { return player == owner; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
