/*
 * Carries the advancement reward view between client and server as one JSON string. A client sends
 * an empty string to ask for its view, and the server replies with a new payload holding
 * AdvancementRewards.view for that player. On the client, the received JSON goes to
 * AdvancementRewardScreen.receive. The type and codec are registered during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.mcreator.akashiclibrary.client.advancement.AdvancementRewardScreen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record AdvancementRewardsPayload(String json) implements CustomPacketPayload {
	public static final Type<AdvancementRewardsPayload> TYPE = new Type<>(ResourceLocation
			.fromNamespaceAndPath("akashic_library", "advancement_rewards"));
	/**
	 * Both writing and reading cap the string at 1,000,000 characters, so the reward JSON for one
	 * player must stay within that size.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, AdvancementRewardsPayload> STREAM_CODEC =
			StreamCodec.of((buffer, message) -> buffer.writeUtf(message.json, 1_000_000),
					buffer -> new AdvancementRewardsPayload(buffer.readUtf(1_000_000)));

	@Override
	public Type<AdvancementRewardsPayload> type() {
		return TYPE;
	}

	public static void handle(AdvancementRewardsPayload message,
			IPayloadContext context) {
		// All handling is deferred through the context's work queue rather than run directly in
		// the network callback.
		context.enqueueWork(() -> {
			// A serverbound message needs a ServerPlayer sender to produce a reply, and a
			// serverbound message that carries non-empty JSON does nothing.
			if (context.flow() == PacketFlow.SERVERBOUND
					&& context.player() instanceof ServerPlayer player) {
				// An empty request asks the server for the current reward view
				if (message.json.isEmpty()) {
					PacketDistributor.sendToPlayer(player,
							new AdvancementRewardsPayload(AdvancementRewards.view(player)));
				}
			} else if (context.flow() == PacketFlow.CLIENTBOUND) {
				// The client hands the JSON on unchanged, and the screen does all of the parsing.
				AdvancementRewardScreen.receive(message.json);
			}
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		// The handler is given for both directions, and it branches on context.flow() itself.
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC,
				AdvancementRewardsPayload::handle);
	}
}
