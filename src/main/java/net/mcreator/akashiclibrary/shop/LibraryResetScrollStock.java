/*
 * Ensures a listings array has a reset-scroll entry with fixed terms. normalize reuses the first
 * object whose item matches, or appends a new one. It then overwrites the item, a gold price of
 * 50,000, sell -1, count 1 and the single category "magic", leaving any other fields and any later
 * duplicates as they are.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LibraryResetScrollStock {
    private LibraryResetScrollStock() {}

    public static void normalize(JsonArray listings) {
        JsonObject scroll = null;
        for (JsonElement element : listings) {
            if (!element.isJsonObject()) continue;
            JsonObject row = element.getAsJsonObject();
            if (row.has("item") && "akashic_library:reset_scroll".equals(
                    row.get("item").getAsString())) {
                scroll = row;
                break;
            }
        }
        if (scroll == null) {
            scroll = new JsonObject();
            listings.add(scroll);
        }
        scroll.addProperty("item", "akashic_library:reset_scroll");
        scroll.addProperty("currency", "gold");
        scroll.addProperty("buy", 50_000);
        scroll.addProperty("sell", -1);
        scroll.addProperty("count", 1);
        JsonArray categories = new JsonArray();
        categories.add("magic");
        scroll.add("categories", categories);
    }
}
