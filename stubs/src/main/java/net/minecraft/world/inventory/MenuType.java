// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType: holds the factory a menu is built with.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * Unlike the game's constructor, this one takes no feature flag set.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public MenuSupplier<T> factory() { return constructor; }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
