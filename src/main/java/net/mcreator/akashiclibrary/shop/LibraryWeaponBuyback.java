/*
 * Decides which stacks count as buyback items and keeps the shop configuration's listings in line
 * with that set. weapon and craftableSword test single stacks. ensure builds the buyback keys from
 * recipes, the item registry, the gun index and enabled spells, then edits a copy of the config
 * over several passes through its listings. Each pass sets a shared changed flag, and the copy is
 * written back only when that flag is true.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.resource.index.CommonGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class LibraryWeaponBuyback {
	public static boolean weapon(ItemStack s) {
		if (LibraryAccessoryBuyback.accessory(s)) return true;
		String key = LibraryItemIdentity.key(s);
		// && binds tighter than ||, so the sword test is one alternative: a SwordItem counts only
		// if its registry namespace is simplyswords.
		return key.startsWith("tacz_gun|") || key.startsWith("irons_scroll|") || key.equals("specs_irons_spellbooks:codex_page")
				|| s.getItem() instanceof SwordItem
				&& BuiltInRegistries.ITEM.getKey(s.getItem()).getNamespace().equals("simplyswords");
	}

	public static boolean craftableSword(ServerLevel level, ItemStack stack) {
		if (!(stack.getItem() instanceof SwordItem)) return false;
		if (!BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("simplyswords")) return false;
		// Scans every recipe in turn and returns true at the first one whose result is this item.
		for (RecipeHolder<?> recipe : level.getRecipeManager().getRecipes())
			if (recipe.value().getResultItem(level.registryAccess()).is(stack.getItem())) return true;
		return false;
	}

	public static void ensure(ServerLevel level) {
		JsonObject config = LibraryShopConfig.copy();
		JsonArray list = config.getAsJsonArray("listings");
		// A TreeSet keeps the keys sorted, so new listings are appended in a stable order.
		Set<String> keys = new TreeSet<>();
		Set<Item> crafted = new HashSet<>();
		for (RecipeHolder<?> recipe : level.getRecipeManager().getRecipes()) {
			ItemStack result = recipe.value().getResultItem(level.registryAccess());
			if (!result.isEmpty()) crafted.add(result.getItem());
		}
		// Only simplyswords swords that no recipe produces become buyback keys; crafted ones are
		// handled in the next loop.
		for (Item item : BuiltInRegistries.ITEM)
			if (item instanceof SwordItem && BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("simplyswords")
					&& !crafted.contains(item))
				keys.add(BuiltInRegistries.ITEM.getKey(item).toString());
		for (Map.Entry<ResourceLocation, CommonGunIndex> gun : TimelessAPI.getAllCommonGunIndex()) keys.add("tacz_gun|" + gun.getKey());
		for (AbstractSpell spell : SpellRegistry.getEnabledSpells())
			for (int rank = spell.getMinLevel(); rank <= spell.getMaxLevel(); rank++)
				keys.add("irons_scroll|" + spell.getSpellId() + "|" + rank);
		if (BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("specs_irons_spellbooks:codex_page")))
			keys.add("specs_irons_spellbooks:codex_page");
		boolean changed = false;
		JsonObject categories = config.getAsJsonObject("categories");
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			String key = o.get("item").getAsString();
			// Crafted simplyswords listings get sell -1; the >= 0 test skips listings that are
			// already negative, so they do not set changed.
			if (key.startsWith("simplyswords:") && crafted.contains(LibraryItemIdentity.stack(key).getItem()) && o.has("sell") && o.get("sell").getAsLong() >= 0) {
				o.addProperty("sell", -1); changed = true;
			}
		}
		if (!categories.has("weapon_buyback")) {
			JsonObject c = new JsonObject();
			c.addProperty("name", "무기 매입"); c.addProperty("icon", "minecraft:iron_sword"); c.addProperty("parent", "wp");
			categories.add("weapon_buyback", c); changed = true;
		}
		for (String key : keys) {
			boolean found = false;
			// Every listing with this item is updated, not just the first.
			for (JsonElement e : list) {
				JsonObject o = e.getAsJsonObject();
				if (!o.get("item").getAsString().equals(key)) continue;
				found = true;
				if (!o.has("weaponBuyback")) {
					long buy = o.has("buy") ? o.get("buy").getAsLong() : -1L;
					// Sell is a twentieth of a set buy price, e.g. buy 20000 gives 1000, otherwise
					// 1000; the normalizing pass below then sets sell to 1000 for every keyed
					// listing.
					o.addProperty("sell", buy >= 0 ? buy / 20 : 1000); o.addProperty("weaponBuyback", true);
					o.getAsJsonArray("categories").add("weapon_buyback"); changed = true;
				}
			}
			if (!found) {
				// No listing matched, so a sell-only entry with buy -1 is appended.
				JsonObject o = new JsonObject(); o.addProperty("item", key); o.addProperty("currency", "gold");
				o.addProperty("buy", -1); o.addProperty("sell", 1000); o.addProperty("count", 1); o.addProperty("weaponBuyback", true);
				JsonArray c = new JsonArray(); c.add("weapon_buyback"); o.add("categories", c); list.add(o); changed = true;
			}
		}
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			// Gun buyback listings are also filed under the guns category.
			if (o.get("item").getAsString().startsWith("tacz_gun|") && o.has("weaponBuyback")) {
				JsonArray c = o.getAsJsonArray("categories");
				boolean has = false; for (JsonElement v : c) if (v.getAsString().equals("guns")) has = true;
				if (!has) { c.add("guns"); changed = true; }
			}
		}
		if (!categories.has("spell_buyback")) {
			JsonObject c = new JsonObject();
			c.addProperty("name", "주문서 매입"); c.addProperty("icon", "irons_spellbooks:scroll"); c.addProperty("parent", "magic");
			categories.add("spell_buyback", c); changed = true;
		}
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			String key = o.get("item").getAsString();
			// Only listings whose item is one of the current buyback keys are normalized.
			if (!keys.contains(key)) continue;
			boolean spell = key.startsWith("irons_scroll|") || key.equals("specs_irons_spellbooks:codex_page");
			// Spell keys get only spell_buyback; other keys get weapon_buyback, plus guns for tacz
			// guns.
			JsonArray c = new JsonArray(); c.add(spell ? "spell_buyback" : "weapon_buyback");
			if (!spell && key.startsWith("tacz_gun|")) c.add("guns");
			// Rewrites the listing when any field differs or fixedBuyback is missing; the
			// categories array is replaced outright rather than merged.
			if (o.get("sell").getAsLong() != 1000 || o.get("count").getAsInt() != 1 || !o.has("fixedBuyback")
					|| !c.equals(o.get("categories")) || !"gold".equals(o.get("currency").getAsString())) {
				o.addProperty("sell", 1000); o.addProperty("count", 1); o.addProperty("currency", "gold");
				o.addProperty("weaponBuyback", true); o.addProperty("fixedBuyback", true); o.add("categories", c); changed = true;
			}
		}
		// Accessory registration edits the same config copy, and its result joins the change flag.
		changed |= LibraryAccessoryBuyback.register(config);
		// The edited copy is saved as a serialized JSON string.
		if (changed) LibraryShopConfig.replace(config.toString());
	}
}
