/*
 * Estimates a chest loot table's drops by rolling it many times on the server. An operator's
 * request names a table and a sample count. The handler clamps the count, rolls the table in a
 * chest context at the player's block, and tallies how many rolls produced each item along with
 * its smallest and largest stack. The tallies become a JSON array of item, chance, min and max
 * entries. That array is stored in LibraryChestLootDiscoveryCache under the requested id and sent
 * back in a LibraryChestLootScanResultPayload.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
public record LibraryRequestChestLootScanPayload(String tableId, int samples) implements CustomPacketPayload {
    public static final Type<LibraryRequestChestLootScanPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_chest_loot_scan"));
    /**
     * The table id is capped at 512 characters. The sample count travels as a VarInt and stays
     * unbounded until the handler clamps it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestChestLootScanPayload> STREAM_CODEC = StreamCodec.of(
            (b, v) -> { b.writeUtf(v.tableId, 512); b.writeVarInt(v.samples); },
            b -> new LibraryRequestChestLootScanPayload(b.readUtf(512), b.readVarInt())
    );

    @Override public Type<LibraryRequestChestLootScanPayload> type() { return TYPE; }

    public static void handleData(final LibraryRequestChestLootScanPayload message, final IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) return;
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player) || !player.hasPermissions(2) || player.getServer() == null) {
                return;
            }

            // Clamps to 1..10000, so a request of 0 or less gives one roll and 50000 gives 10000.
            int samples = Math.max(1, Math.min(10000, message.samples));
            // A malformed id parses to null, and the request then ends with no reply.
            ResourceLocation tableId = ResourceLocation.tryParse(message.tableId);

            if (tableId == null) {
                return;
            }

            // Insertion order sets the order of the drop entries sent back, so items appear in the
            // order first seen.
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, Integer> minAmounts = new HashMap<>();
            Map<String, Integer> maxAmounts = new HashMap<>();
            int completedSamples = 0;

            // Any failure, such as a table that cannot be loaded or a roll that throws, is caught
            // below, and the rolls finished so far are still reported.
            try {
                LootTable table = player.getServer().reloadableRegistries().getLootTable(
                        ResourceKey.create(Registries.LOOT_TABLE, tableId)
                );

                for (int i = 0; i < samples; i++) {
                    LootParams params = new LootParams.Builder(player.serverLevel())
                            .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(player.blockPosition()))
                            .create(LootContextParamSets.CHEST);

                    // Items are gathered per roll, so an item split over several stacks in one
                    // roll counts once toward its chance.
                    Set<String> sameRollItems = new HashSet<>();

                    for (ItemStack stack : table.getRandomItems(params)) {
                        String id = LibraryItemIdentity.key(stack);

                        if (id.equals("minecraft:air")) {
                            continue;
                        }

                        sameRollItems.add(id);
                        // Min and max track single stack sizes, not the total per roll: stacks of
                        // 3 and 5 give min 3 and max 5.
                        minAmounts.merge(id, stack.getCount(), Math::min);
                        maxAmounts.merge(id, stack.getCount(), Math::max);
                    }

                    for (String id : sameRollItems) {
                        counts.merge(id, 1, Integer::sum);
                    }
                    // Only finished rolls are counted, so a roll that fails partway does not enter
                    // the denominator.
                    completedSamples++;
                }
            } catch (Throwable ignored) {
                // 실패하면 그때까지 모은 결과만 보낸다
            }

            final int rolledSamples = completedSamples;

            JsonArray drops = new JsonArray();

            counts.forEach((id, count) -> {
                JsonObject drop = new JsonObject();
                drop.addProperty("item", id);
                // Chance is the percent of finished rolls that contain the item; for example, 250
                // of 1000 rolls gives 25.0. A failure before any roll finishes leaves counts
                // empty, so this line is never reached with zero.
                drop.addProperty("chance", count * 100.0D / rolledSamples);
                drop.addProperty("min", minAmounts.getOrDefault(id, 1));
                drop.addProperty("max", maxAmounts.getOrDefault(id, 1));
                drops.add(drop);
            });

            // The cache key is the id string as the client sent it, not the parsed
            // ResourceLocation.
            LibraryChestLootDiscoveryCache.put(message.tableId, rolledSamples, drops);

            PacketDistributor.sendToPlayer(
                    player,
                    new LibraryChestLootScanResultPayload(
                            message.tableId,
                            rolledSamples,
                            drops.toString()
                    )
            );
        });
    }

    @SubscribeEvent public static void register(final FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestChestLootScanPayload::handleData);
    }
}
