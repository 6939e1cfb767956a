/*
 * Sends the content definition config to the client as a single JSON string and opens an editor
 * screen from it. On the sending side, create builds the payload from a copy of the content
 * definitions plus the shop currencies. On the client, the string is parsed to pick which editor
 * to open. Only clientbound messages are acted on.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.content.LibraryContentCreatorScreen;
import net.mcreator.akashiclibrary.client.content.LibraryTrialEditorScreen;
import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.mcreator.akashiclibrary.shop.LibraryShopConfig;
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
public record LibraryContentCreatorStatePayload(String json) implements CustomPacketPayload {
	public static final Type<LibraryContentCreatorStatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "content_creator_state"));
	/**
	 * The four-million-character cap applies to both encode and decode and bounds the whole
	 * serialized config.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryContentCreatorStatePayload> STREAM_CODEC =
			StreamCodec.of((buffer, message) -> buffer.writeUtf(message.json, 4_000_000),
					buffer -> new LibraryContentCreatorStatePayload(buffer.readUtf(4_000_000)));
	@Override public Type<LibraryContentCreatorStatePayload> type() { return TYPE; }

	public static LibraryContentCreatorStatePayload create() {
		JsonObject root = LibraryContentDefinitionConfig.copy();
		// The currencies are deep-copied and attached under "_rewardCurrencies", so the client
		// receives definitions and reward currencies together in one string.
		root.add("_rewardCurrencies", LibraryShopConfig.copy().getAsJsonObject("currencies").deepCopy());
		return new LibraryContentCreatorStatePayload(root.toString());
	}

	public static void handleData(LibraryContentCreatorStatePayload message, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) ClientHandler.handleData(message, context);
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryContentCreatorStatePayload::handleData);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryContentCreatorStatePayload message, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			context.enqueueWork(() -> {
				// The JSON is parsed inside the queued work, and a string that is not a JSON
				// object makes getAsJsonObject throw there.
				JsonObject data = JsonParser.parseString(message.json).getAsJsonObject();
				// For example, {"_openTrial":true,...} opens the trial editor with a null first
				// argument and the parsed object. When the key is absent or false, the creator
				// screen is built from the raw string instead.
				Minecraft.getInstance().setScreen(data.has("_openTrial") && data.get("_openTrial").getAsBoolean()
						? new LibraryTrialEditorScreen(null, data) : new LibraryContentCreatorScreen(message.json));
			});
		}
	}
}
