/*
 * Rebuilds the vending crushing recipes when the server finishes starting and on every datapack
 * sync, but only when Create is loaded.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class RecyclingEvents {
 /**
  * Highest priority means the recipe set is replaced before lower-priority listeners of this event
  * run.
  */
 @SubscribeEvent(priority = EventPriority.HIGHEST) public static void started(ServerStartedEvent event) {
  if (ModList.get().isLoaded("create")) CreateRecycling.refresh(event.getServer());
 }
 @SubscribeEvent(priority = EventPriority.HIGHEST) public static void sync(OnDatapackSyncEvent event) {
  // The server is reached through the player list that the sync event carries.
  if (ModList.get().isLoaded("create")) CreateRecycling.refresh(event.getPlayerList().m_7873_());
 }
}
