/*
 * Carries parry traffic in both directions. A client sends a press (action 0) or a query (action
 * 2), and the server runs the matching StandaloneParry call for the sending ServerPlayer. The
 * server sends action 1 messages with state, which LibraryParryClient.state receives after range
 * checks. STREAM_CODEC writes all eight components in a fixed order and reads them back in that
 * order, and register hooks the type, codec and handle into the mod network during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.LibraryParryClient;
import net.mcreator.akashiclibrary.combat.StandaloneParry;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryParryPayload(
   int action, boolean enabled, int window, int cooldown, int outcome, long serverTime, long attempt, int queued
) implements CustomPacketPayload {
   /**
    * Short form used by press and query; serverTime, attempt and queued default to zero, which
    * also sits inside the client-side ranges.
    */
   public LibraryParryPayload(int action, boolean enabled, int window, int cooldown, int outcome) {
      this(action, enabled, window, cooldown, outcome, 0L, 0L, 0);
   }
   public static final Type<LibraryParryPayload> TYPE = new Type<>(new ResourceLocation("akashic_library", "parry"));
   /**
    * The writer and reader list the fields in the same order; a component added at a different
    * position in one lambda would make every later field read from the wrong bytes.
    */
   public static final StreamCodec<FriendlyByteBuf, LibraryParryPayload> STREAM_CODEC = StreamCodec.of(
      (buffer, value) -> {
         buffer.m_130130_(value.action);
         buffer.writeBoolean(value.enabled);
         buffer.m_130130_(value.window);
         buffer.m_130130_(value.cooldown);
         buffer.m_130130_(value.outcome);
         buffer.m_130103_(value.serverTime);
         buffer.m_130103_(value.attempt);
         buffer.m_130130_(value.queued);
      },
      buffer -> new LibraryParryPayload(
         buffer.m_130242_(),
         buffer.readBoolean(),
         buffer.m_130242_(),
         buffer.m_130242_(),
         buffer.m_130242_(),
         buffer.m_130258_(),
         buffer.m_130258_(),
         buffer.m_130242_()
      )
   );

   public static LibraryParryPayload press() {
      return new LibraryParryPayload(0, false, 0, 0, 0);
   }

   public static LibraryParryPayload query() {
      return new LibraryParryPayload(2, false, 0, 0, 0);
   }

   @Override
   public Type<LibraryParryPayload> type() {
      return TYPE;
   }

   public static void handle(LibraryParryPayload message, IPayloadContext context) {
      // From a client only actions 0 and 2 do anything, and any other action is dropped. The work
      // is enqueued so StandaloneParry runs on the server's work queue, and the ServerPlayer check
      // skips a context without one.
      if (context.flow() == PacketFlow.SERVERBOUND) {
         if (message.action == 0) {
            context.enqueueWork(() -> {
               Player player = context.player();
               if (player instanceof ServerPlayer serverPlayer) {
                  StandaloneParry.press(serverPlayer);
               }
            });
         } else if (message.action == 2) {
            context.enqueueWork(() -> {
               Player player = context.player();
               if (player instanceof ServerPlayer serverPlayer) {
                  StandaloneParry.query(serverPlayer);
               }
            });
         }
      } else if (message.action == 1
         && message.window >= 0
         && message.window <= 10
         && message.cooldown >= 0
         && message.cooldown <= 200
         && message.outcome >= 0
         && message.outcome <= 2
         && message.serverTime >= 0L
         && message.attempt >= 0L
         && message.queued >= 0
         && message.queued <= 2) {
         context.enqueueWork(() -> LibraryParryClient.state(message));
      }
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryParryPayload::handle);
   }
}
