// Stand-in for Minecraft's net.minecraft.world.MenuProvider: called members only.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    default Component m_5446_() { return getDisplayName(); }
}
