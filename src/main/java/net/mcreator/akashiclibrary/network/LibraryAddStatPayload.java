/*
 * Sends a client request to put a number of AP into one named stat, which the server applies
 * through LibraryStatsHelper.addPoints. When the request is refused, the server uses
 * LibraryBuildProtection.permits only to pick which explanation to show the player. In every case
 * a ServerPlayer gets a fresh stats sync from LibraryRequestStatsSyncPayload.createSync, so the
 * client shows the server's values. The stat name is limited to 128 characters, and the amount is
 * sent as a VarInt.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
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
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibraryAddStatPayload(String statType, int amount) implements CustomPacketPayload {
	public static final Type<LibraryAddStatPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "library_add_stat"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryAddStatPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, message) -> {
				buffer.writeUtf(message.statType(), 128);
				buffer.writeVarInt(message.amount());
			},
			buffer -> new LibraryAddStatPayload(buffer.readUtf(128), buffer.readVarInt()));

	@Override
	public Type<LibraryAddStatPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibraryAddStatPayload message, final IPayloadContext context) {
		// Only requests that come from the client are acted on, and clientbound copies are
		// dropped.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			Player player = context.player();
			// A false result means nothing was applied, and the code goes on to explain the
			// refusal.
			if (!LibraryStatsHelper.addPoints(player, message.statType(), message.amount())) {
				// If build protection allows this stat and amount, the refusal must have come from
				// a bad amount or too little AP, so the second message is shown.
				boolean lockedInBuild = !LibraryBuildProtection.permits(player, message.statType(), message.amount());
				player.sendSystemMessage(LibraryText.literal(lockedInBuild
						? "계열 보호: 현재 계열을 벗어나는 투자입니다. 자유 투자하려면 보호를 OFF로 바꾸세요."
						: "입력 수량이 올바르지 않거나 남은 AP가 부족합니다."));
				// Even after a refusal the client is resynced, so anything it shows that differs
				// from the server is overwritten.
				if (player instanceof ServerPlayer serverPlayer) {
					PacketDistributor.sendToPlayer(serverPlayer,
							LibraryRequestStatsSyncPayload.createSync(player));
				}
				// Returning here keeps the success sync below from sending a second packet.
				return;
			}
			if (player instanceof ServerPlayer serverPlayer) {
				PacketDistributor.sendToPlayer(serverPlayer,
						LibraryRequestStatsSyncPayload.createSync(player));
			}
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryAddStatPayload::handleData);
	}
}
