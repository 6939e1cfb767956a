/*
 * Handles a client's request for one entity type's drop list. The payload carries the entity id as
 * text. The server checks that the sender is a player with permission level 2 or higher, reads
 * that entity's loot table and replies with a LibraryMonsterLootInfoPayload. registerMessage hooks
 * the codec and handler into the mod's network setup during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.monster.LibraryClientLootTableReader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestMonsterLootPayload(String monsterId) implements CustomPacketPayload {

	/**
	 * Channel id for this payload; the client must send under the same namespace and path for the
	 * packet to reach handleData.
	 */
	public static final Type<LibraryRequestMonsterLootPayload> TYPE =
			new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_monster_loot"));

	/**
	 * Only the monster id is encoded, as a UTF string capped at 256 characters on both write and
	 * read, so a longer id fails to encode or decode.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestMonsterLootPayload> STREAM_CODEC = StreamCodec
			.of((buffer, message) -> buffer.writeUtf(message.monsterId, 256), buffer -> new LibraryRequestMonsterLootPayload(buffer.readUtf(256)));

	@Override
	public Type<LibraryRequestMonsterLootPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibraryRequestMonsterLootPayload message, final IPayloadContext context) {
		// Packets arriving in any direction other than client-to-server are dropped without a
		// reply.
		if (context.flow() != PacketFlow.SERVERBOUND) {
			return;
		}

		// The checks and the loot lookup run inside the queued task, not in the code that receives
		// the packet.
		context.enqueueWork(() -> {
			Player contextPlayer = context.player();
			if (!(contextPlayer instanceof ServerPlayer player)) {
				return;
			}
			// Needs a server reference and permission level 2 or higher; otherwise the request is
			// ignored silently.
			if (player.getServer() == null || !player.createCommandSourceStack().hasPermission(2)) {
				return;
			}

			// tryParse yields null for malformed text, and unknown ids are rejected as well, so
			// the registry get below always finds a real entity type.
			ResourceLocation entityId = ResourceLocation.tryParse(message.monsterId);
			if (entityId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
				return;
			}

			ResourceLocation lootId = BuiltInRegistries.ENTITY_TYPE.get(entityId).getDefaultLootTable().location();
			// The table is read through the server's resource manager, so the drops reflect the
			// server's data; the id string is echoed back exactly as the client sent it.
			List<LibraryClientLootTableReader.Drop> drops = LibraryClientLootTableReader.read(player.getServer().getResourceManager(), lootId);
			PacketDistributor.sendToPlayer(player, LibraryMonsterLootInfoPayload.create(message.monsterId, drops), new CustomPacketPayload[0]);
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestMonsterLootPayload::handleData);
	}
}
