/*
 * Sends a retribution effect from server to client: id, dimension, start point, direction and time
 * are written in that order, with each vector as three doubles. The client hands a received
 * message to RetributionEffects.receive only if valid() accepts it. Registration during common
 * setup binds TYPE, CODEC and an inline handler.
 */
package net.mcreator.akashiclibrary.network;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.RetributionEffects;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryRetributionPayload(UUID id, ResourceLocation dimension, Vec3 start, Vec3 direction, long time) implements CustomPacketPayload {
   public static final Type<LibraryRetributionPayload> TYPE = new Type<>(new ResourceLocation("akashic_library:retribution"));
   public static final StreamCodec<FriendlyByteBuf, LibraryRetributionPayload> CODEC = StreamCodec.of(
      (b, m) -> {
         b.m_130077_(m.id);
         b.m_130085_(m.dimension);

         // Each vector's three components are written in the order the Vec3 constructor in the
         // reader takes them, so the six doubles come back into start and direction unchanged.
         for (Vec3 v : new Vec3[]{m.start, m.direction}) {
            b.writeDouble(v.f_82479_);
            b.writeDouble(v.f_82480_);
            b.writeDouble(v.f_82481_);
         }

         b.writeLong(m.time);
      },
      b -> new LibraryRetributionPayload(
         b.m_130259_(),
         b.m_130281_(),
         new Vec3(b.readDouble(), b.readDouble(), b.readDouble()),
         new Vec3(b.readDouble(), b.readDouble(), b.readDouble()),
         b.readLong()
      )
   );

   /**
    * Rejects non-finite components, a start beyond the per-axis bounds, and a direction whose
    * m_82556_ value is not within 0.001 of 1.0; for example 1.0005 passes and 1.002 fails.
    */
   public boolean valid() {
      return finite(this.start)
         && finite(this.direction)
         && Math.abs(this.start.f_82479_) <= 30000000.0
         && Math.abs(this.start.f_82481_) <= 30000000.0
         && Math.abs(this.start.f_82480_) <= 20000000.0
         && Math.abs(this.direction.m_82556_() - 1.0) < 0.001;
   }

   private static boolean finite(Vec3 v) {
      return Double.isFinite(v.f_82479_) && Double.isFinite(v.f_82480_) && Double.isFinite(v.f_82481_);
   }

   @Override
   public Type<LibraryRetributionPayload> type() {
      return TYPE;
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(
         TYPE,
         CODEC,
         (m, c) -> {
            // Only clientbound messages are acted on, and invalid ones are dropped before any work
            // is enqueued.
            if (c.flow() == PacketFlow.CLIENTBOUND && m.valid()) {
               c.enqueueWork(() -> RetributionEffects.receive(m));
            }
         }
      );
   }
}
