/*
 * Turns build protection on or off for the sending player. The state is the persistent int
 * "akashic_library_build_lock", where 0 means unlocked and any other value is the locked build id.
 * Enabling reads LibraryBuildProtection.current and stores it only if it is non-zero and no lock
 * exists yet. Disabling stores 0. The client is always resynced afterwards.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryBuildProtection;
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
public record LibraryBuildLockPayload(boolean enabled) implements CustomPacketPayload {
	public static final Type<LibraryBuildLockPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "library_build_lock"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryBuildLockPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, message) -> buffer.writeBoolean(message.enabled()),
			buffer -> new LibraryBuildLockPayload(buffer.readBoolean()));

	@Override
	public Type<LibraryBuildLockPayload> type() {
		return TYPE;
	}

	/**
	 * Only serverbound messages from a ServerPlayer are handled.
	 */
	public static void handleData(final LibraryBuildLockPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			Player player = context.player();
			if (!(player instanceof ServerPlayer serverPlayer))
				return;
			// The current build is looked up only when enabling, so when disabling current is 0,
			// and 0 is the value written below.
			int current = message.enabled() ? LibraryBuildProtection.current(serverPlayer) : 0;
			// With no qualifying build (current 0), enabling is refused with a message and nothing
			// is stored.
			if (message.enabled() && current == 0) {
				serverPlayer.sendSystemMessage(LibraryText.literal("계열 조건을 충족한 뒤 보호를 켤 수 있습니다."));
			} else if (!message.enabled() || LibraryBuildProtection.locked(serverPlayer) == 0) {
				serverPlayer.getPersistentData().putInt("akashic_library_build_lock", current);
			}
			// Every path, refusals included, ends with a stats sync so the client's toggle matches
			// the stored state.
			PacketDistributor.sendToPlayer(serverPlayer,
					LibraryRequestStatsSyncPayload.createSync(serverPlayer));
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryBuildLockPayload::handleData);
	}
}
