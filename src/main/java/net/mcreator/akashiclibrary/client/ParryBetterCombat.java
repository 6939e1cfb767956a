/*
 * When the bettercombat mod is loaded, client setup registers a listener for its attack-start
 * event that passes each attacking player to ParrySkeletalAnimation.attackStarted.
 */
package net.mcreator.akashiclibrary.client;

import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ParryBetterCombat {
   @SubscribeEvent
   public static void setup(FMLClientSetupEvent event) {
      if (ModList.get().isLoaded("bettercombat")) {
         // enqueueWork defers registration out of the parallel setup stage onto the main thread,
         // and register's API classes are only resolved once the mod check has passed.
         event.enqueueWork(() -> register());
      }
   }

   private static void register() {
      BetterCombatClientEvents.ATTACK_START.register((BetterCombatClientEvents.PlayerAttackStart)(player, hand) -> ParrySkeletalAnimation.attackStarted(player));
   }
}
