/*
 * Lets an operator delete a saved set definition on the server. The handler runs only for
 * serverbound messages from a server player whose command source has permission level 2. It first
 * strips the set's configured attribute effects from every online player, then removes the set.
 * After that it resyncs the set list to the requester and reports the outcome in chat.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatEffects;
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

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryDeleteSetPayload(String internalId) implements CustomPacketPayload {
	public static final Type<LibraryDeleteSetPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "delete_set"));
	/**
	 * The internal id is capped at 128 characters on both write and read.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryDeleteSetPayload> STREAM_CODEC = StreamCodec.of((buffer, message) -> buffer.writeUtf(message.internalId, 128), buffer -> new LibraryDeleteSetPayload(buffer.readUtf(128)));
	@Override public Type<LibraryDeleteSetPayload> type() { return TYPE; }
	public static void handleData(LibraryDeleteSetPayload message, IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND) return;
		context.enqueueWork(() -> {
			// A sender without permission level 2, or one that is not a ServerPlayer, gets no
			// reply, and the message is dropped.
			Player contextPlayer = context.player(); if (!(contextPlayer instanceof ServerPlayer player) || !player.createCommandSourceStack().hasPermission(2)) return;
			LibrarySetDefinition existing = LibrarySetConfigManager.getSet(message.internalId);
			// The effect removal needs the stored definition, so the definition is fetched and
			// applied to each online player before removeSet deletes it. If the id is unknown, no
			// effects are touched.
			if (existing != null && player.getServer() != null) for (ServerPlayer onlinePlayer : player.getServer().getPlayerList().getPlayers()) LibraryStatEffects.removeConfiguredSetAttributeEffects(onlinePlayer, existing);
			boolean removed = LibrarySetConfigManager.removeSet(message.internalId);
			// The requester is resynced even when nothing was removed, so their set list always
			// reflects the server after a delete attempt.
			LibraryRequestSetSyncPayload.syncToPlayer(player);
			// The removed flag picks between a completion message and a not-found message.
			player.sendSystemMessage(LibraryText.literal(removed ? "세트 삭제 완료" : "저장된 세트를 찾지 못했습니다."));
		});
	}
	@SubscribeEvent public static void registerMessage(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryDeleteSetPayload::handleData); }
}
