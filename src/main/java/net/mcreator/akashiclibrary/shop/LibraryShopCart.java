/*
 * Checks and carries out a batch sale from the player's inventory. sell parses the request, checks
 * the trade session and price quote, and validates each cart entry against its slot and config
 * listing. It then totals payouts per currency and tests the balances for overflow, and only after
 * that shrinks the stacks and credits the money. Any RuntimeException, such as malformed JSON, a
 * missing field or an arithmetic overflow, yields one generic failure message.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class LibraryShopCart {

	/**
	 * Weapons need only a non-empty stack whose key matches. Other items must also be
	 * undamageable, stackable and have the same components as the stack built from itemId.
	 */
	public static boolean safe(ItemStack source, String itemId) {
		if (LibraryWeaponBuyback.weapon(source))
			return !source.isEmpty() && LibraryItemIdentity.key(source).equals(itemId);
		return !source.isEmpty() && !source.isDamageableItem()
				&& source.getMaxStackSize() > 1
				&& LibraryItemIdentity.key(source).equals(itemId)
				&& ItemStack.isSameItemSameComponents(source, LibraryItemIdentity.stack(itemId));
	}

	/**
	 * Computes unit × quantity ÷ pack in BigInteger with floor division; longValueExact throws
	 * when the result does not fit in a long. Example: unit 10, quantity 7, pack 4 gives 70 / 4 =
	 * 17.
	 */
	public static long value(long unit, long quantity, long pack) {
		if (unit < 0 || quantity < 0 || pack < 1)
			throw new IllegalArgumentException();
		return BigInteger.valueOf(unit).multiply(BigInteger.valueOf(quantity))
				.divide(BigInteger.valueOf(pack)).longValueExact();
	}

	public static String sell(ServerPlayer player, String raw) {
		if (!LibraryMerchantSystem.canTrade(player))
			return "상인에게 가까이 가서 다시 대화하세요.";
		try {
			JsonObject request = JsonParser.parseString(raw).getAsJsonObject();
			// The client must echo the current quote, so a price change between viewing and
			// confirming rejects the sale.
			if (!request.get("quote").getAsString().equals(LibraryShopMarket.quote(player)))
				return "시세가 변경되었습니다. 새 총액을 확인하고 다시 확정하세요.";
			JsonArray cart = request.getAsJsonArray("entries");
			if (cart.isEmpty() || cart.size() > 36)
				return "판매할 물건을 담아주세요.";
			JsonObject config = LibraryShopConfig.copy();
			JsonArray listings = config.getAsJsonArray("listings");
			Map<Integer, Integer> slots = new LinkedHashMap<>();
			Map<Integer, Long> boughtQuantity = new LinkedHashMap<>();
			Map<String, Integer> itemListings = new HashMap<>();
			for (JsonElement row : cart) {
				JsonObject entry = row.getAsJsonObject();
				int slot = entry.get("slot").getAsInt();
				int count = entry.get("count").getAsInt();
				int listingIndex = entry.get("index").getAsInt();
				// Slots are limited to the 36 main inventory slots, and a slot may appear only
				// once.
				if (slot < 0 || slot >= 36 || count < 1
						|| slots.containsKey(slot) || listingIndex < 0
						|| listingIndex >= listings.size())
					return "판매함 항목이 올바르지 않습니다.";
				JsonObject listing = listings.get(listingIndex).getAsJsonObject();
				String itemId = listing.get("item").getAsString();
				ItemStack current = player.getInventory().items.get(slot);
				if (LibraryWeaponBuyback.craftableSword(player.serverLevel(), current))
					return "제작 가능한 심플리 소드는 매입하지 않습니다.";
				if (!itemId.equals(entry.get("key").getAsString())
						|| !safe(current, itemId)
						|| count > current.getCount()
						|| !LibraryMerchantSystem.stocks(player, listing))
					return "보유 아이템 또는 상인 취급 품목이 변경되었습니다.";
				// One item sold through two different listing indexes is rejected, while several
				// slots under the same listing are summed.
				Integer previous = itemListings.putIfAbsent(itemId, listingIndex);
				if (previous != null && previous != listingIndex)
					return "중복 상품 설정을 확인하세요.";
				slots.put(slot, count);
				boughtQuantity.merge(listingIndex, (long) count, Math::addExact);
			}
			Map<String, Long> totals = new LinkedHashMap<>();
			for (Map.Entry<Integer, Long> entry : boughtQuantity.entrySet()) {
				// Prices come from the listing as adjusted by LibraryShopMarket, not from the raw
				// config row.
				JsonObject listing = LibraryShopMarket.listing(player,
						listings.get(entry.getKey()).getAsJsonObject());
				long payment = value(listing.get("sell").getAsLong(),
						entry.getValue(), listing.get("count").getAsLong());
				// Floor division can round a small sale to zero, for example sell 1 with pack 4
				// and quantity 3; such a sale is rejected.
				if (payment <= 0)
					return "판매액이 0인 품목은 수량을 늘리거나 빼주세요.";
				String currency = listing.get("currency").getAsString();
				if (!config.getAsJsonObject("currencies").has(currency))
					return "화폐 설정을 확인하세요.";
				totals.merge(currency, payment, Math::addExact);
			}
			// fail on balance overflow before any item or balance is changed
			for (Map.Entry<String, Long> total : totals.entrySet())
				Math.addExact(LibraryShopEconomy.balance(player, total.getKey()), total.getValue());
			// Changes happen only here, after every entry, payout and balance has passed.
			for (Map.Entry<Integer, Integer> slot : slots.entrySet())
				player.getInventory().items.get(slot.getKey()).shrink(slot.getValue());
			for (Map.Entry<String, Long> total : totals.entrySet())
				LibraryShopEconomy.add(player, total.getKey(), total.getValue());
			// Syncs the shrunk slots to both the inventory menu and any open container.
			player.getInventory().setChanged();
			player.inventoryMenu.broadcastChanges();
			player.containerMenu.broadcastChanges();
			return "일괄 판매 완료";
		} catch (RuntimeException error) {
			return "판매 실패: 수량·가격·판매함 내용을 확인하세요.";
		}
	}
}
