/*
 * Keeps spore music and ambient sounds playing only while LibraryLostCitySpawnRules marks the
 * client level as restricted. play screens each sound as it starts: sounds from the spore resource
 * namespace in those two categories are cancelled outside the city and recorded in PLAYING inside
 * it. tick runs at the end of each client tick and reads that shared set: once the level no longer
 * qualifies it stops every recorded sound, and otherwise it forgets sounds the sound manager no
 * longer reports as active.
 */
package net.mcreator.akashiclibrary.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibrarySporeSoundRules {
   /**
    * Concurrent set, so the sound event handler and the tick handler can both change it without
    * extra locking.
    */
   private static final Set<SoundInstance> PLAYING = ConcurrentHashMap.newKeySet();

   /**
    * With no level loaded this returns false, so spore sounds are blocked and tracked ones are
    * stopped while no world is present.
    */
   private static boolean insideCity() {
      ClientLevel level = Minecraft.m_91087_().f_91073_;
      return level != null && LibraryLostCitySpawnRules.restricted(level);
   }

   /**
    * LOWEST priority means this sees the sound only after every other listener has had the chance
    * to replace it.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void play(PlaySoundEvent event) {
      SoundInstance sound = event.getSound();
      if (sound != null && "spore".equals(sound.m_7904_().m_135827_())) {
         // Other categories, such as block or hostile sounds, pass through untouched even outside
         // the city.
         if (sound.m_8070_() != SoundSource.MUSIC && sound.m_8070_() != SoundSource.AMBIENT) {
            return;
         }
         if (!insideCity()) {
            // Replacing the sound with null cancels playback, so a blocked sound is never added to
            // PLAYING.
            event.setSound(null);
         } else {
            PLAYING.add(sound);
         }
      }
   }

   @SubscribeEvent
   public static void tick(TickEvent.ClientTickEvent event) {
      // An empty set skips the sound manager and level lookups entirely.
      if (event.phase == TickEvent.Phase.END && !PLAYING.isEmpty()) {
         SoundManager manager = Minecraft.m_91087_().m_91106_();
         boolean allowed = insideCity();
         // Stop tracked sounds once outside the city; drop ones that finished on their own.
         PLAYING.removeIf(sound -> {
            if (!allowed) {
               manager.m_120399_(sound);
               return true;
            } else {
               return !manager.m_120403_(sound);
            }
         });
      }
   }
}
