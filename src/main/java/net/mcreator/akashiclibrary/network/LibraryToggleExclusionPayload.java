/*
 * Lets a client ask the server to toggle the exclusion of one item id, then pushes the resulting
 * excluded-item list to every online player. Only serverbound messages are handled, and the change
 * runs inside queued work.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryToggleExclusionPayload(String itemId) implements CustomPacketPayload {
   public static final Type<LibraryToggleExclusionPayload> TYPE = new Type(
      ResourceLocation.fromNamespaceAndPath("akashic_library", "toggle_exclusion")
   );
   /**
    * The item id is capped at 256 characters on both write and read.
    */
   public static final StreamCodec<RegistryFriendlyByteBuf, LibraryToggleExclusionPayload> STREAM_CODEC = StreamCodec.of(
      (buffer, message) -> buffer.writeUtf(message.itemId, 256), buffer -> new LibraryToggleExclusionPayload(buffer.readUtf(256))
   );

   public Type<LibraryToggleExclusionPayload> type() {
      return TYPE;
   }

   public static void handleData(LibraryToggleExclusionPayload message, IPayloadContext context) {
      if (context.flow() == PacketFlow.SERVERBOUND) {
         context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            // Only a server player whose command source has permission level 2 or above can change
            // exclusions; any other sender is ignored without a reply.
            if (contextPlayer instanceof ServerPlayer serverPlayer && serverPlayer.createCommandSourceStack().hasPermission(2)) {
               LibraryItemExclusionManager.toggle(message.itemId);
               // The payload is built once after the toggle, so each player receives the same full
               // list rather than just the changed id; the false flag is passed as is.
               LibraryExclusionSyncPayload payload = new LibraryExclusionSyncPayload(LibraryItemExclusionManager.getExcludedItems(), false);
               // Without a server the toggle still applies but nothing is broadcast.
               if (serverPlayer.getServer() != null) {
                  for (ServerPlayer player : serverPlayer.getServer().getPlayerList().getPlayers()) {
                     PacketDistributor.sendToPlayer(player, payload);
                  }
               }
            }
         });
      }
   }

   @SubscribeEvent
   public static void registerMessage(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryToggleExclusionPayload::handleData);
   }
}
