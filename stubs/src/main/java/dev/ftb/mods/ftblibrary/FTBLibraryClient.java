// Stand-in for FTB Library's client start (dev.ftb.mods.ftblibrary.FTBLibraryClient, mod id ftblibrary): the sidebar
// buttons load with the client's resources, and the sidebar joins each inventory screen as it is built (the stand-in holds
// the survival inventory's).
package dev.ftb.mods.ftblibrary;

import dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager;
import dev.ftb.mods.ftblibrary.sidebar.SidebarGroupGuiButton;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.neoforged.bus.api.IEventBus;

public final class FTBLibraryClient {
    public static void register(IEventBus modBus, IEventBus gameBus) {
        modBus.addListener((RegisterClientReloadListenersEvent event) -> event.registerReloadListener(SidebarButtonManager.INSTANCE));
        gameBus.addListener((ScreenEvent.Init.Post event) -> {
            if (event.getScreen() instanceof InventoryScreen) event.addListener(new SidebarGroupGuiButton());
        });
    }

    private FTBLibraryClient() {
    }
}
