/*
 * Saves custom recipe configuration text sent by a permitted client, then reloads the server's
 * resources so the recipes take effect. Only one reload per server may be pending at a time,
 * tracked in RELOADING. A second save during a reload is refused with a chat message. The reload
 * finishes asynchronously, and its callback hops back onto the server thread to release the server
 * and report success or failure to the player. register adds the payload to the mod's network
 * table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.recipe.LibraryRecipeConfig;
import net.mcreator.akashiclibrary.text.LibraryText;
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
public record LibrarySaveRecipesPayload(String json) implements CustomPacketPayload {
	public static final Type<LibrarySaveRecipesPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "save_recipes"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySaveRecipesPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeUtf(payload.json, 1_000_000),
			buffer -> new LibrarySaveRecipesPayload(buffer.readUtf(1_000_000)));
	// Servers with a resource reload in progress; further saves are refused until it finishes
	private static final Set<MinecraftServer> RELOADING = Collections.newSetFromMap(new WeakHashMap<>());

	@Override
	public Type<LibrarySaveRecipesPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySaveRecipesPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// Requires permission level 2 and a running server; other senders are ignored
			// silently.
			if (context.player() instanceof ServerPlayer player && player.createCommandSourceStack().hasPermission(2) && player.getServer() != null) {
				MinecraftServer server = player.getServer();
				// add returns false when the server is already in the set, which marks a reload as
				// pending, so this save is refused and nothing is written.
				if (!RELOADING.add(server)) {
					player.sendSystemMessage(LibraryText.literal("조합법 적용 중입니다. 완료 후 다시 저장해 주세요."));
					return;
				}
				try {
					LibraryRecipeConfig.replace(message.json);
					// The reload uses the currently selected pack ids, so the pack list stays the
					// same while the recipe data is read again. whenComplete fires for success and
					// failure alike, and server.execute moves the cleanup onto the server thread.
					server.reloadResources(server.getPackRepository().getSelectedIds()).whenComplete((unused, error) -> server.execute(() -> {
						// The server is removed before reporting, so a failed reload still lets
						// the next save through.
						RELOADING.remove(server);
						if (error != null)
							AkashicLibraryMod.LOGGER.error("Could not reload custom recipes", error);
						player.sendSystemMessage(LibraryText.literal(error == null ? "조합법 저장 및 적용 완료" : "조합법은 저장됐지만 적용에 실패했습니다. 게임을 재시작해 주세요."));
					}));
				} catch (Exception e) {
					// This covers replace throwing or the reload call failing right away. The
					// server is released here, because no completion callback will run to release
					// it.
					RELOADING.remove(server);
					AkashicLibraryMod.LOGGER.error("Could not save custom recipes", e);
					player.sendSystemMessage(LibraryText.literal("조합법 저장 또는 적용에 실패했습니다. 로그를 확인해 주세요."));
				}
			}
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySaveRecipesPayload::handleData);
	}
}
