// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: a player's own inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        // The game's order: crafting result and grid, armor (head first), main rows, hotbar, offhand.
        Container crafting = new SimpleContainer(5);
        m_38897_(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    /**
     * The game's inventory menu is always valid; here only its owner is.
     */
    @Override public boolean m_6875_(Player player) { return player == owner; }
    /**
     * Moves nothing, unlike the game's inventory menu.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
