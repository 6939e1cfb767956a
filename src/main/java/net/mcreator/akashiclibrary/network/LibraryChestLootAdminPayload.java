/*
 * Builds an admin snapshot on the server of every chest loot table's drops, together with the
 * chest loot config JSON, and opens an editor screen with both on the client. create reads each
 * table's own drops and then overlays the discovery cache entries for that table, keyed by item
 * id. The result is one JSON object that maps each table id to an array of drop objects. Both
 * strings travel as UTF, with the config capped at 2,000,000 characters and the tables at
 * 4,000,000. Only clientbound payloads do anything.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.chest.LibraryChestLootConfig;
import net.mcreator.akashiclibrary.chest.LibraryChestLootDiscoveryCache;
import net.mcreator.akashiclibrary.client.chest.LibraryChestLootEditorScreen;
import net.mcreator.akashiclibrary.client.monster.LibraryClientLootTableReader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryChestLootAdminPayload(String config, String tables) implements CustomPacketPayload {
	public static final Type<LibraryChestLootAdminPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("akashic_library", "chest_loot_admin"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryChestLootAdminPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, payload) -> {
				buffer.writeUtf(payload.config, 2_000_000);
				buffer.writeUtf(payload.tables, 4_000_000);
			}, buffer -> new LibraryChestLootAdminPayload(buffer.readUtf(2_000_000), buffer.readUtf(4_000_000)));

	@Override
	public Type<LibraryChestLootAdminPayload> type() {
		return TYPE;
	}

	public static LibraryChestLootAdminPayload create(MinecraftServer server) {
		JsonObject out = new JsonObject();
		ResourceManager rm = server.getResourceManager();
		// The filter matches "chests/" anywhere in the full resource path, which starts with
		// "loot_table/", so tables from every namespace are included.
		rm.listResources("loot_table", id -> id.getPath().contains("chests/")).forEach((file, res) -> {
			String path = file.getPath();
			// The table id is the path without its prefix and suffix; for example, minecraft with
			// "loot_table/chests/simple_dungeon.json" becomes minecraft:chests/simple_dungeon.
			ResourceLocation tableId = ResourceLocation.parse(file.getNamespace() + ":"
					+ path.substring("loot_table/".length(), path.length() - ".json".length()));
			// Discovered drops override the table's own entries for the same item
			Map<String, JsonObject> merged = new LinkedHashMap<>();
			// The map is keyed by item id, so if a table lists the same item twice, the later drop
			// replaces the earlier one but keeps its first position.
			for (LibraryClientLootTableReader.Drop d : LibraryClientLootTableReader.read(rm, tableId)) {
				JsonObject o = new JsonObject();
				o.addProperty("item", d.itemId());
				o.addProperty("chance", d.chance());
				o.addProperty("min", d.minimum());
				o.addProperty("max", d.maximum());
				merged.put(d.itemId(), o);
			}
			// Each cache entry is keyed by its "item" string; it replaces a table drop for that
			// item in place, and an item that is not yet in the map is added at the end.
			for (JsonElement e : LibraryChestLootDiscoveryCache.get(tableId.toString()))
				merged.put(e.getAsJsonObject().get("item").getAsString(), e.getAsJsonObject());
			JsonArray drops = new JsonArray();
			merged.values().forEach(drops::add);
			// The object key is the table id string, and its value holds the merged drops in map
			// order.
			out.add(tableId.toString(), drops);
		});
		// The config is sent as the JSON string that LibraryChestLootConfig.json returns, without
		// changes.
		return new LibraryChestLootAdminPayload(LibraryChestLootConfig.json(), out.toString());
	}

	public static void handleData(final LibraryChestLootAdminPayload payload, final IPayloadContext context) {
		// Serverbound payloads are ignored, and the client work is handed to ClientHandler.
		if (context.flow() == PacketFlow.CLIENTBOUND)
			ClientHandler.handleData(payload, context);
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryChestLootAdminPayload::handleData);
	}

	private static final class ClientHandler {
		public static void handleData(final LibraryChestLootAdminPayload payload, final IPayloadContext context) {
			// The screen gets both raw JSON strings and is opened through the context's work
			// queue.
			if (context.flow() == PacketFlow.CLIENTBOUND)
				context.enqueueWork(() -> Minecraft.getInstance()
						.setScreen(new LibraryChestLootEditorScreen(payload.config, payload.tables)));
		}
	}
}
