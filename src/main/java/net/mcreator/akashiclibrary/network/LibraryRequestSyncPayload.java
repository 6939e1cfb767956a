/*
 * Resends a player's collection state when the client asks. The serverbound handler first sends
 * the global excluded-item list. It then sends one LibraryCollectionSyncPayload per identity from
 * three sources: the player's registered variants, inventory stacks whose identity is registered,
 * and every registry item the player has registered. Nothing is batched or deduplicated, so each
 * identity becomes its own packet and an identity found more than once is sent again.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryCollectionVariants;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestSyncPayload() implements CustomPacketPayload {

    public static final Type<LibraryRequestSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_request_sync"));

    /**
     * The request has no content; the encoder writes nothing, and the decoder returns a new empty
     * request.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestSyncPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, message) -> {
            },
            buffer -> new LibraryRequestSyncPayload()
    );

    @Override
    public Type<LibraryRequestSyncPayload> type() {
        return TYPE;
    }

    public static void handleData(final LibraryRequestSyncPayload message, final IPayloadContext context) {
        // Packets that are not serverbound are ignored.
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }

        context.enqueueWork(() -> {
            Player player = context.player();
            // Senders that are not server players get nothing back.
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            // The exclusion list is sent before any collection entry in this reply.
            PacketDistributor.sendToPlayer(serverPlayer,
                    new LibraryExclusionSyncPayload(LibraryItemExclusionManager.getExcludedItems(), false),
                    new CustomPacketPayload[0]);

            // Sends one packet for each identity returned by LibraryCollectionVariants for this
            // player.
            for (String identity : LibraryCollectionVariants.registered(player)) {
                PacketDistributor.sendToPlayer(serverPlayer, new LibraryCollectionSyncPayload(identity), new CustomPacketPayload[0]);
            }
            // Scans every inventory slot. The identity key is computed even for empty stacks, but
            // only non-empty stacks with a registered identity produce a packet, and identical
            // stacks in two slots produce two packets.
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                ItemStack stack = player.getInventory().getItem(slot);
                String identity = LibraryItemIdentity.key(stack);
                if (!stack.isEmpty() && LibraryCollectionHelper.isIdentityRegistered(player, identity)) {
                    PacketDistributor.sendToPlayer(serverPlayer, new LibraryCollectionSyncPayload(identity), new CustomPacketPayload[0]);
                }
            }
            // Walks the whole item registry, so the cost grows with the number of registered items
            // regardless of how many the player has collected; each match is sent under the id
            // from getItemId.
            for (Item item : BuiltInRegistries.ITEM) {
                if (LibraryCollectionHelper.isRegistered(player, item)) {
                    String itemId = LibraryCollectionHelper.getItemId(item);
                    PacketDistributor.sendToPlayer(serverPlayer, new LibraryCollectionSyncPayload(itemId), new CustomPacketPayload[0]);
                }
            }
        });
    }

    /**
     * Registered during common setup so that handleData receives this payload type.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestSyncPayload::handleData);
    }
}
