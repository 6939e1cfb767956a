/*
 * Searches the chest loot tables listed in the server's resources for the ones that can yield a
 * given item. After the permission check, the handler collects the table ids and hands them to
 * ScanTask. ScanTask scans four tables per run, sampling each one the same way as a single-table
 * scan and storing each table's results in LibraryChestLootDiscoveryCache. After each batch it
 * sends the player the number of tables done, the total and every matching table found so far. It
 * then requeues itself with queueServerWork until no tables remain.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.chest.LibraryChestLootDiscoveryCache;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestItemChestScanPayload(String itemKey, int samples) implements CustomPacketPayload {
    public static final Type<LibraryRequestItemChestScanPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_item_chest_scan"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestItemChestScanPayload> STREAM_CODEC = StreamCodec.of(
            (b, v) -> { b.writeUtf(v.itemKey, 1024); b.writeVarInt(v.samples); },
            b -> new LibraryRequestItemChestScanPayload(b.readUtf(1024), b.readVarInt())
    );

    @Override public Type<LibraryRequestItemChestScanPayload> type() { return TYPE; }

    public static void handleData(final LibraryRequestItemChestScanPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player) || !player.hasPermissions(2) || player.getServer() == null) return;
            // Clamped to 1..1000; this count is rolled for every chest table found.
            int samples = Math.max(1, Math.min(1000, message.samples));
            List<ResourceLocation> tables = new ArrayList<>();
            // Only resource paths containing "chests/" are kept, so loot tables elsewhere are
            // skipped.
            player.getServer().getResourceManager().listResources("loot_table", id -> id.getPath().contains("chests/"))
                    .forEach((id, resource) -> {
                        String path = id.getPath();
                        // Turns a resource path into a table id. For
                        // loot_table/chests/simple_dungeon.json, removing the 11-character
                        // "loot_table/" prefix and the 5-character ".json" suffix leaves
                        // minecraft:chests/simple_dungeon.
                        tables.add(ResourceLocation.parse(id.getNamespace() + ":" + path.substring("loot_table/".length(), path.length() - 5)));
                    });
            // The first batch runs right away inside the queued work, and the task schedules the
            // later batches itself.
            new ScanTask(player, message.itemKey, samples, tables).run();
        });
    }

    @SubscribeEvent public static void register(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestItemChestScanPayload::handleData);
    }

    /**
     * Holds the scan's state between scheduled runs, so the same instance is the one requeued each
     * time.
     */
    private static final class ScanTask implements Runnable {
        private final ServerPlayer player;
        private final String wanted;
        private final int samples;
        private final List<ResourceLocation> tables;
        /**
         * Grows across batches, and each progress packet carries the whole list, not just the
         * newest matches.
         */
        private final JsonArray matches = new JsonArray();
        /**
         * Index of the next table to scan; it also serves as the done count in progress packets.
         */
        private int index;

        private ScanTask(ServerPlayer player, String wanted, int samples, List<ResourceLocation> tables) {
            this.player = player;
            this.wanted = wanted;
            this.samples = samples;
            this.tables = tables;
        }

        @Override
        public void run() {
            // If the player has left, the task returns without requeueing, so the scan stops and
            // no more packets are sent.
            if (player.isRemoved() || player.getServer() == null) return;

            // Four tables per run. With 10 tables, the runs cover 0-3, 4-7 and 8-9 and send
            // progress 4/10, 8/10 and 10/10. Only the first two runs requeue.
            int exclusiveEnd = Math.min(tables.size(), index + 4);
            for (; index < exclusiveEnd; index++) {
                scan(tables.get(index));
            }

            // If no tables were found, the first run sends 0/0 and stops.
            PacketDistributor.sendToPlayer(player, new LibraryItemChestScanProgressPayload(wanted, index, tables.size(), matches.toString()));
            if (index < tables.size()) AkashicLibraryMod.queueServerWork(1, this);
        }

        /**
         * Uses the same sampling and tallying as the single-table request, one table per call. A
         * failure keeps only the rolls finished so far.
         */
        private void scan(ResourceLocation tableId) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, Integer> min = new HashMap<>();
            Map<String, Integer> max = new HashMap<>();
            int completed = 0;
            try {
                LootTable table = player.getServer().reloadableRegistries()
                        .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, tableId));
                for (int i = 0; i < samples; i++) {
                    LootParams params = new LootParams.Builder(player.serverLevel())
                            .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(player.blockPosition()))
                            .create(LootContextParamSets.CHEST);
                    Set<String> same = new HashSet<>();
                    for (ItemStack stack : table.getRandomItems(params)) {
                        String id = LibraryItemIdentity.key(stack);
                        if (id.equals("minecraft:air")) continue;
                        same.add(id);
                        min.merge(id, stack.getCount(), Math::min);
                        max.merge(id, stack.getCount(), Math::max);
                    }
                    for (String id : same) counts.merge(id, 1, Integer::sum);
                    completed++;
                }
            } catch (Throwable ignored) {
                // 실패하면 그때까지 모은 결과만 저장한다.
            }

            int taken = completed;
            JsonArray drops = new JsonArray();
            counts.forEach((id, count) -> {
                JsonObject drop = new JsonObject();
                drop.addProperty("item", id);
                drop.addProperty("chance", count * 100.0D / taken);
                drop.addProperty("min", min.getOrDefault(id, 1));
                drop.addProperty("max", max.getOrDefault(id, 1));
                drops.add(drop);
            });
            LibraryChestLootDiscoveryCache.put(tableId.toString(), taken, drops);
            // wanted is compared as sent against LibraryItemIdentity keys, so the client's key
            // must use that same form. A table counts as a match only if the item appeared in a
            // finished roll.
            if (counts.containsKey(wanted)) matches.add(tableId.toString());
        }
    }
}
