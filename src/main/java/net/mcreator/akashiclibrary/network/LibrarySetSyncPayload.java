/*
 * Carries the player's unlocked library sets, and the display data for each set, from server to
 * client. STREAM_CODEC writes the unlocked id list and then each set view's five fields, each list
 * behind a count. The decoder reads them back in exactly that order, so the two lambdas must
 * change together. handleData acts only on clientbound packets: through the context's work queue
 * it replaces the unlocked ids and views held in LibraryClientSets, and if that work fails it
 * drops the connection. registerMessage hooks TYPE, codec and handler into the mod's network
 * setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.library.LibraryClientSets;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibrarySetSyncPayload(List<String> unlockedSets, List<SetViewData> setViews) implements CustomPacketPayload {

	/**
	 * Wire form of one set's view; it matches LibraryClientSets.SetView field for field, so
	 * handleData can copy one into the other without reshaping.
	 */
	public record SetViewData(
			String internalId,
			String displayName,
			String iconItemId,
			List<String> effectDescriptions,
			List<String> requirementItemIds
	) {

	}

	public static final Type<LibrarySetSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_set_sync"));
	/**
	 * Every list goes out as a varint count followed by its strings, which is how the decoder
	 * knows how many to read; two unlocked ids become varint 2 followed by two UTF strings.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySetSyncPayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LibrarySetSyncPayload message) -> {
		List<String> unlockedSets = message.unlockedSets();
		buffer.writeVarInt(unlockedSets.size());
		for (String internalId : unlockedSets) {
			buffer.writeUtf(internalId);
		}
		buffer.writeVarInt(message.setViews.size());
		for (SetViewData setView : message.setViews) {
			// The length caps given here (128 for id and name, 256 for icon, effects and
			// requirements) must match the readUtf caps in the decoder, or the streams fall out of
			// step.
			buffer.writeUtf(setView.internalId(), 128);
			buffer.writeUtf(setView.displayName(), 128);
			buffer.writeUtf(setView.iconItemId(), 256);
			buffer.writeVarInt(setView.effectDescriptions().size());
			for (String description : setView.effectDescriptions()) {
				buffer.writeUtf(description, 256);
			}
			buffer.writeVarInt(setView.requirementItemIds().size());
			for (String itemId : setView.requirementItemIds()) {
				buffer.writeUtf(itemId, 256);
			}
		}
	}, (RegistryFriendlyByteBuf buffer) -> {
		// The reads mirror the writes one for one; a count of 0 gives an empty list rather than
		// null.
		int unlockedCount = buffer.readVarInt();
		List<String> unlockedSets = new ArrayList<>();
		for (int index = 0; index < unlockedCount; index++) {
			unlockedSets.add(buffer.readUtf());
		}
		int viewCount = buffer.readVarInt();
		List<SetViewData> setViews = new ArrayList<>();
		for (int index = 0; index < viewCount; index++) {
			String internalId = buffer.readUtf(128);
			String displayName = buffer.readUtf(128);
			String iconItemId = buffer.readUtf(256);
			int effectCount = buffer.readVarInt();
			List<String> effects = new ArrayList<>();
			for (int effectIndex = 0; effectIndex < effectCount; effectIndex++) {
				effects.add(buffer.readUtf(256));
			}
			int requirementCount = buffer.readVarInt();
			List<String> requirements = new ArrayList<>();
			for (int requirementIndex = 0; requirementIndex < requirementCount; requirementIndex++) {
				requirements.add(buffer.readUtf(256));
			}
			setViews.add(new SetViewData(internalId, displayName, iconItemId, effects, requirements));
		}
		return new LibrarySetSyncPayload(unlockedSets, setViews);
	});

	/**
	 * Both lists are copied, so changes the caller makes afterward to its own lists don't reach
	 * this payload.
	 */
	public static LibrarySetSyncPayload create(List<String> unlockedSets, List<SetViewData> setViews) {
		return new LibrarySetSyncPayload(new ArrayList<>(unlockedSets), new ArrayList<>(setViews));
	}

	@Override
	public Type<LibrarySetSyncPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySetSyncPayload message, final IPayloadContext context) {
		// Packets arriving in the serverbound direction are ignored; only the client applies this
		// state.
		if (context.flow() != PacketFlow.CLIENTBOUND)
			return;
		// The update runs as queued work rather than directly in the packet callback, and its
		// failure is routed to the exceptionally branch below.
		context.enqueueWork(() -> {
			// Unlocked ids and views are each replaced wholesale from this packet, not merged with
			// what the client held before.
			LibraryClientSets.setUnlockedSets(message.unlockedSets());
			List<LibraryClientSets.SetView> clientViews = new ArrayList<>();
			for (SetViewData view : message.setViews()) {
				clientViews.add(new LibraryClientSets.SetView(
						view.internalId(),
						view.displayName(),
						view.iconItemId(),
						view.effectDescriptions(),
						view.requirementItemIds()
				));
			}
			LibraryClientSets.setUnlockedSetViews(clientViews);
		}).exceptionally(e -> {
			// Any exception thrown by the queued work ends the connection, with the exception's
			// message as the disconnect text.
			context.connection().disconnect(LibraryText.literal(e.getMessage()));
			return null;
		});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Runs on common setup, registering the type, codec and handler together.
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySetSyncPayload::handleData);
	}
}
