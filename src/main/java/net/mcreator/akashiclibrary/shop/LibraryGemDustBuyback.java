/*
 * Normalizes the gem dust entry in a shop config. It ensures a root "magic" category and an
 * "apoth_materials" category under it, files every gem dust listing under that category, and
 * appends a listing when none exists. Nothing is returned to the caller.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LibraryGemDustBuyback {
   private LibraryGemDustBuyback() {}

   public static void normalize(JsonObject categories, JsonArray listings) {
      if (!categories.has("magic")) {
         JsonObject c = new JsonObject();
         c.addProperty("name", "마법");
         c.addProperty("icon", "minecraft:enchanted_book");
         // An empty parent marks magic as a root, because LibraryMerchantStock.owner stops its
         // parent walk at a blank id.
         c.addProperty("parent", "");
         categories.add("magic", c);
      }

      JsonObject category = new JsonObject();
      category.addProperty("name", "아포더시스 재료");
      category.addProperty("icon", "apotheosis:gem_dust");
      category.addProperty("parent", "magic");
      // add replaces any existing apoth_materials entry on every call, whereas magic is created
      // only when absent.
      categories.add("apoth_materials", category);
      boolean found = false;

      for (JsonElement entry : listings) {
         if (entry.isJsonObject()) {
            JsonObject listing = entry.getAsJsonObject();
            if (listing.has("item") && listing.get("item").getAsString().equals("apotheosis:gem_dust")) {
               found = true;
               JsonArray groups = new JsonArray();
               groups.add("apoth_materials");
               listing.add("categories", groups);
               // A missing or negative sell becomes 5, while a sell of 0 is kept.
               if (!listing.has("sell") || !(listing.get("sell").getAsLong() >= 0L)) {
                  listing.addProperty("sell", 5);
               }
            }
         }
      }

      if (!found) {
         JsonObject listing = new JsonObject();
         listing.addProperty("item", "apotheosis:gem_dust");
         listing.addProperty("currency", "gold");
         listing.addProperty("buy", -1);
         listing.addProperty("sell", 5);
         listing.addProperty("count", 1);
         JsonArray groups = new JsonArray();
         groups.add("apoth_materials");
         listing.add("categories", groups);
         listings.add(listing);
      }
   }
}
