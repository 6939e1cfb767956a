/*
 * Stores per-player currency balances in each player's persistent data under one compound tag, and
 * runs buy and sell trades against shop listings chosen by index. A trade first checks that the
 * player may trade, then takes the raw listing from a config copy and checks merchant stock. It
 * then prices the listing through LibraryShopMarket.listing. Quantities and totals are checked
 * with overflow-safe multiplication before the balance or inventory changes. A clone event handler
 * carries balances over when the player entity is replaced.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryShopEconomy {
	private static final String KEY = "akashic_library_shop_balances";

	private LibraryShopEconomy() {
	}

	public static long balance(ServerPlayer player, String currency) {
		// A currency with no stored entry reads as 0, and a stored negative value is clamped to 0.
		return Math.max(0L, player.getPersistentData().getCompound(KEY).getLong(currency));
	}

	public static void add(ServerPlayer player, String currency, long amount) {
		CompoundTag balances = player.getPersistentData().getCompound(KEY);
		// The new value is clamped at 0, so a debit larger than the balance leaves 0 rather than a
		// negative balance.
		balances.putLong(currency, Math.max(0L, balance(player, currency) + amount));
		// Putting the compound back makes sure it is stored even when getCompound had to create a
		// new empty one.
		player.getPersistentData().put(KEY, balances);
	}

	public static String balances(ServerPlayer player) {
		JsonObject object = new JsonObject();
		// Only configured currencies are reported, so balances kept under ids no longer in the
		// config are left out.
		for (String id : LibraryShopConfig.copy().getAsJsonObject("currencies").keySet())
			object.addProperty(id, balance(player, id));
		return object.toString();
	}

	public static boolean buy(ServerPlayer player, int index, long bundles) {
		if (!LibraryMerchantSystem.canTrade(player)) return false;
		JsonObject raw = listing(index);
		if (!LibraryMerchantSystem.stocks(player, raw)) return false;
		JsonObject listing = raw == null ? null : LibraryShopMarket.listing(player, raw);
		if (listing == null) return false;
		// Clamps the request to 1..1,000,000 bundles, so zero or negative requests still buy one
		// bundle.
		bundles = Math.max(1L, Math.min(1_000_000L, bundles));
		long unit = num(listing, "buy", -1);
		long total = safeMultiply(unit, bundles);
		String currency = text(listing, "currency", "");
		// The item count is count per bundle times bundles, with count at least 1; for example,
		// count 16 and 3 bundles give 48 items.
		long amount = safeMultiply(Math.max(1L, num(listing, "count", 1)), bundles);
		// safeMultiply returns -1 on overflow, so total < 0 catches it; a missing buy price gives
		// unit -1, which means the item cannot be bought.
		if (unit < 0 || total < 0 || balance(player, currency) < total || amount > 10_000_000L) return false;
		ItemStack template = LibraryItemIdentity.stack(text(listing, "item", ""));
		if (template.isEmpty()) return false;
		// The balance is debited first. Items are then handed out in stacks of at most the max
		// stack size, so 100 items with a max of 64 arrive as 64 then 36. Stacks that do not fit
		// are dropped at the player.
		add(player, currency, -total);
		while (amount > 0) {
			ItemStack stack = template.copy();
			int give = (int) Math.min(amount, Math.max(1, stack.getMaxStackSize()));
			stack.setCount(give);
			amount -= give;
			if (!player.getInventory().add(stack)) player.drop(stack, false);
		}
		return true;
	}

	public static boolean sell(ServerPlayer player, int index, long bundles, boolean all) {
		if (!LibraryMerchantSystem.canTrade(player)) return false;
		JsonObject raw = listing(index);
		if (!LibraryMerchantSystem.stocks(player, raw)) return false;
		JsonObject listing = raw == null ? null : LibraryShopMarket.listing(player, raw);
		// Weapon-buyback listings and craftable swords can never be sold through this path.
		if (listing == null || listing.has("weaponBuyback")) return false;
		if (LibraryWeaponBuyback.craftableSword(player.serverLevel(),
			LibraryItemIdentity.stack(text(listing, "item", "")))) return false;
		long unit = num(listing, "sell", -1);
		long perBundle = Math.max(1L, num(listing, "count", 1));
		String item = text(listing, "item", "");
		String currency = text(listing, "currency", "");
		long available = count(player, item);
		// With all set, bundles becomes the number of whole bundles held; for example, 70 items at
		// 16 per bundle give 4 bundles, or 64 items.
		if (all) bundles = available / perBundle;
		// The lower bound here is 0, not 1, so a request for zero bundles fails at the bundles < 1
		// check below.
		bundles = Math.max(0L, Math.min(1_000_000L, bundles));
		long amount = safeMultiply(perBundle, bundles);
		long total = safeMultiply(unit, bundles);
		// The amount is capped at Integer.MAX_VALUE because remove takes an int.
		if (unit < 0 || bundles < 1 || amount > available || amount > Integer.MAX_VALUE
			|| total < 0) return false;
		remove(player, item, (int) amount);
		add(player, currency, total);
		return true;
	}

	private static JsonObject listing(int index) {
		JsonArray listings = LibraryShopConfig.copy().getAsJsonArray("listings");
		// An out-of-range index or a non-object entry yields null, which buy and sell then reject.
		return index < 0 || index >= listings.size() || !listings.get(index).isJsonObject()
			? null
			: listings.get(index).getAsJsonObject();
	}

	private static int count(ServerPlayer player, String item) {
		int total = 0;
		// Only the main inventory item list is counted, matched by identity key, so armor and
		// offhand slots are ignored.
		for (ItemStack stack : player.getInventory().items)
			if (LibraryItemIdentity.key(stack).equals(item)) total += stack.getCount();
		return total;
	}

	private static void remove(ServerPlayer player, String item, int amount) {
		// Drains matching stacks in inventory order until the amount is removed, then marks the
		// inventory changed.
		for (ItemStack stack : player.getInventory().items) {
			if (amount <= 0) break;
			if (!LibraryItemIdentity.key(stack).equals(item)) continue;
			int taken = Math.min(amount, stack.getCount());
			stack.shrink(taken);
			amount -= taken;
		}
		player.getInventory().setChanged();
	}

	/**
	 * Returns -1 on overflow; callers treat any negative result as a failed trade.
	 */
	private static long safeMultiply(long left, long right) {
		try {
			return Math.multiplyExact(left, right);
		} catch (ArithmeticException ignored) {
			return -1;
		}
	}

	/**
	 * A missing key or a value of the wrong type yields the fallback instead of an exception.
	 */
	private static String text(JsonObject o, String key, String fallback) {
		try {
			return o.has(key) ? o.get(key).getAsString() : fallback;
		} catch (Exception exception) {
			return fallback;
		}
	}

	private static long num(JsonObject o, String key, long fallback) {
		try {
			return o.has(key) ? o.get(key).getAsLong() : fallback;
		} catch (Exception exception) {
			return fallback;
		}
	}

	@SubscribeEvent
	public static void clone(PlayerEvent.Clone event) {
		// Copies the balances so the old and new player entities do not share one tag, and only
		// when the old entity actually had balances.
		if (event.getEntity() instanceof ServerPlayer player
			&& event.getOriginal().getPersistentData().contains(KEY)) {
			player.getPersistentData().put(KEY, event.getOriginal().getPersistentData().getCompound(KEY).copy());
		}
	}
}
