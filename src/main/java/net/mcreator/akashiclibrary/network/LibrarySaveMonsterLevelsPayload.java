/*
 * Replaces the monster level configuration with text from a permitted client, then reapplies the
 * level effects across the server so they follow the new settings. Both steps run on the main
 * thread inside one try block. The text is capped at 1,000,000 characters when decoded.
 * registerMessage adds the payload to the mod's network table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelConfig;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelEffects;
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
public record LibrarySaveMonsterLevelsPayload(String configJson) implements CustomPacketPayload {
	public static final Type<LibrarySaveMonsterLevelsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_monster_levels"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveMonsterLevelsPayload> STREAM_CODEC = StreamCodec.of(
			(buf, m) -> buf.writeUtf(m.configJson, 1_000_000), buf -> new LibrarySaveMonsterLevelsPayload(buf.readUtf(1_000_000)));

	@Override
	public Type<LibrarySaveMonsterLevelsPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySaveMonsterLevelsPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// Requires permission level 2 and a running server, because reapplyAll needs the
			// server.
			if (context.player() instanceof ServerPlayer player && player.createCommandSourceStack().hasPermission(2) && player.getServer() != null) {
				// Any exception from either step is swallowed, so a bad config gives the sender no
				// feedback. If replace throws, reapplyAll is skipped.
				try {
					LibraryMonsterLevelConfig.replace(message.configJson);
					// This runs after replace so the effects are computed from the configuration
					// just stored.
					LibraryMonsterLevelEffects.reapplyAll(player.getServer());
				} catch (Exception ignored) {
				}
			}
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveMonsterLevelsPayload::handleData);
	}
}
