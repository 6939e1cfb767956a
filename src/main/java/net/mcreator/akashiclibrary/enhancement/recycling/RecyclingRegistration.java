/*
 * Call register on the mod event bus during mod setup; it queues the vending ingredient serializer
 * for registration at common setup and attaches the recipe serializer register only when Create is
 * loaded.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class RecyclingRegistration {
 public static void register(IEventBus bus) {
  bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() ->
  CraftingHelper.register(VendingIngredient.ID, VendingIngredient.SERIALIZER)));
  if (ModList.get().isLoaded("create")) CreateRecycling.RECIPES.register(bus);
 }
 private RecyclingRegistration() {}
}
