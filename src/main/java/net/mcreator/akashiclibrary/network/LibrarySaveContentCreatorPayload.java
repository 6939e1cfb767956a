/*
 * Replaces the content definition configuration with text sent by a permitted client, then
 * rebuilds the summon commands from it. The handler runs on the main thread. After the config
 * changes, it re-registers the definitions on the server's command dispatcher and resends the
 * command tree to every connected player, so client command completion matches the new
 * definitions. register adds the payload to the mod's network table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.command.LibraryDefinitionSummonCommand;
import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibrarySaveContentCreatorPayload(String json) implements CustomPacketPayload {
	public static final Type<LibrarySaveContentCreatorPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_content_creator"));
	/**
	 * The cap of 4,000,000 characters is the largest among these save payloads, and longer text
	 * fails to decode.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveContentCreatorPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeUtf(payload.json, 4_000_000),
			buffer -> new LibrarySaveContentCreatorPayload(buffer.readUtf(4_000_000)));

	@Override
	public Type<LibrarySaveContentCreatorPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySaveContentCreatorPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// Requires permission level 2; other senders are ignored without a reply.
			if (context.player() instanceof ServerPlayer player && player.hasPermissions(2)) {
				// The config is replaced before the commands are re-registered, so the commands
				// are built from the new definitions.
				LibraryContentDefinitionConfig.replace(message.json);
				MinecraftServer server = player.getServer();
				// Without a server, the config is still saved, but commands and client trees are
				// not refreshed.
				if (server != null) {
					// Re-register the summon commands and resend the command tree to everyone
					LibraryDefinitionSummonCommand.registerDefinitions(server.getCommands().getDispatcher());
					for (ServerPlayer listener : server.getPlayerList().getPlayers())
						server.getCommands().sendCommands(listener);
				}
			}
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveContentCreatorPayload::handleData);
	}
}
