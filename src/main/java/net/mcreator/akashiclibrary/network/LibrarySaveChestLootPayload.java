/*
 * Carries chest loot configuration text from a client to the server, where it replaces
 * LibraryChestLootConfig. The codec sends the text as one length-capped string. The handler runs
 * on the main thread and applies the text only for a player with permission level 2. register adds
 * the payload to the mod's network table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.chest.LibraryChestLootConfig;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibrarySaveChestLootPayload(String json) implements CustomPacketPayload {
	public static final Type<LibrarySaveChestLootPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_chest_loot"));
	/**
	 * readUtf rejects strings longer than 2,000,000 characters, so oversized text fails when it is
	 * decoded rather than reaching the config.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveChestLootPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeUtf(payload.json, 2_000_000),
			buffer -> new LibrarySaveChestLootPayload(buffer.readUtf(2_000_000)));

	@Override
	public Type<LibrarySaveChestLootPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySaveChestLootPayload message, final IPayloadContext context) {
		// Packets that are not client-to-server are ignored.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// A sender without level 2 gets no reply, and the text is discarded.
			if (context.player() instanceof ServerPlayer player && player.hasPermissions(2))
				LibraryChestLootConfig.replace(message.json);
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveChestLootPayload::handleData);
	}
}
