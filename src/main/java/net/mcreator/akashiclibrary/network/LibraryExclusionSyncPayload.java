/*
 * The wire format is a count, then each id, then the screen flag. On receipt the client replaces
 * its exclusion list with the server's, clamps the client collection's current page, and opens the
 * exclusion screen only when the flag is set.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.library.LibraryClientCollection;
import net.mcreator.akashiclibrary.client.library.LibraryExclusionScreen;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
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

/** Sends the server's excluded item list to the client, optionally opening the exclusion screen. */
@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryExclusionSyncPayload(List<String> excludedItemIds, boolean openScreen) implements CustomPacketPayload {
	public static final Type<LibraryExclusionSyncPayload> TYPE =
			new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "exclusion_sync"));

	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryExclusionSyncPayload> STREAM_CODEC =
			StreamCodec.of((buf, msg) -> {
				// The count goes first so the decoder knows how many ids to read before the
				// boolean. An empty list writes 0 and no ids.
				buf.writeVarInt(msg.excludedItemIds.size());
				// Each id is capped at 256 characters, matching the reader's limit.
				for (String id : msg.excludedItemIds) buf.writeUtf(id, 256);
				buf.writeBoolean(msg.openScreen);
			}, buf -> {
				// For example, ids ["a","b"] with openScreen true are written as 2, "a", "b",
				// true. The reader takes the count 2, loops twice, then reads true.
				int count = buf.readVarInt();
				List<String> ids = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					ids.add(buf.readUtf(256));
				}
				// The boolean is read only after the loop, matching the write order. Reading it
				// earlier would misalign every later field.
				return new LibraryExclusionSyncPayload(ids, buf.readBoolean());
			});

	@Override
	public Type<LibraryExclusionSyncPayload> type() {
		return TYPE;
	}

	public static void handleData(LibraryExclusionSyncPayload message, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) ClientHandler.handleData(message, context);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryExclusionSyncPayload::handleData);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryExclusionSyncPayload message, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			context.enqueueWork(() -> {
				// Exclusions are replaced before the page is clamped and before any screen opens,
				// so both steps see the server's list.
				LibraryItemExclusionManager.replaceFromServer(message.excludedItemIds);
				LibraryClientCollection.clampCurrentPage();
				// When openScreen is false, the data is updated without changing the current
				// screen.
				if (message.openScreen) Minecraft.getInstance().setScreen(new LibraryExclusionScreen());
			});
		}
	}
}
