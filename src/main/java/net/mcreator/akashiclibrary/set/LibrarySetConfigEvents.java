/*
 * Loads the set configuration when the server starts and logs the set count, so later calls that
 * check whether sets are loaded find them already in memory.
 */
package net.mcreator.akashiclibrary.set;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySetConfigEvents {

    private LibrarySetConfigEvents() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        LibrarySetConfigManager.load();

        System.out.println("[Akashic Library] Set configuration loaded.");
        System.out.println("[Akashic Library] Set count: " + LibrarySetConfigManager.getSetCount());
    }
}
