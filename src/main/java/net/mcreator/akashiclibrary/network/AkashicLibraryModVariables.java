/*
 * Keeps five per-player numbers (STR, DEX, INT, LUK and BonusAP) as an NBT-serializable player
 * attachment and mirrors them to the owning client. The server sends a full snapshot on login,
 * respawn and dimension change, and at the end of any player tick after markSyncDirty was called.
 * On clone the five values move to the new player entity. The client copies each received snapshot
 * into its own attachment.
 */
package net.mcreator.akashiclibrary.network;

import java.util.function.Supplier;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber
public class AkashicLibraryModVariables {
	/**
	 * PLAYER_VARIABLES can only be used once this register has been attached to the mod event bus
	 * and the registry has been filled.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "akashic_library");
	/**
	 * Attachments are created with PlayerVariables::new, so a player with no saved data starts at
	 * 0.0 for every stat, and they are saved and loaded through serializeNBT and deserializeNBT.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES =
			ATTACHMENT_TYPES.register("player_variables",
					() -> AttachmentType.serializable(PlayerVariables::new).build());

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC,
				PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
		// Only the server-side player gets a packet, and the snapshot holds all five values, not
		// only the changed ones.
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player,
					new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player,
					new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			PacketDistributor.sendToPlayer(player,
					new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
	}

	@SubscribeEvent
	public static void onPlayerTickUpdateSyncPlayerVariables(PlayerTickEvent.Post event) {
		// Sends at most one packet per player per tick, and only when something set the dirty flag
		// since the last send.
		if (event.getEntity() instanceof ServerPlayer player
				&& player.getData(PLAYER_VARIABLES)._syncDirty) {
			PacketDistributor.sendToPlayer(player,
					new PlayerVariablesSyncMessage(player.getData(PLAYER_VARIABLES)));
			// The flag is cleared after sending, so another sync needs another markSyncDirty call;
			// without the reset a packet would go out every tick.
			player.getData(PLAYER_VARIABLES)._syncDirty = false;
		}
	}

	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// The stats are copied field by field into a fresh instance, so the new entity never
		// shares the old object, and _syncDirty starts false on it.
		PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
		PlayerVariables clone = new PlayerVariables();
		clone.Library_STR = original.Library_STR;
		clone.Library_DEX = original.Library_DEX;
		clone.Library_INT = original.Library_INT;
		clone.Library_LUK = original.Library_LUK;
		clone.Library_BonusAP = original.Library_BonusAP;
		// The same five values are carried over whether the clone comes from death or not, so
		// stats survive dying.
		if (!event.isWasDeath()) {
		}
		event.getEntity().setData(PLAYER_VARIABLES, clone);
	}

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * This flag is not written to NBT, so it is neither saved nor sent to the client.
		 */
		boolean _syncDirty = false;
		public double Library_STR = 0.0;
		public double Library_DEX = 0.0;
		public double Library_INT = 0.0;
		public double Library_LUK = 0.0;
		public double Library_BonusAP = 0.0;

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("Library_STR", Library_STR);
			nbt.putDouble("Library_DEX", Library_DEX);
			nbt.putDouble("Library_INT", Library_INT);
			nbt.putDouble("Library_LUK", Library_LUK);
			nbt.putDouble("Library_BonusAP", Library_BonusAP);
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// CompoundTag.getDouble yields 0.0 for a missing key, so older or partial data loads
			// any absent stat as zero.
			Library_STR = nbt.getDouble("Library_STR");
			Library_DEX = nbt.getDouble("Library_DEX");
			Library_INT = nbt.getDouble("Library_INT");
			Library_LUK = nbt.getDouble("Library_LUK");
			Library_BonusAP = nbt.getDouble("Library_BonusAP");
		}

		/**
		 * Callers must call this after changing a field on the server, or the client keeps its old
		 * values until the next login, respawn or dimension change.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(
				ResourceLocation.fromNamespaceAndPath("akashic_library", "player_variables_sync"));
		/**
		 * The whole PlayerVariables object goes over the wire as one NBT compound, using the same
		 * encoding as saving to disk.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec
				.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> buffer
						.writeNbt(message.data().serializeNBT(buffer.registryAccess())),
						(RegistryFriendlyByteBuf buffer) -> {
					// Decoding fills a fresh PlayerVariables, which handleData then copies into
					// the client's existing attachment.
					PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
					message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
					return message;
				});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				// Copying with serialize then deserialize updates the client's current attachment
				// object in place instead of replacing it; if the queued work fails, the
				// connection is closed with the exception's message.
				context.enqueueWork(() -> context.player().getData(PLAYER_VARIABLES)
						.deserializeNBT(context.player().registryAccess(),
								message.data.serializeNBT(context.player().registryAccess())))
						.exceptionally(e -> {
							context.connection().disconnect(LibraryText.literal(e.getMessage()));
							return null;
						});
			}
		}
	}
}
