/*
 * Maps a shop listing to an integer code taken from the categories it belongs to, including every
 * ancestor reached through parent links.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class LibraryMerchantStock {
   /**
    * The codes are checked in priority order: magic gives 4, then wp/guns/amr give 3, create 5,
    * building 2, and food/foods/crops or an eco_ id ending in _crops, _food or _dishes give 1;
    * anything else gives 0. An accessory_buyback listing, whose parent is magic, returns 4.
    */
   public static int owner(JsonObject listing, JsonObject categories) {
      Set<String> all = new HashSet<>();
      if (listing.has("categories") && listing.get("categories").isJsonArray()) {
         for (JsonElement entry : listing.getAsJsonArray("categories")) {
            String id = entry.getAsString();
            Set<String> seen = new HashSet<>();

            // Collect the category and all of its parents, stopping on cycles
            while (!id.isBlank() && seen.add(id)) {
               all.add(id);
               // An id that is missing or not an object is still counted, but its parents cannot
               // be followed. For example, with a.parent=b and b.parent=a, the walk adds a and b
               // and then stops.
               if (!categories.has(id) || !categories.get(id).isJsonObject()) {
                  break;
               }

               JsonObject c = categories.getAsJsonObject(id);
               id = c.has("parent") ? c.get("parent").getAsString() : "";
            }
         }
      }

      if (all.contains("magic")) {
         return 4;
      } else if (!all.contains("wp") && !all.contains("guns") && !all.contains("amr")) {
         if (all.contains("create")) {
            return 5;
         } else if (all.contains("building")) {
            return 2;
         } else if (!all.contains("food") && !all.contains("foods") && !all.contains("crops")) {
            for (String id : all) {
               if (id.startsWith("eco_") && (id.endsWith("_crops") || id.endsWith("_food") || id.endsWith("_dishes"))) {
                  return 1;
               }
            }

            return 0;
         } else {
            return 1;
         }
      } else {
         return 3;
      }
   }
}
