// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.MenuAccess: called members only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T m_6262_();

    default T getMenu() {
        return m_6262_();
    }
}
