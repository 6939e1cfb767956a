/*
 * Carries the player's profession state from the server and stores it in the client-side
 * profession holder. The codec writes four fields in a fixed order, the handler drops anything
 * that is not clientbound, and common setup registers both with the mod's network channel.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.profession.LibraryClientProfession;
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
public record LibraryProfessionSyncPayload(String profession,
 int cooldown,
 boolean infiniteAmmo,
 int burstTicks) implements CustomPacketPayload
{
 public static final CustomPacketPayload.Type<LibraryProfessionSyncPayload> TYPE = new CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "profession_sync"));
 public static final StreamCodec<RegistryFriendlyByteBuf, LibraryProfessionSyncPayload> STREAM_CODEC = StreamCodec.of(
 (b, m) -> {
 // Field order here must match the decoder below, and the profession name is capped at 16
 // characters on both sides, so a longer name cannot be sent.
 b.writeUtf(m.profession, 16);
 b.writeVarInt(m.cooldown);
 b.writeBoolean(m.infiniteAmmo);
 b.writeVarInt(m.burstTicks);
 },
 b -> new LibraryProfessionSyncPayload(b.readUtf(16), b.readVarInt(), b.readBoolean(), b.readVarInt())
 );

 @Override
 public CustomPacketPayload.Type<LibraryProfessionSyncPayload> type() {
 return TYPE;
 }

 public static void handleData(LibraryProfessionSyncPayload message, IPayloadContext context) {
 // Only clientbound copies are applied; a serverbound copy returns without queuing any work.
 if (context.flow() != PacketFlow.CLIENTBOUND) {
 return;
 }
 // The four values are handed over in the same order they were decoded.
 context.enqueueWork(() -> LibraryClientProfession.set(
 message.profession,
 message.cooldown,
 message.infiniteAmmo,
 message.burstTicks
 ));
 }

 @SubscribeEvent
 public static void register(FMLCommonSetupEvent event) {
 AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC,
 (message, context) -> handleData((LibraryProfessionSyncPayload)message, context));
 }
}
