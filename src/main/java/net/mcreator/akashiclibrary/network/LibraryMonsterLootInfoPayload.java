/*
 * Carries one monster's drop list to the client, where it is given to the monster drop editor if
 * that screen is open. create converts LibraryClientLootTableReader.Drop entries into DropData
 * records. The codec writes the monster id, a count, then each drop's fields.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.monster.LibraryClientLootTableReader;
import net.mcreator.akashiclibrary.client.monster.LibraryMonsterDropEditorScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryMonsterLootInfoPayload(String monsterId, List<DropData> drops) implements CustomPacketPayload {
	public static final Type<LibraryMonsterLootInfoPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "monster_loot_info"));
	/**
	 * Each drop is written as the item id, the chance as a double, minimum and maximum as VarInts,
	 * then the conditional flag. The decoder reads these in exactly that order, relying on
	 * left-to-right evaluation of the DropData constructor arguments.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryMonsterLootInfoPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, message) -> {
				buffer.writeUtf(message.monsterId, 256);
				buffer.writeVarInt(message.drops.size());
				for (DropData drop : message.drops) {
					buffer.writeUtf(drop.itemId, 256);
					buffer.writeDouble(drop.chance);
					buffer.writeVarInt(drop.minimum);
					buffer.writeVarInt(drop.maximum);
					buffer.writeBoolean(drop.conditional);
				}
			},
			buffer -> {
				String id = buffer.readUtf(256);
				int count = buffer.readVarInt();
				List<DropData> drops = new ArrayList<>();
				// Reads exactly as many entries as the count says; a count of 0 gives an empty
				// list.
				for (int index = 0; index < count; index++)
					drops.add(new DropData(buffer.readUtf(256), buffer.readDouble(), buffer.readVarInt(),
							buffer.readVarInt(), buffer.readBoolean()));
				return new LibraryMonsterLootInfoPayload(id, drops);
			});

	public static LibraryMonsterLootInfoPayload create(String monsterId,
			List<LibraryClientLootTableReader.Drop> drops) {
		// Copies each reader Drop field by field into DropData and keeps the list order; toList
		// yields an unmodifiable list.
		return new LibraryMonsterLootInfoPayload(monsterId, drops.stream()
				.map(drop -> new DropData(drop.itemId(), drop.chance(), drop.minimum(), drop.maximum(),
						drop.conditional()))
				.toList());
	}

	@Override
	public Type<LibraryMonsterLootInfoPayload> type() { return TYPE; }

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryMonsterLootInfoPayload::handleData);
	}

	public static void handleData(LibraryMonsterLootInfoPayload message, IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND)
			ClientHandler.handleData(message, context);
	}

	/**
	 * Wire-side form of one drop: the item id, the chance, the minimum and maximum counts, and the
	 * conditional flag, matching the codec's field order.
	 */
	public record DropData(String itemId, double chance, int minimum, int maximum, boolean conditional) {
	}

	private static final class ClientHandler {
		public static void handleData(LibraryMonsterLootInfoPayload message, IPayloadContext context) {
			if (context.flow() != PacketFlow.CLIENTBOUND) return;
			context.enqueueWork(() -> {
				// The editor receives the monster id together with the drops. The update is
				// skipped if another screen is showing when the work runs.
				Screen screen = Minecraft.getInstance().screen;
				if (screen instanceof LibraryMonsterDropEditorScreen dropEditor)
					dropEditor.acceptOriginalDrops(message.monsterId, message.drops);
			});
		}
	}
}
