/*
 * Stores one pending vending draw per player as a compound in persistent data. The compound holds
 * a non-blank Key, a single-item Reward stack and a Rerolls count from 0 to 3. encode builds and
 * checks that compound, write and clear store and remove it, and read rebuilds a Draw only when
 * the same rules still hold. The clone handler copies the compound to the new player object so it
 * carries over.
 */
package net.mcreator.akashiclibrary.shop;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "akashic_library"
)
public final class VendingPendingDraw {
   private static final String KEY = "akashic_library_vending_pending_v1";

   private VendingPendingDraw() {
   }

   public static boolean exists(ServerPlayer p) {
      return p.getPersistentData().m_128441_("akashic_library_vending_pending_v1");
   }

   public static VendingPendingDraw.Draw read(ServerPlayer p) {
      // Type 10 is a compound tag; any other value under the key reads as no draw, although exists
      // still reports the key as present.
      if (!p.getPersistentData().m_128425_("akashic_library_vending_pending_v1", 10)) {
         return null;
      } else {
         CompoundTag tag = p.getPersistentData().m_128469_("akashic_library_vending_pending_v1");
         int rerolls = tag.m_128451_("Rerolls");
         String key = tag.m_128461_("Key");
         ItemStack stack = ItemStack.m_41712_(tag.m_128469_("Reward"));
         // The rules match encode, so an altered or corrupt entry reads as null rather than as a
         // bad Draw.
         return !key.isBlank() && !stack.m_41619_() && stack.m_41613_() == 1 && rerolls >= 0 && rerolls <= 3
            ? new VendingPendingDraw.Draw(key, stack, rerolls)
            : null;
      }
   }

   public static CompoundTag encode(String key, ItemStack stack, int rerolls) {
      if (!key.isBlank() && !stack.m_41619_() && stack.m_41613_() == 1 && rerolls >= 0 && rerolls <= 3) {
         CompoundTag tag = new CompoundTag();
         tag.m_128359_("Key", key);
         tag.m_128405_("Rerolls", rerolls);
         tag.m_128365_("Reward", stack.m_41739_(new CompoundTag()));
         return tag;
      } else {
         throw new IllegalArgumentException("Invalid pending vending draw");
      }
   }

   static void write(ServerPlayer p, CompoundTag tag) {
      p.getPersistentData().m_128365_("akashic_library_vending_pending_v1", tag);
   }

   static void clear(ServerPlayer p) {
      p.getPersistentData().m_128473_("akashic_library_vending_pending_v1");
   }

   @SubscribeEvent
   public static void clone(PlayerEvent.Clone e) {
      if (e.getEntity() instanceof ServerPlayer p && e.getOriginal().getPersistentData().m_128441_("akashic_library_vending_pending_v1")) {
         // Copied so the new player's tag is independent of the original's.
         p.getPersistentData().m_128365_("akashic_library_vending_pending_v1", e.getOriginal().getPersistentData().m_128423_("akashic_library_vending_pending_v1").m_6426_());
      }
   }

   public record Draw(String key, ItemStack reward, int rerolls) {
   }
}
