/*
 * Sends item balance configuration text from a client to the server, where it replaces
 * LibraryItemBalanceConfig. The text travels as one string capped at 1,000,000 characters, and
 * longer strings fail to decode. Handling happens on the main thread, and the permission is
 * checked through the player's command source. register adds the payload to the mod's network
 * table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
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
public record LibrarySaveItemBalancePayload(String json) implements CustomPacketPayload {
	public static final Type<LibrarySaveItemBalancePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_item_balance"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveItemBalancePayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeUtf(payload.json, 1_000_000),
			buffer -> new LibrarySaveItemBalancePayload(buffer.readUtf(1_000_000)));

	@Override
	public Type<LibrarySaveItemBalancePayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySaveItemBalancePayload message, final IPayloadContext context) {
		// Client-bound copies of this packet are ignored.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// The check asks for level 2 through a freshly built command source stack for the
			// player. A sender who fails it is ignored silently.
			if (context.player() instanceof ServerPlayer player && player.createCommandSourceStack().hasPermission(2))
				LibraryItemBalanceConfig.replace(message.json);
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveItemBalancePayload::handleData);
	}
}
