/*
 * Carries a chest loot table scan result from the server to the client and hands it to the loot
 * editor screen if that screen is open. The codec writes the table id, the sample count and the
 * drops string in that order, and the reader takes them back in the same order. Common setup binds
 * the type, codec and handler together. The handler acts only on clientbound messages and passes
 * them to a nested client-side handler.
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
public record LibraryChestLootScanResultPayload(String tableId, int samples, String drops) implements CustomPacketPayload {
	public static final Type<LibraryChestLootScanResultPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "chest_loot_scan_result"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryChestLootScanResultPayload> STREAM_CODEC = StreamCodec
			.of((buffer, message) -> {
				// The 512 limit here and in the reader must stay equal, and a longer table id
				// fails to encode.
				buffer.writeUtf(message.tableId, 512);
				buffer.writeVarInt(message.samples);
				// The drops travel as one string of up to two million characters, and the reader
				// uses the same cap, so changing only one side breaks decoding.
				buffer.writeUtf(message.drops, 2_000_000);
			}, buffer -> new LibraryChestLootScanResultPayload(buffer.readUtf(512), buffer.readVarInt(), buffer.readUtf(2_000_000)));

	@Override public Type<LibraryChestLootScanResultPayload> type() { return TYPE; }
	public static void handleData(LibraryChestLootScanResultPayload message, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) ClientHandler.handleData(message, context);
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryChestLootScanResultPayload::handleData);
	}

	/**
	 * Client-only types such as Minecraft and the editor screen are named only inside this nested
	 * class, so they are loaded only when a clientbound message is handled.
	 */
	private static final class ClientHandler {
		public static void handleData(LibraryChestLootScanResultPayload message, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			context.enqueueWork(() -> {
				Screen screen = Minecraft.getInstance().screen;
				// If the editor was closed or replaced before the result arrives, the scan is
				// dropped without notice.
				if (screen instanceof LibraryChestLootEditorScreen editor) editor.acceptScan(message.tableId, message.samples, message.drops);
			});
		}
	}
}
