// Stand-in for Forge's net.minecraftforge.network.IContainerFactory: a menu made from the opener's extra data.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inventory, FriendlyByteBuf data);

    @Override
    default T create(int windowId, Inventory inventory) {
        return create(windowId, inventory, null);
    }
}
