/*
 * Server side of the enhancement merchant screen. open builds a JSON state and sends it to the
 * player: gold, enhanceable inventory slots, catalog materials with owned and required counts,
 * cost, and before/after effect lines. When the selection can be applied, open also stores a quote
 * with a random nonce. apply uses that quote once: it checks again for expiry, item identity,
 * material count and gold, then takes the materials, charges the gold, puts the precomputed result
 * in the slot and reopens the screen with a status message. Each call to open drops the player's
 * previous quote, so only the nonce from the latest state can succeed.
 */
package net.mcreator.akashiclibrary.enhancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.shop.LibraryMerchantSystem;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class EnhancementPreview {
	public static final int MERCHANT_TYPE = 6;
	/**
	 * expires is a game time, 600 ticks after the quote was made. original and result are the
	 * copies used to check and replace the target slot.
	 */
	private record Quote(String nonce, int slot, int material, ItemStack original, ItemStack result, long cost, int count, long expires) {}
	/**
	 * Keyed weakly by player, at most one pending quote per player.
	 */
	private static final Map<ServerPlayer, Quote> QUOTES = new WeakHashMap<>();

	/**
	 * A stack counts as a material only when its registry id matches and it has no applied
	 * enhancements, so enhanced equipment is never used up as a material.
	 */
	private static boolean material(ItemStack stack, String id) {
		return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals(id)
			&& EnhancementData.applied(stack).isEmpty();
	}

	/**
	 * excluded skips the slot being enhanced. A value of -1 skips nothing.
	 */
	private static int owned(ServerPlayer player, String id, int excluded) {
		int count = 0;
		for (int index = 0; index < player.getInventory().items.size(); index++) {
			if (index != excluded && material(player.getInventory().items.get(index), id))
				count += player.getInventory().items.get(index).getCount();
		}
		return count;
	}

	public static void apply(ServerPlayer player, String nonce) {
		// The quote is removed before any check, so a nonce works at most once, even when the
		// merchant type or the nonce does not match.
		Quote quote = QUOTES.remove(player);
		if (LibraryMerchantSystem.merchantType(player) != MERCHANT_TYPE || quote == null || !quote.nonce.equals(nonce)) return;
		String id = EnhancementCatalog.MATERIALS.get(quote.material).id();
		ItemStack current = player.getInventory().items.get(quote.slot);
		String error = "";
		// ItemStack.matches compares item, count and components, so any change to the target item
		// since the quote makes it invalid.
		if (player.serverLevel().getGameTime() > quote.expires || !ItemStack.matches(current, quote.original))
			error = "장비가 변경됐거나 확인 시간이 지났습니다.";
		else if (EnhancementData.applied(current).contains(id))
			error = "이미 적용한 재료입니다.";
		else if (owned(player, id, quote.slot) < quote.count)
			error = "재료가 부족합니다.";
		else if (LibraryShopEconomy.balance(player, "gold") < quote.cost)
			error = "골드가 부족합니다.";
		else if (!EnhancementMath.canAfford(LibraryShopEconomy.balance(player, "gold"), quote.cost,
				owned(player, id, quote.slot), quote.count))
			error = "비용 확인에 실패했습니다.";
		if (error.isEmpty()) {
			int remaining = quote.count;
			// Takes materials from the lowest slots first and never from the target slot. shrink
			// changes the stacks held in the inventory list directly.
			for (int index = 0; index < player.getInventory().items.size() && remaining > 0; index++) {
				ItemStack stack = player.getInventory().items.get(index);
				if (index == quote.slot || !material(stack, id)) continue;
				int used = Math.min(remaining, stack.getCount());
				stack.shrink(used);
				remaining -= used;
			}
			LibraryShopEconomy.add(player, "gold", -quote.cost);
			// Stores a copy so that the quote's stack is never shared with the inventory.
			player.getInventory().items.set(quote.slot, quote.result.copy());
			player.getInventory().setChanged();
			player.containerMenu.broadcastChanges();
			error = "강화 완료 · " + EnhancementCatalog.BY_ID.get(id).name();
		}
		// On success the message variable carries the completion text. Reopening sends fresh state
		// and, if possible, a new quote.
		open(player, quote.slot, quote.material, error);
	}

	public static void open(ServerPlayer player, int slot, int material) {
		open(player, slot, material, "");
	}

	private static void open(ServerPlayer player, int slot, int material, String message) {
		// Drops any pending quote even when nothing can be applied, so older nonces stop working.
		if (LibraryMerchantSystem.merchantType(player) != MERCHANT_TYPE) return;
		QUOTES.remove(player);
		JsonObject root = new JsonObject();
		root.addProperty("enhancementPreview", true);
		root.addProperty("gold", LibraryShopEconomy.balance(player, "gold"));
		JsonArray equipment = new JsonArray();
		for (int index = 0; index < player.getInventory().items.size(); index++) {
			ItemStack stack = player.getInventory().items.get(index);
			// Only single items of a supported kind are listed as selectable equipment.
			if (EnhancementData.kind(stack) == null || stack.getCount() != 1) continue;
			JsonObject item = new JsonObject();
			item.addProperty("slot", index);
			item.addProperty("name", stack.getHoverName().getString());
			item.addProperty("key", LibraryItemIdentity.key(stack));
			equipment.add(item);
		}
		root.add("equipment", equipment);
		ItemStack stack = slot >= 0 && slot < player.getInventory().items.size()
			? player.getInventory().items.get(slot) : ItemStack.EMPTY;
		EnhancementMath.Kind kind = EnhancementData.kind(stack);
		// A stacked item counts as no selection. slot becomes -1, so the owned counts below cover
		// every slot.
		if (stack.getCount() != 1) kind = null;
		if (kind == null) slot = -1;
		root.addProperty("slot", slot);
		List<String> applied = kind == null ? List.of() : EnhancementData.applied(stack);
		Set<String> active = EnhancementData.activeIds();
		JsonArray materials = new JsonArray();
		for (int index = 0; index < EnhancementCatalog.MATERIALS.size(); index++) {
			EnhancementCatalog.Material entry = EnhancementCatalog.MATERIALS.get(index);
			JsonObject item = new JsonObject();
			item.addProperty("index", index);
			item.addProperty("id", entry.id());
			item.addProperty("name", entry.name());
			item.addProperty("active", active.contains(entry.id()));
			item.addProperty("applied", applied.contains(entry.id()));
			item.addProperty("owned", owned(player, entry.id(), slot));
			item.addProperty("required", EnhancementSettings.count(entry.id()));
			materials.add(item);
		}
		root.add("materials", materials);
		// An out-of-range material index becomes -1, which asks the player to pick a material.
		if (material < 0 || material >= materials.size()) material = -1;
		root.addProperty("material", material);
		root.addProperty("count", applied.size());
		// The cost depends on how many materials are already applied: with none applied it is 100,
		// and nextCost shows the price of the one after.
		long cost = EnhancementMath.cost(applied.size());
		root.addProperty("cost", cost);
		root.addProperty("nextCost", EnhancementMath.cost(applied.size() + 1));
		root.addProperty("kind", kind == null ? "" : kind.name());
		ItemStack result = stack.copy();
		String reason = kind == null ? "장비를 선택하세요."
			: material < 0 ? "재료를 선택하세요." : "";
		if (reason.isEmpty()) {
			EnhancementCatalog.Material entry = EnhancementCatalog.MATERIALS.get(material);
			if (!active.contains(entry.id())) reason = "설치되지 않은 재료입니다.";
			else if (applied.contains(entry.id())) reason = "이미 적용한 재료입니다.";
			else {
				// result is previewed only for an active material that is not yet applied.
				// Otherwise it stays a plain copy and the effect lines show no change.
				result = EnhancementData.preview(stack, entry.id());
				if (owned(player, entry.id(), slot) < EnhancementSettings.count(entry.id()))
					reason = "재료가 부족합니다.";
				else if (LibraryShopEconomy.balance(player, "gold") < cost)
					reason = "골드가 부족합니다.";
			}
		}
		root.addProperty("canApply", reason.isEmpty());
		root.addProperty("reason", reason);
		root.addProperty("message", message);
		String nonce = UUID.randomUUID().toString();
		root.addProperty("quote", nonce);
		// A quote is stored only when nothing blocks the apply. The required count comes from
		// EnhancementSettings and is checked again in apply.
		if (reason.isEmpty()) QUOTES.put(player, new Quote(nonce, slot, material,
			stack.copy(), result.copy(), cost, EnhancementSettings.count(EnhancementCatalog.MATERIALS.get(material).id()),
			player.serverLevel().getGameTime() + 600L));
		JsonArray effects = new JsonArray();
		CompoundTag oldTag = EnhancementData.snapshot(stack);
		CompoundTag newTag = EnhancementData.snapshot(result);
		for (EnhancementMath.Effect effect : EnhancementMath.Effect.values()) {
			double before = EnhancementData.value(oldTag, effect);
			double after = EnhancementData.value(newTag, effect);
			// Effects that are zero both before and after are left out of the list.
			if (before == 0D && after == 0D) continue;
			JsonObject item = new JsonObject();
			item.addProperty("label", effect.label);
			item.addProperty("before", EnhancementData.formatted(effect, before));
			item.addProperty("after", EnhancementData.formatted(effect, after));
			// Compares the raw stored doubles, so any change in value, however small, marks the
			// line as changed.
			item.addProperty("changed", before != after);
			item.addProperty("detail", EnhancementData.detail(newTag, effect));
			effects.add(item);
		}
		root.add("effects", effects);
		PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(root.toString(), "{}", false));
	}

	private EnhancementPreview() {}
}
