// Stand-in for Sophisticated Backpacks' net.p3pp3rf1y.sophisticatedbackpacks.client.gui.BackpackScreen: the backpack's
// storage screen.
package net.p3pp3rf1y.sophisticatedbackpacks.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase;

public class BackpackScreen extends StorageScreenBase<BackpackContainer> {
    public BackpackScreen(BackpackContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
