/*
 * Sends a dimension and up to 4096 entries from server to client, each entry a source block
 * position with a 4x4 double matrix. The compact constructor copies the list and enforces the
 * limit. The codec writes the count, then each entry's position followed by sixteen doubles.
 * handle enqueues Client.apply with the receiving connection, and apply rebuilds the entries into
 * a map keyed by ShipPositionCache.Cell that replaces the client cache for the current level.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.integration.ship.ShipPositionCache;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.joml.Matrix4d;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryShipPositionsPayload(ResourceLocation dimension, List<LibraryShipPositionsPayload.Entry> entries) implements CustomPacketPayload {
   /**
    * The constructor and the reader check the same bound with the literal 4096, so these three
    * must change together.
    */
   public static final int LIMIT = 4096;
   public static final Type<LibraryShipPositionsPayload> TYPE = new Type<>(new ResourceLocation("akashic_library", "ship_waystone_positions"));

   public LibraryShipPositionsPayload {
      // List.copyOf makes an unmodifiable copy, so later changes to the caller's list cannot alter
      // the payload, and a null element throws here.
      entries = List.copyOf(entries);
      if (entries.size() > 4096) {
         throw new IllegalArgumentException("Too many ship positions");
      }
   }

   public static final StreamCodec<FriendlyByteBuf, LibraryShipPositionsPayload> STREAM_CODEC = StreamCodec.of(
      (b, m) -> {
         b.m_130085_(m.dimension);
         b.m_130130_(m.entries.size());

         for (LibraryShipPositionsPayload.Entry entry : m.entries) {
            b.m_130064_(entry.source);

            // Matrix4d.get(double[]) fills the array in column-major order and
            // Matrix4d.set(double[]) reads that same order, so the sixteen values round-trip.
            for (double element : entry.transform.get(new double[16])) {
               b.writeDouble(element);
            }
         }
      },
      b -> {
         ResourceLocation dimension = b.m_130281_();
         int count = b.m_130242_();
         // The count is checked before the list is allocated, so a negative or oversized count
         // such as 5000 throws instead of reserving space or reading garbage entries.
         if (count >= 0 && count <= 4096) {
            List<LibraryShipPositionsPayload.Entry> entries = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
               BlockPos pos = b.m_130135_();
               double[] matrix = new double[16];

               for (int j = 0; j < 16; j++) {
                  matrix[j] = b.readDouble();
               }

               entries.add(new LibraryShipPositionsPayload.Entry(pos, new Matrix4d().set(matrix)));
            }

            return new LibraryShipPositionsPayload(dimension, entries);
         }
         throw new IllegalArgumentException("Invalid ship position count");
      }
   );

   @Override
   public Type<LibraryShipPositionsPayload> type() {
      return TYPE;
   }

   public static void handle(LibraryShipPositionsPayload m, IPayloadContext c) {
      if (c.flow() == PacketFlow.CLIENTBOUND) {
         c.enqueueWork(() -> LibraryShipPositionsPayload.Client.apply(m, c.connection()));
      }
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent e) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryShipPositionsPayload::handle);
   }

   public record Entry(BlockPos source, Matrix4d transform) {
   }

   private static final class Client {
      static void apply(LibraryShipPositionsPayload message, Connection source) {
         Minecraft minecraft = Minecraft.m_91087_();
         // Ignore payloads from a connection other than the current one
         if (minecraft.m_91403_() != null && minecraft.m_91403_().m_104910_() == source) {
            ClientLevel level = minecraft.f_91073_;
            // A payload for a dimension other than the loaded level is dropped, so a message
            // arriving after a dimension change cannot overwrite the cache.
            if (level != null && level.m_46472_().m_135782_().equals(message.dimension)) {
               HashMap<ShipPositionCache.Cell, Matrix4d> positions = new HashMap<>();

               for (LibraryShipPositionsPayload.Entry entry : message.entries) {
                  // If two entries share a block position, the later entry's matrix replaces the
                  // earlier one in the map.
                  positions.put(new ShipPositionCache.Cell(entry.source.m_123341_(), entry.source.m_123342_(), entry.source.m_123343_()), entry.transform);
               }

               // The cache for this level is replaced wholesale, not merged, and stamped with the
               // current System.nanoTime().
               ShipPositionCache.CLIENT.replace(level, (Map) positions, System.nanoTime());
            }
         }
      }
   }
}
