// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.ContainerScreen: the chest's screen, as tall as
// the chest's rows and the player's inventory below them.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97727_ = 114 + menu.getContainer().getContainerSize() / 9 * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }
}
