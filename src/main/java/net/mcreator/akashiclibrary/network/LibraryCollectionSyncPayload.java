/*
 * Updates the client's library collection one item id per message. Each message either registers
 * its id or, with the reserved id "__clear__", empties the collection. Because of this, message
 * order matters: a clear that arrives after additions wipes them.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.library.LibraryClientCollection;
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
public record LibraryCollectionSyncPayload(String itemId) implements CustomPacketPayload {
	public static final Type<LibraryCollectionSyncPayload> TYPE =
			new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_collection_sync"));

	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryCollectionSyncPayload> STREAM_CODEC =
			StreamCodec.of((buffer, message) -> buffer.writeUtf(message.itemId), buffer -> new LibraryCollectionSyncPayload(buffer.readUtf()));

	@Override
	public Type<LibraryCollectionSyncPayload> type() {
		return TYPE;
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryCollectionSyncPayload::handleData);
	}

	public static void handleData(LibraryCollectionSyncPayload message, IPayloadContext context) {
		if (context.flow() != PacketFlow.CLIENTBOUND) {
			return;
		}

		context.enqueueWork(() -> {
			// "__clear__" is a sentinel compared by exact string equality, so an item with that
			// exact id could never be registered through this message.
			if (message.itemId().equals("__clear__")) {
				LibraryClientCollection.clear();
				return;
			}
			LibraryClientCollection.register(message.itemId());
		});
	}
}
