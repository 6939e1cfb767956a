// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu: a chest's rows of slots, then the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory) -> new ChestMenu(id, inventory, new SimpleContainer(27), 3));
    private final Container container;

    public ChestMenu(int containerId, Inventory inventory, Container container, int rows) {
        // Every chest menu gets the three-row type here, whatever rows is; the game passes the
        // type that matches the row count.
        super(GENERIC_9x3, containerId);
        this.container = container;
        // The game's order: the chest's rows, the main rows, the hotbar.
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
        int top = (rows - 4) * 18;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 103 + row * 18 + top));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 161 + top));
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) { return new ChestMenu(containerId, inventory, container, 3); }

    public Container getContainer() { return container; }

    @Override public boolean m_6875_(Player player) { return container.stillValid(player); }
    /**
     * Moves nothing, unlike the game's chest menu.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
}
