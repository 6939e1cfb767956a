/*
 * Empty request by which an operator's client asks the server for the chest-loot admin data. For a
 * client-to-server packet, the queued work checks that the sender is a server player with
 * permission level 2 and that the server is available. It then answers that player alone with a
 * LibraryChestLootAdminPayload built from the server. Anything else is dropped without a reply.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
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
public record LibraryRequestChestLootAdminPayload() implements CustomPacketPayload {

	public static final Type<LibraryRequestChestLootAdminPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_chest_loot_admin"));
	/**
	 * The payload has no fields, so the unit codec writes nothing and decodes to this one shared
	 * instance.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestChestLootAdminPayload> STREAM_CODEC = StreamCodec.unit(
			new LibraryRequestChestLootAdminPayload()
	);

	@Override
	public Type<LibraryRequestChestLootAdminPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibraryRequestChestLootAdminPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND) {
			return;
		}

		context.enqueueWork(() -> {
			if (!(context.player() instanceof ServerPlayer serverPlayer)) {
				return;
			}

			// The null server check guards the create call below, which is given the server.
			if (!serverPlayer.hasPermissions(2) || serverPlayer.getServer() == null) {
				return;
			}

			PacketDistributor.sendToPlayer(
					serverPlayer,
					LibraryChestLootAdminPayload.create(serverPlayer.getServer())
			);
		});
	}

	@SubscribeEvent
	public static void register(final FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(
				TYPE,
				STREAM_CODEC,
				LibraryRequestChestLootAdminPayload::handleData
		);
	}
}
