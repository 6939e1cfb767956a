/*
 * Lets a player pay gold to record an item in their collection without receiving the item itself.
 * The client sends only an item id. handle checks that id on the server and refuses duplicates and
 * short balances. It then deducts the gold, records the entry, and pushes collection, set and
 * stats syncs back to the player.
 */
package net.mcreator.akashiclibrary.network;

import com.mojang.logging.LogUtils;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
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
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryGoldRegisterPayload(String itemId) implements CustomPacketPayload {
	/**
	 * Price in the "gold" currency; the check rejects only balances strictly below it, so exactly
	 * 100,000 is enough and leaves 0.
	 */
	public static final long COST = 100000L;
	public static final Type<LibraryGoldRegisterPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "gold_register"));
	/**
	 * Ids longer than 256 characters fail to encode or decode.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryGoldRegisterPayload> STREAM_CODEC = StreamCodec.of(
			(buffer, payload) -> buffer.writeUtf(payload.itemId, 256),
			buffer -> new LibraryGoldRegisterPayload(buffer.readUtf(256)));

	@Override
	public Type<LibraryGoldRegisterPayload> type() {
		return TYPE;
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryGoldRegisterPayload::handle);
	}

	public static void handle(LibraryGoldRegisterPayload payload, IPayloadContext context) {
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			Player sender = context.player();
			if (!(sender instanceof ServerPlayer player) || !player.isAlive())
				return;
			// A malformed id gives null from tryParse, and get runs only after containsKey
			// confirms the id exists.
			ResourceLocation location = ResourceLocation.tryParse(payload.itemId);
			if (location == null || !BuiltInRegistries.ITEM.containsKey(location))
				return;
			Item item = BuiltInRegistries.ITEM.get(location);
			if (!LibraryCollectionHelper.isVisibleInCollection(item))
				return;
			// Duplicates are checked before the balance and before the deduction, so repeating a
			// registration only sends a message and costs nothing.
			if (LibraryCollectionHelper.isRegistered(player, item)) {
				player.sendSystemMessage(LibraryText.literal("이미 등록된 항목입니다. 골드는 소비되지 않았습니다."));
				return;
			}
			if (LibraryShopEconomy.balance(player, "gold") < COST) {
				player.sendSystemMessage(LibraryText.literal("대리 등록에는 100,000골드가 필요합니다."));
				return;
			}
			LibraryShopEconomy.add(player, "gold", -COST);
			LibraryCollectionHelper.registerIdentity(player, location.toString());
			// A RuntimeException from the reward callbacks is logged and swallowed. The gold
			// already deducted and the identity registration both stay, and the syncs below still
			// run.
			try {
				LibraryCollectionHelper.registerItem(player, item);
				LibrarySetBonusHelper.checkHiddenSets(player);
			} catch (RuntimeException exception) {
				LogUtils.getLogger().error("Gold collection reward callback failed for {}", location, exception);
			}
			// Syncs follow the registration so the client sees the new entry, set progress and
			// stats; the closing message re-reads the balance to show what remains.
			PacketDistributor.sendToPlayer(player, new LibraryCollectionSyncPayload(location.toString()));
			LibraryRequestSetSyncPayload.syncToPlayer(player);
			PacketDistributor.sendToPlayer(player, LibraryRequestStatsSyncPayload.createSync(player));
			player.sendSystemMessage(LibraryText.literal("대리 등록 완료: ").append(item.getDescription())
					.append(" · 100,000골드 소비 · 남은 골드: " + LibraryShopEconomy.balance(player, "gold") + " (실물 지급 없음)"));
		});
	}
}
