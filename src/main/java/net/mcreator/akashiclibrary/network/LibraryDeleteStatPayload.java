/*
 * Lets an operator delete a custom stat definition on the server. It accepts only serverbound
 * messages from a ServerPlayer with permission level 2. It strips the old definition's dynamic
 * effects from every online player, removes the definition, and then calls
 * LibraryStatAdminPayload.syncAll. Unlike set deletion, the result of remove is not checked and no
 * chat message is sent.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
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
public record LibraryDeleteStatPayload(String internalId) implements CustomPacketPayload {
	public static final Type<LibraryDeleteStatPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "delete_stat"));
	/**
	 * The internal id is capped at 128 characters on both write and read.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryDeleteStatPayload> STREAM_CODEC = StreamCodec.of((b, m) -> b.writeUtf(m.internalId, 128), b -> new LibraryDeleteStatPayload(b.readUtf(128)));
	@Override public Type<LibraryDeleteStatPayload> type() { return TYPE; }
	public static void handleData(LibraryDeleteStatPayload msg, IPayloadContext ctx) {
		if (ctx.flow() != PacketFlow.SERVERBOUND) return;
		// The definition is looked up before remove so its effects can still be stripped from
		// online players. For an unknown id, removal of effects is skipped, but remove and syncAll
		// still run.
		ctx.enqueueWork(() -> { Player contextPlayer = ctx.player(); if (!(contextPlayer instanceof ServerPlayer player) || !player.createCommandSourceStack().hasPermission(2)) return; LibraryStatDefinition old = LibraryStatConfigManager.get(msg.internalId); if (old != null && player.getServer() != null) for (ServerPlayer online : player.getServer().getPlayerList().getPlayers()) LibraryDynamicStatEffects.removeEffects(online, old); LibraryStatConfigManager.remove(msg.internalId); LibraryStatAdminPayload.syncAll(player); });
	}
	@SubscribeEvent public static void registerMessage(FMLCommonSetupEvent event) { AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryDeleteStatPayload::handleData); }
}
