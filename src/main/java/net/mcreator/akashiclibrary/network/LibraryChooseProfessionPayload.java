/*
 * Sends the profession a player picked to the server and applies it there through the profession
 * system. The profession travels as its name, capped at 16 characters on both write and read. On
 * the server, Profession.parse turns the name back into a value before choose is called. The
 * handler ignores anything that is not serverbound and queues its work through the context.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

/**
 * 플레이어가 고른 직업을 서버에 전달한다.
 */
@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryChooseProfessionPayload(String profession) implements CustomPacketPayload {

	public static final Type<LibraryChooseProfessionPayload> TYPE =
			new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "choose_profession"));

	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryChooseProfessionPayload> STREAM_CODEC =
			StreamCodec.of((buffer, message) -> buffer.writeUtf(message.profession, 16), buffer -> new LibraryChooseProfessionPayload(buffer.readUtf(16)));

	@Override
	public Type<LibraryChooseProfessionPayload> type() {
		return TYPE;
	}

	public static void handleData(LibraryChooseProfessionPayload message, IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND) {
			return;
		}
		context.enqueueWork(() -> {
			Player contextPlayer = context.player();
			// The choice is applied only when the sender is a ServerPlayer, and for any other
			// player type the message does nothing.
			if (contextPlayer instanceof ServerPlayer player) {
				LibraryProfessionSystem.choose(player, LibraryProfessionSystem.Profession.parse(message.profession));
			}
		});
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryChooseProfessionPayload::handleData);
	}
}
