/*
 * Carries a spell-balance configuration as one JSON string from server to client. On arrival it
 * installs the string as the client's spell-balance config and opens the balance editor on it.
 * register adds the type, codec and handleData to the mod's network table at common setup.
 * handleData accepts only clientbound traffic and passes it to the nested ClientHandler, which
 * holds the only references to client classes in this type.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.balance.LibrarySpellBalanceEditorScreen;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.client.Minecraft;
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
public record LibrarySpellBalanceAdminPayload(String json) implements CustomPacketPayload {
   public static final Type<LibrarySpellBalanceAdminPayload> TYPE = new Type(
      ResourceLocation.fromNamespaceAndPath("akashic_library", "spell_balance_admin")
   );
   /**
    * The string is written and read with the same 1000000-character cap, and both sides must keep
    * that limit for the message to round-trip.
    */
   public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySpellBalanceAdminPayload> STREAM_CODEC = StreamCodec.of(
      (buffer, message) -> buffer.writeUtf(message.json, 1000000), buffer -> new LibrarySpellBalanceAdminPayload(buffer.readUtf(1000000))
   );

   public Type<LibrarySpellBalanceAdminPayload> type() {
      return TYPE;
   }

   public static void handleData(LibrarySpellBalanceAdminPayload message, IPayloadContext context) {
      if (context.flow() == PacketFlow.CLIENTBOUND) {
         ClientHandler.handleData(message, context);
      }
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySpellBalanceAdminPayload::handleData);
   }

   private static final class ClientHandler {
      public static void handleData(LibrarySpellBalanceAdminPayload message, IPayloadContext context) {
         if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(
               () -> {
                  // The received JSON replaces the client config before the editor screen is built
                  // from the same string.
                  LibrarySpellBalanceConfig.replaceClient(message.json);
                  Minecraft.getInstance().setScreen(new LibrarySpellBalanceEditorScreen(message.json));
               }
            );
         }
      }
   }
}
