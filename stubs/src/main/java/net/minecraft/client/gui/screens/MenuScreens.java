// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens: menu type to screen factory map.
// The screen bound is plain Screen (not Screen & MenuAccess) so implicitly typed factory lambdas infer under javac.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        register(net.minecraft.world.inventory.ChestMenu.GENERIC_9x3, net.minecraft.client.gui.screens.inventory.ContainerScreen::new);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
            ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
            ScreenConstructor<M, U> factory) {
        register(type, factory);
    }

    public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) {
        return SCREENS.get(type);
    }

    /** Host side: opens the registered screen for a menu, as the client does when the server opens one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean create(MenuType<?> type, Minecraft minecraft, AbstractContainerMenu menu, Inventory inventory,
            Component title) {
        ScreenConstructor constructor = SCREENS.get(type);
        if (constructor == null) return false;
        minecraft.player.containerMenu = minecraft.player.f_36096_ = menu;
        minecraft.setScreen((Screen) constructor.create(menu, inventory, title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
