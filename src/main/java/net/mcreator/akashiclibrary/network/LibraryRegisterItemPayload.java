/*
 * Handles a client request to register an item in the player's collection. On the server the
 * requested id is resolved to an item, and the first inventory stack that matches and is not yet
 * registered is found. One item from that stack is consumed, and its identity and item are
 * recorded. Unlocked sets are snapshotted beforehand so that only newly unlocked sets trigger an
 * unlock payload. The player then receives a set sync, two collection syncs and a chat message,
 * and any exception in the queued work disconnects the sender.
 */
package net.mcreator.akashiclibrary.network;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.profession.LibraryCollectionSkills;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.mcreator.akashiclibrary.util.LibrarySetBonusHelper;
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
public record LibraryRegisterItemPayload(String itemId) implements CustomPacketPayload {
 public static final CustomPacketPayload.Type<LibraryRegisterItemPayload> TYPE = new CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_register_item"));
 public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRegisterItemPayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LibraryRegisterItemPayload message) -> {
 buffer.writeUtf(message.itemId);
 }, (RegistryFriendlyByteBuf buffer) -> new LibraryRegisterItemPayload(buffer.readUtf()));

 public CustomPacketPayload.Type<LibraryRegisterItemPayload> type() {
 return TYPE;
 }

 public static void handleData(LibraryRegisterItemPayload message, IPayloadContext context) {
 if (context.flow() == PacketFlow.SERVERBOUND) {
 context.enqueueWork(() -> {
 Player player = context.player();
 // an id containing "|" names one exact item identity rather than a plain item id
 boolean identityRequest = message.itemId().contains("|");
 // For an identity request the item comes from the stack LibraryItemIdentity builds from the whole
 // string; otherwise the string must parse as a resource location, and a null id ends the request
 // silently.
 ResourceLocation id = identityRequest
 ? BuiltInRegistries.ITEM.getKey(LibraryItemIdentity.stack(message.itemId())
 .getItem())
 : ResourceLocation.tryParse(message.itemId());
 if (id == null) return;
 Item item = BuiltInRegistries.ITEM.get(id);
 // Unknown items and items not visible in the collection are ignored without a message.
 if (item == null || !LibraryCollectionHelper.isVisibleInCollection(item)) return;
 ItemStack actualStack = ItemStack.EMPTY;
 // Slots are scanned in index order and the first qualifying stack wins: it must be the same item,
 // match the exact identity for identity requests, and not have its own identity registered
 // already.
 for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
 ItemStack candidate = player.getInventory().getItem(slot);
 if (candidate.isEmpty() || !candidate.is(item)) continue;
 if (identityRequest
 && !LibraryItemIdentity.key(candidate)
 .equals(message.itemId())) continue;
 if (LibraryCollectionHelper.isIdentityRegistered(
 player, LibraryItemIdentity.key(candidate)
 )) continue;
 actualStack = candidate;
 break;
 }
 String actualIdentity = LibraryItemIdentity.key(actualStack);
 // If no slot qualified, the player gets a fixed message and nothing is consumed.
 if (actualStack.isEmpty()) {
 player.sendSystemMessage(
 LibraryText.literal(
 "\uc778\ubca4\ud1a0\ub9ac\uc5d0 \ud574\ub2f9 \uc544\uc774\ud15c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."
 )
 );
 return;
 }
 if (LibraryCollectionHelper.isIdentityRegistered(player, actualIdentity)) {
 player.sendSystemMessage(
 LibraryText.literal(
 "\uc774\ubbf8 \ub4f1\ub85d\ub41c \uc544\uc774\ud15c\uc785\ub2c8\ub2e4."
 )
 );
 return;
 }
 // Exactly one item is consumed from the chosen stack before anything is recorded, and the
 // inventory is marked changed.
 actualStack.shrink(1);
 player.getInventory().setChanged();
 Set<String> previouslyUnlocked = new HashSet<>();
 // The snapshot must be taken before registration; taken afterwards, the before-and-after
 // comparison below would find no newly unlocked set.
 if (LibrarySetBonusHelper.isSetUnlocked(player, "wood_set")) {
 previouslyUnlocked.add("wood_set");
 }
 for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
 if (LibrarySetBonusHelper.isSetUnlocked(player, definition.getInternalId())) {
 previouslyUnlocked.add(definition.getInternalId());
 }
 }
 LibraryCollectionHelper.registerIdentity(player, actualIdentity);
 LibraryCollectionHelper.registerItem(player, item);
 // Skill and hidden-set checks run after registration so they see the new entry.
 LibraryCollectionSkills
 .check((ServerPlayer)player);
 LibrarySetBonusHelper.checkHiddenSets(player);
 ServerPlayer serverPlayer = (ServerPlayer)player;
 // The wood set is announced with a fixed display name and oak log icon rather than from a
 // configured definition.
 if (!previouslyUnlocked.contains("wood_set")
 && LibrarySetBonusHelper.isSetUnlocked(player, "wood_set")) {
 PacketDistributor.sendToPlayer(
 serverPlayer,
 new LibrarySetUnlockedPayload(
 "Wood Tool Set", "minecraft:oak_log"
 )
 );
 }
 for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
 if (!previouslyUnlocked.contains(definition.getInternalId())
 && LibrarySetBonusHelper.isSetUnlocked(player, definition.getInternalId())) {
 PacketDistributor.sendToPlayer(
 serverPlayer,
 new LibrarySetUnlockedPayload(
 definition.getDisplayName(),
 definition.getIconItemId()
 )
 );
 }
 }
 // After the unlock notices, set state is resynced and the client receives the identity key and
 // the item id as two separate collection syncs.
 LibraryRequestSetSyncPayload.syncToPlayer(serverPlayer);
 String registeredItemId = LibraryCollectionHelper.getItemId(item);
 PacketDistributor.sendToPlayer(
 serverPlayer,
 new LibraryCollectionSyncPayload(actualIdentity)
 );
 PacketDistributor.sendToPlayer(
 serverPlayer,
 new LibraryCollectionSyncPayload(registeredItemId)
 );
 player.sendSystemMessage(
 LibraryText.literal(
 "\ub4f1\ub85d \uc131\uacf5: " + registeredItemId
 )
 );
 }).exceptionally(e -> {
 // A failure anywhere in the queued work ends the sender's connection, with the exception message
 // as the reason.
 context.connection().disconnect(LibraryText.literal(e.getMessage()));
 return null;
 });
 }
 }

 @SubscribeEvent
 public static void registerMessage(FMLCommonSetupEvent event) {
 AkashicLibraryMod.addNetworkMessage(
 TYPE,
 STREAM_CODEC,
 (message, context) -> handleData(
 (LibraryRegisterItemPayload)message,
 context
 )
 );
 }
}
