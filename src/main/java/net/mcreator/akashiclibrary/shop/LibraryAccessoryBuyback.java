/*
 * Decides which registered items count as accessories and gives each one a fixed gold buyback
 * listing in a JSON shop config. accessory() filters a stack by its registry path and by the
 * Curios slot ids it reports, and it uses excludedPath() for both checks. register() runs every
 * registered item through accessory(), then adds or rewrites the listings and reports whether the
 * config changed.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.redspace.ironsspellbooks.item.SpellBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.ISlotType;

public final class LibraryAccessoryBuyback {
   private LibraryAccessoryBuyback() {}

   /**
    * "book", "codex" and "grimoire" match anywhere, so "notebook" is excluded. "tome" must be a
    * whole underscore-separated token: "tome_of_x" is excluded, but "stone_tomes" splits into
    * ["stone","tomes"] and is kept.
    */
   public static boolean excludedPath(String path) {
      return path.contains("book") || path.contains("codex") || path.contains("grimoire") || Arrays.asList(path.split("_")).contains("tome");
   }

   public static boolean accessory(ItemStack stack) {
      // Empty stacks, spell books and items with an excluded registry path are rejected before any
      // namespace or slot lookup.
      if (!stack.isEmpty() && !(stack.getItem() instanceof SpellBook) && !excludedPath(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath())) {
         if (BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("relics")) {
            return true;
         } else {
            Map<String, ISlotType> slots = CuriosApi.getItemStackSlots(stack, false);
            Map<String, ISlotType> clientSlots = CuriosApi.getItemStackSlots(stack, true);
            // Neither slot lookup (flag false or true) may contain an excluded slot id, and at
            // least one must be non-empty, so an item with no Curios slot returns false.
            return !slots.keySet().stream().anyMatch(LibraryAccessoryBuyback::excludedPath) && !clientSlots.keySet().stream().anyMatch(LibraryAccessoryBuyback::excludedPath)
               ? !slots.isEmpty() || !clientSlots.isEmpty()
               : false;
         }
      } else {
         return false;
      }
   }

   public static boolean register(JsonObject config) {
      JsonArray list = config.getAsJsonArray("listings");
      JsonObject categories = config.getAsJsonObject("categories");
      boolean changed = false;
      if (!categories.has("accessory_buyback")) {
         JsonObject c = new JsonObject();
         c.addProperty("name", "장신구 매입");
         c.addProperty("icon", "minecraft:emerald");
         c.addProperty("parent", "magic");
         categories.add("accessory_buyback", c);
         changed = true;
      }

      // Listings are grouped by item id so that every duplicate listing for an item is updated,
      // not only the first one.
      Map<String, List<JsonObject>> entries = new HashMap<>();

      for (JsonElement e : list) {
         JsonObject o = e.getAsJsonObject();
         entries.computeIfAbsent(o.get("item").getAsString(), k -> new ArrayList<>()).add(o);
      }

      for (Item item : BuiltInRegistries.ITEM) {
         if (accessory(new ItemStack(item))) {
            String key = BuiltInRegistries.ITEM.getKey(item).toString();
            List<JsonObject> matches = entries.get(key);
            // The new listing goes straight into matches because the entries map is not updated
            // after the grouping loop.
            if (matches == null) {
               JsonObject o = new JsonObject();
               o.addProperty("item", key);
               o.addProperty("buy", -1);
               list.add(o);
               matches = List.of(o);
            }

            for (JsonObject o : matches) {
               // Listings with fixedBuyback but no accessoryBuyback are left alone. Listings
               // written by an earlier run carry both flags and are rewritten.
               if (!o.has("fixedBuyback") || o.has("accessoryBuyback")) {
                  JsonObject before = o.deepCopy();
                  JsonArray c = new JsonArray();
                  c.add("accessory_buyback");
                  o.add("categories", c);
                  o.addProperty("currency", "gold");
                  o.addProperty("sell", 750);
                  o.addProperty("count", 1);
                  o.addProperty("weaponBuyback", true);
                  o.addProperty("fixedBuyback", true);
                  o.addProperty("accessoryBuyback", true);
                  // The deep-copy comparison sets changed only on a real difference, so running
                  // again on an already processed config returns false.
                  if (!before.equals(o)) {
                     changed = true;
                  }
               }
            }
         }
      }

      return changed;
   }
}
