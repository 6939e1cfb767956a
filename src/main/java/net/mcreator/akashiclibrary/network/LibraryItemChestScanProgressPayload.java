/*
 * Reports a chest scan's progress for one item from server to client: the item key, the current
 * and total counts, and the matches so far as one string. The client forwards this to the chest
 * loot editor only if that screen is open; otherwise the update is discarded.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.chest.LibraryChestLootEditorScreen;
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
public record LibraryItemChestScanProgressPayload(String itemKey, int current, int total, String matches) implements CustomPacketPayload {
	public static final Type<LibraryItemChestScanProgressPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "item_chest_scan_progress"));
	/**
	 * Field order on the wire is itemKey, current, total, matches. The decoder reads in the same
	 * order because Java evaluates constructor arguments left to right, so reordering either side
	 * breaks decoding.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryItemChestScanProgressPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, payload) -> {
				buffer.writeUtf(payload.itemKey, 1024);
				buffer.writeVarInt(payload.current);
				buffer.writeVarInt(payload.total);
				buffer.writeUtf(payload.matches, 1_000_000);
			},
			buffer -> new LibraryItemChestScanProgressPayload(buffer.readUtf(1024), buffer.readVarInt(), buffer.readVarInt(),
					buffer.readUtf(1_000_000)));

	@Override public Type<LibraryItemChestScanProgressPayload> type() { return TYPE; }

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryItemChestScanProgressPayload::handleData);
	}

	public static void handleData(LibraryItemChestScanProgressPayload payload, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND)
			ClientHandler.handleData(payload, context);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryItemChestScanProgressPayload payload, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND)
				return;
			// The open screen is checked when the queued work runs, not when the packet arrives,
			// so if the player has left the chest loot editor by then, an update such as 3 of 10
			// is dropped.
			context.enqueueWork(() -> {
				Screen screen = Minecraft.getInstance().screen;
				if (screen instanceof LibraryChestLootEditorScreen chestScreen)
					chestScreen.acceptItemScan(payload.itemKey, payload.current, payload.total, payload.matches);
			});
		}
	}
}
