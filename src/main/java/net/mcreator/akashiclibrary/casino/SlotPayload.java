/*
 * Defines the single casino network payload, an action string plus JSON text, and registers one
 * handler for both directions at common setup. Server-bound packets are parsed and routed to
 * RouletteServer or SlotServer by action prefix, while client-bound state packets go to the
 * matching screen.
 */
package net.mcreator.akashiclibrary.casino;

import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.casino.RouletteScreen;
import net.mcreator.akashiclibrary.client.casino.SlotScreen;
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
public record SlotPayload(String action, String json) implements CustomPacketPayload {
	/**
	 * One payload type, akashic_library:casino, carries both games' traffic.
	 */
	public static final CustomPacketPayload.Type<SlotPayload> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "casino"));
	public static final StreamCodec<RegistryFriendlyByteBuf, SlotPayload> CODEC = StreamCodec.of((buf, payload) -> {
		// Action is capped at 16 characters, enough for roulette_state (14), and JSON at 32767.
		buf.writeUtf(payload.action, 16);
		buf.writeUtf(payload.json, 32767);
	}, buf -> new SlotPayload(buf.readUtf(16), buf.readUtf(32767)));

	@Override
	public CustomPacketPayload.Type<SlotPayload> type() {
		return TYPE;
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		// Handling for both directions runs through context.enqueueWork.
		AkashicLibraryMod.addNetworkMessage(TYPE, CODEC, (message, context) -> context.enqueueWork(() -> {
			// Only server-bound packets from a ServerPlayer reach game logic, and runtime failures
			// such as bad JSON or a missing field end handling quietly; client-bound packets with
			// other actions are ignored.
			if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player) {
				try {
					// Actions starting with roulette_ go to roulette and all other client actions
					// to the slot machine, each after the JSON is parsed into an object.
					if (message.action.startsWith("roulette_"))
						RouletteServer.handle(player, message.action,
								JsonParser.parseString(message.json).getAsJsonObject());
					else
						SlotServer.handle(player, message.action,
								JsonParser.parseString(message.json).getAsJsonObject());
				} catch (RuntimeException ignored) {
					// Malformed requests are ignored.
				}
			} else if (context.flow() == PacketFlow.CLIENTBOUND && message.action.equals("roulette_state"))
				RouletteScreen.receive(message.json);
			else if (context.flow() == PacketFlow.CLIENTBOUND && message.action.equals("state"))
				SlotScreen.receive(message.json);
		}));
	}
}
