/*
 * Carries the item balance configuration as a JSON string from server to client and opens the
 * balance editor with it. Only clientbound packets are handled. The client work lives in a nested
 * class, so the Minecraft and screen references are reached only on that path.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.client.balance.LibraryItemBalanceEditorScreen;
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

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryItemBalanceAdminPayload(String json) implements CustomPacketPayload {
	public static final Type<LibraryItemBalanceAdminPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "item_balance_admin"));
	/**
	 * JSON longer than 1,000,000 characters fails to encode or decode.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryItemBalanceAdminPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, payload) -> buffer.writeUtf(payload.json, 1_000_000),
			buffer -> new LibraryItemBalanceAdminPayload(buffer.readUtf(1_000_000)));

	@Override
	public Type<LibraryItemBalanceAdminPayload> type() {
		return TYPE;
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryItemBalanceAdminPayload::handleData);
	}

	public static void handleData(LibraryItemBalanceAdminPayload payload, IPayloadContext context) {
		// Serverbound copies are dropped without any action.
		if (context.flow() == PacketFlow.CLIENTBOUND)
			ClientHandler.handleData(payload, context);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryItemBalanceAdminPayload payload, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND)
				return;
			// The queued work replaces the client's copy of the config first and then opens the
			// editor on the same JSON, so code reading the client config sees the values the
			// editor shows.
			context.enqueueWork(() -> {
				LibraryItemBalanceConfig.replaceClient(payload.json);
				Minecraft.getInstance().setScreen(new LibraryItemBalanceEditorScreen(payload.json));
			});
		}
	}
}
