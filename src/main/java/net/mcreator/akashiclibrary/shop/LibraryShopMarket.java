/*
 * Derives time-varying shop prices. Overworld day time is split into periods of PERIOD ticks, and
 * each period and item gets a repeatable percent from the world seed, the period number and the
 * item string. listing applies that percent to a listing's buy and sell prices. quote combines the
 * period with a hash of the config text, so accepts rejects requests made against an older period
 * or config. view assembles the full client-facing JSON from the adjusted listings, merchant
 * availability and timing fields.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;

import net.minecraft.server.level.ServerPlayer;

public final class LibraryShopMarket {
    public static final long PERIOD = 96000L;

    private LibraryShopMarket() {}

    private static long epoch(ServerPlayer player) {
        // floorDiv keeps negative day times in the correct period; for example, day time 200000
        // gives period 2.
        return java.lang.Math.floorDiv(player.getServer().overworld().getDayTime(), PERIOD);
    }

    public static String quote(ServerPlayer player) {
        // The quote changes when a period ends or when the config text changes.
        return epoch(player) + ":" + LibraryShopConfig.json().hashCode();
    }

    public static boolean accepts(ServerPlayer player, String request) {
        // The request must contain a '|', and the text after the first one must equal the current
        // quote exactly.
        int separator = request.indexOf('|');
        return separator >= 0 && request.substring(separator + 1).equals(quote(player));
    }

    // Deterministic per-period price multiplier between 70 and 130 percent.
    public static int percent(long seed, long epoch, String item) {
        long hash = seed ^ epoch * 0x9E3779B97F4A7C15L;
        for (int index = 0; index < item.length(); index++) hash = (hash ^ item.charAt(index)) * 0x100000001B3L;
        hash = (hash ^ (hash >>> 30)) * 0xBF58476D1CE4E5B9L;
        hash = (hash ^ (hash >>> 27)) * 0x94D049BB133111EBL;
        // floorMod by 61 yields 0..60, so the result covers 70..130 inclusive.
        return 70 + (int) Math.floorMod(hash ^ (hash >>> 31), 61L);
    }

    /**
     * A negative base yields -1 (not offered), zero stays 0, buy prices round up and sell prices
     * round down. For example, base 10 at 73 percent gives 730, so buy is (730 + 99) / 100 = 8 and
     * sell is 7.
     */
    public static long scaled(long base, int percent, boolean buy) {
        if (base < 0L) return -1L;
        if (base == 0L) return 0L;
        BigInteger value = BigInteger.valueOf(base).multiply(BigInteger.valueOf(percent));
        if (buy) value = value.add(BigInteger.valueOf(99L));
        // Large products are capped at Long.MAX_VALUE instead of wrapping.
        return value.divide(BigInteger.valueOf(100L)).min(BigInteger.valueOf(Long.MAX_VALUE)).longValue();
    }

    public static JsonObject listing(ServerPlayer player, JsonObject base) {
        JsonObject result = base.deepCopy();
        int percent = percent(player.getServer().overworld().getSeed(), epoch(player),
            base.get("item").getAsString());
        long buy = base.has("buy") ? base.get("buy").getAsLong() : -1L,
            sell = base.has("sell") ? base.get("sell").getAsLong() : -1L;
        long adjustedBuy = scaled(buy, percent, true), adjustedSell = scaled(sell, percent, false);
        // When both prices exist, sell never exceeds buy, so buying and selling back in the same
        // period cannot gain currency.
        if (adjustedBuy >= 0L && adjustedSell >= 0L) adjustedSell = java.lang.Math.min(adjustedSell, adjustedBuy);
        // fixedBuyback replaces the sell price with 750 or 1000, ignoring the market percent and
        // the cap above.
        if (base.has("fixedBuyback") && base.get("fixedBuyback").getAsBoolean()) {
            adjustedSell =
                base.has("accessoryBuyback") && base.get("accessoryBuyback").getAsBoolean()
                    ? 750L
                    : 1_000L;
        }
        result.addProperty("baseBuy", buy);
        result.addProperty("baseSell", sell);
        result.addProperty("buy", adjustedBuy);
        result.addProperty("sell", adjustedSell);
        result.addProperty("marketPercent", percent);
        return result;
    }

    public static String view(ServerPlayer player, boolean force) {
        LibraryWeaponBuyback.ensure(player.serverLevel());
        JsonObject root = LibraryShopConfig.copy();
        JsonArray listings = new JsonArray();
        int merchant = LibraryMerchantSystem.merchantType(player);
        for (JsonElement value : root.getAsJsonArray("listings")) {
            JsonObject raw = listing(player, value.getAsJsonObject());
            // A negative merchant type marks every listing available; otherwise only listings
            // whose owner matches that type are available.
            raw.addProperty("merchantAvailable", merchant < 0
                || merchant == LibraryMerchantStock.owner(raw, root.getAsJsonObject("categories")));
            listings.add(raw);
        }
        root.add("listings", listings);
        root.addProperty("marketQuote", quote(player));
        root.addProperty("merchantName", LibraryMerchantSystem.merchantName(player));
        // The day time at which the next period begins, and with it new percents.
        root.addProperty("marketNextDayTime", (epoch(player) + 1L) * PERIOD);
        root.addProperty("refreshOnly", force);
        root.addProperty("tradeAllowed", LibraryMerchantSystem.canTrade(player));
        return root.toString();
    }
}
