/*
 * Delivers one player's stat view from server to client. It carries each stat's id, display name
 * and value, the unspent points, the points invested in strength, dexterity and intelligence, a
 * locked-build number and a map of custom effect values. The codec lambdas encode and decode that
 * layout, and handleData queues the decoded values into LibraryClientStats.set for clientbound
 * traffic.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.library.LibraryClientStats;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibraryStatsSyncPayload(
   List<LibraryStatsSyncPayload.StatView> stats,
   int availablePoints,
   Map<String, Double> customEffectValues,
   int investedStrength,
   int investedDexterity,
   int investedIntelligence,
   int lockedBuild
) implements CustomPacketPayload {
   public static final Type<LibraryStatsSyncPayload> TYPE = new Type(
      ResourceLocation.fromNamespaceAndPath("akashic_library", "library_stats_sync")
   );
   /**
    * The wire order differs from the record's component order: after the stat list come the five
    * ints availablePoints, strength, dexterity, intelligence and lockedBuild, and only then the
    * custom map. The decoder reads that same sequence and passes the values to the constructor in
    * component order.
    */
   public static final StreamCodec<RegistryFriendlyByteBuf, LibraryStatsSyncPayload> STREAM_CODEC = StreamCodec.of(
      (buffer, message) -> {
         buffer.writeVarInt(message.stats.size());

         for (LibraryStatsSyncPayload.StatView stat : message.stats) {
            buffer.writeUtf(stat.internalId, 128);
            buffer.writeUtf(stat.displayName, 128);
            // Stat values and the five fixed numbers use writeInt, four bytes each regardless of
            // size, while list and map sizes use VarInt.
            buffer.writeInt(stat.value);
         }

         buffer.writeInt(message.availablePoints);
         buffer.writeInt(message.investedStrength);
         buffer.writeInt(message.investedDexterity);
         buffer.writeInt(message.investedIntelligence);
         buffer.writeInt(message.lockedBuild);
         buffer.writeVarInt(message.customEffectValues.size());

         // Entries go out in the map's iteration order, with keys capped at 256 characters.
         for (Map.Entry<String, Double> entry : message.customEffectValues.entrySet()) {
            buffer.writeUtf(entry.getKey(), 256);
            buffer.writeDouble(entry.getValue());
         }
      },
      buffer -> {
         int statCount = buffer.readVarInt();
         List<LibraryStatsSyncPayload.StatView> stats = new ArrayList<>();

         for (int i = 0; i < statCount; i++) {
            stats.add(new LibraryStatsSyncPayload.StatView(buffer.readUtf(128), buffer.readUtf(128), buffer.readInt()));
         }

         int availablePoints = buffer.readInt();
         int investedStrength = buffer.readInt();
         int investedDexterity = buffer.readInt();
         int investedIntelligence = buffer.readInt();
         int lockedBuild = buffer.readInt();
         int customCount = buffer.readVarInt();
         // A LinkedHashMap keeps the sender's entry order; if the same key arrived twice, put
         // leaves the later value.
         Map<String, Double> customEffectValues = new LinkedHashMap<>();

         for (int i = 0; i < customCount; i++) {
            customEffectValues.put(buffer.readUtf(256), buffer.readDouble());
         }

         return new LibraryStatsSyncPayload(stats, availablePoints, customEffectValues, investedStrength, investedDexterity, investedIntelligence, lockedBuild);
      }
   );

   public Type<LibraryStatsSyncPayload> type() {
      return TYPE;
   }

   /**
    * Only clientbound messages are applied; all seven values are handed to LibraryClientStats.set
    * together inside the queued work.
    */
   public static void handleData(LibraryStatsSyncPayload message, IPayloadContext context) {
      if (context.flow() == PacketFlow.CLIENTBOUND) {
         context.enqueueWork(
            () -> LibraryClientStats.set(
               message.stats(),
               message.availablePoints(),
               message.customEffectValues(),
               message.investedStrength(),
               message.investedDexterity(),
               message.investedIntelligence(),
               message.lockedBuild()
            )
         );
      }
   }

   @SubscribeEvent
   public static void registerMessage(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryStatsSyncPayload::handleData);
   }

   /**
    * One stat as the client shows it: id, display name and current whole-number value.
    */
   public record StatView(String internalId, String displayName, int value) {
   }
}
