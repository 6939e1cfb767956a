/*
 * Sends two lists of structure ids from server to client, current ids and shared ids, and hands
 * them to the structure creator screen if that screen is open. The codec writes both lists with
 * the write helper and decodes them with read. handleData forwards clientbound messages to
 * ClientHandler, which does the screen work in queued work.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.content.LibraryStructureCreatorScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryWorldStructuresPayload(List<String> currentIds, List<String> sharedIds) implements CustomPacketPayload {
   public static final Type<LibraryWorldStructuresPayload> TYPE = new Type(
      ResourceLocation.fromNamespaceAndPath("akashic_library", "world_structures")
   );
   /**
    * Each list is a VarInt count followed by that many ids of up to 512 characters, with
    * currentIds first. The decoder relies on Java evaluating constructor arguments left to right,
    * so the first read fills currentIds and the second sharedIds. For lists of 2 and 1 ids the
    * bytes are VarInt 2, two ids, VarInt 1, one id.
    */
   public static final StreamCodec<RegistryFriendlyByteBuf, LibraryWorldStructuresPayload> STREAM_CODEC = StreamCodec.of(
      (b, m) -> {
         write(b, m.currentIds);
         write(b, m.sharedIds);
      },
      b -> new LibraryWorldStructuresPayload(read(b), read(b))
   );

   public Type<LibraryWorldStructuresPayload> type() {
      return TYPE;
   }

   private static void write(RegistryFriendlyByteBuf b, List<String> ids) {
      b.writeVarInt(ids.size());

      for (String id : ids) {
         b.writeUtf(id, 512);
      }
   }

   private static List<String> read(RegistryFriendlyByteBuf b) {
      int count = b.readVarInt();
      List<String> ids = new ArrayList<>();

      for (int i = 0; i < count; i++) {
         ids.add(b.readUtf(512));
      }

      return ids;
   }

   public static void handleData(LibraryWorldStructuresPayload message, IPayloadContext context) {
      if (context.flow() == PacketFlow.CLIENTBOUND) {
         LibraryWorldStructuresPayload.ClientHandler.handleData(message, context);
      }
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryWorldStructuresPayload::handleData);
   }

   private static final class ClientHandler {
      public static void handleData(LibraryWorldStructuresPayload message, IPayloadContext context) {
         if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
               // If the player has closed or switched screens by the time the work runs, the lists
               // are dropped.
               Screen currentScreen = Minecraft.getInstance().screen;
               if (currentScreen instanceof LibraryStructureCreatorScreen screen) {
                  screen.openWorldStructures(message.currentIds, message.sharedIds);
               }
            });
         }
      }
   }
}
