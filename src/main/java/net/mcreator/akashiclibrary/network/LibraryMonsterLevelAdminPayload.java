/*
 * Sends the monster level configuration and the list of server dimension ids to a client, which
 * opens the monster level editor with both. create builds the payload on the server from a config
 * snapshot and every loaded level. The codec serializes the list as a count followed by the ids.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.monster.LibraryMonsterLevelEditorScreen;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryMonsterLevelAdminPayload(String configJson, List<String> dimensions) implements CustomPacketPayload {
	public static final Type<LibraryMonsterLevelAdminPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "monster_level_admin"));
	/**
	 * The layout is the JSON (up to 1,000,000 characters), a VarInt count, then that many ids of
	 * up to 256 characters each. An empty list writes a count of 0 and decodes to an empty list.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryMonsterLevelAdminPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, message) -> {
				buffer.writeUtf(message.configJson, 1_000_000);
				buffer.writeVarInt(message.dimensions.size());
				for (String dimension : message.dimensions)
					buffer.writeUtf(dimension, 256);
			},
			buffer -> {
				String json = buffer.readUtf(1_000_000);
				int count = buffer.readVarInt();
				List<String> dimensions = new ArrayList<>();
				for (int index = 0; index < count; index++)
					dimensions.add(buffer.readUtf(256));
				return new LibraryMonsterLevelAdminPayload(json, dimensions);
			});

	/**
	 * Ids come from server.getAllLevels and are sorted in String order. The overworld, the_nether
	 * and the_end therefore arrive as minecraft:overworld, minecraft:the_end,
	 * minecraft:the_nether, giving the editor a fixed order.
	 */
	public static LibraryMonsterLevelAdminPayload create(MinecraftServer server) {
		List<String> dimensions = new ArrayList<>();
		for (ServerLevel level : server.getAllLevels())
			dimensions.add(level.dimension().location().toString());
		dimensions.sort(String::compareTo);
		return new LibraryMonsterLevelAdminPayload(LibraryMonsterLevelConfig.snapshotJson(), dimensions);
	}

	@Override
	public Type<LibraryMonsterLevelAdminPayload> type() { return TYPE; }

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryMonsterLevelAdminPayload::handleData);
	}

	public static void handleData(LibraryMonsterLevelAdminPayload message, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND)
			ClientHandler.handleData(message, context);
	}

	private static final class ClientHandler {
		public static void handleData(LibraryMonsterLevelAdminPayload message, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			// Opening the editor replaces whatever screen is shown; serverbound copies never get
			// here.
			context.enqueueWork(() -> Minecraft.getInstance().setScreen(
					new LibraryMonsterLevelEditorScreen(message.configJson, message.dimensions)));
		}
	}
}
