/*
 * Delivers a JSON drop index from server to client and hands it to the item drop lookup screen. If
 * that screen is not open when the queued work runs, the index is discarded.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.monster.LibraryItemDropLookupScreen;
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
public record LibraryItemDropIndexPayload(String json) implements CustomPacketPayload {
	public static final Type<LibraryItemDropIndexPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "item_drop_index"));
	/**
	 * The 4,000,000-character limit applies on both encode and decode; a larger index fails to
	 * serialize rather than being cut.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryItemDropIndexPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, payload) -> buffer.writeUtf(payload.json, 4_000_000),
			buffer -> new LibraryItemDropIndexPayload(buffer.readUtf(4_000_000)));

	@Override
	public Type<LibraryItemDropIndexPayload> type() { return TYPE; }

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryItemDropIndexPayload::handleData);
	}

	public static void handleData(LibraryItemDropIndexPayload payload, IPayloadContext context) {
		// Only clientbound packets reach the client handler, which repeats the check before
		// queuing work.
		if (context.flow() == PacketFlow.CLIENTBOUND) ClientHandler.handleData(payload, context);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryItemDropIndexPayload payload, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			context.enqueueWork(() -> {
				// The screen is read inside the queued work, so the screen current at that moment
				// decides whether the index is used.
				Screen screen = Minecraft.getInstance().screen;
				if (screen instanceof LibraryItemDropLookupScreen lookup)
					lookup.acceptOriginalIndex(payload.json);
			});
		}
	}
}
