/*
 * Tells a client to run SaltCrabPull.client for a tick count. The player UUID, dimension and ticks
 * are written and read in that order. handle checks the flow and the tick range before enqueueing
 * work, and register adds the payload to the mod network during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibrarySaltPullPayload(UUID player, ResourceLocation dimension, int ticks) implements CustomPacketPayload {
   public static final Type<LibrarySaltPullPayload> TYPE = new Type<>(new ResourceLocation("akashic_library", "salt_pull"));
   public static final StreamCodec<FriendlyByteBuf, LibrarySaltPullPayload> STREAM_CODEC = StreamCodec.of(
      (b, v) -> {
         b.m_130077_(v.player);
         b.m_130085_(v.dimension);
         b.m_130130_(v.ticks);
      },
      b -> new LibrarySaltPullPayload(b.m_130259_(), b.m_130281_(), b.m_130242_())
   );

   @Override
   public Type<LibrarySaltPullPayload> type() {
      return TYPE;
   }

   public static void handle(LibrarySaltPullPayload v, IPayloadContext c) {
      // Serverbound messages and tick values outside 0..20 are dropped, so a value of 21 never
      // reaches SaltCrabPull.
      if (c.flow() == PacketFlow.CLIENTBOUND && v.ticks >= 0 && v.ticks <= 20) {
         c.enqueueWork(() -> {
            Player p = c.player();
            // The pull runs only when the context player exists, its m_20148_ equals the carried
            // UUID, and its level's dimension location equals the carried dimension; a message
            // meant for another player or dimension does nothing.
            if (p != null && p.m_20148_().equals(v.player) && p.m_9236_().m_46472_().m_135782_().equals(v.dimension)) {
               SaltCrabPull.client(p, v.ticks);
            }
         });
      }
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent e) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaltPullPayload::handle);
   }
}
