/*
 * Builds, on the server, an index from item id to the entities whose default loot tables can drop
 * that item, and sends it to the requesting player as a JSON string. The handler walks every
 * registered entity type and keeps only those whose created instance is a Mob. It reads each one's
 * loot table from the server resources with LibraryClientLootTableReader and lists the entity
 * under each item it drops, once per entity.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestItemDropIndexPayload() implements CustomPacketPayload {
    public static final Type<LibraryRequestItemDropIndexPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_item_drop_index"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestItemDropIndexPayload> STREAM_CODEC = StreamCodec.unit(new LibraryRequestItemDropIndexPayload());

    @Override public Type<LibraryRequestItemDropIndexPayload> type() { return TYPE; }

    public static void handleData(final LibraryRequestItemDropIndexPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            JsonObject index = new JsonObject();
            ResourceManager resources = player.getServer().getResourceManager();
            for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
                ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
                // Entity types without a registry key are skipped.
                if (entityId == null) continue;
                // A failure for one entity is swallowed and the loop moves on; anything added for
                // that entity before the failure stays in the index.
                try {
                    // An instance is created only to test for Mob. A type that yields null or a
                    // non-mob entity is skipped.
                    if (!(entityType.create(player.serverLevel()) instanceof Mob)) continue;
                    List<LibraryClientLootTableReader.Drop> drops =
                            LibraryClientLootTableReader.read(resources, entityType.getDefaultLootTable().location());
                    for (LibraryClientLootTableReader.Drop drop : drops) {
                        // The item's existing array is reused when present, and re-adding it under
                        // the same key below keeps one entry per item.
                        JsonArray entities = index.has(drop.itemId()) ? index.getAsJsonArray(drop.itemId()) : new JsonArray();
                        boolean exists = false;
                        // A linear scan keeps an entity from being listed twice when several of
                        // its drops name the same item. If A and B both drop X, the index holds X:
                        // [A, B], and A is not repeated.
                        for (JsonElement value : entities)
                            if (value.getAsString().equals(entityId.toString())) { exists = true; break; }
                        if (!exists) entities.add(entityId.toString());
                        index.add(drop.itemId(), entities);
                    }
                } catch (Throwable ignored) { }
            }
            // The whole index goes out in one packet as a single JSON string.
            PacketDistributor.sendToPlayer(player, new LibraryItemDropIndexPayload(index.toString()));
        });
    }

    @SubscribeEvent public static void register(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestItemDropIndexPayload::handleData);
    }
}
