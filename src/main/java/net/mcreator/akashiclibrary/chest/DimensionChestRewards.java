/*
 * Rolls bonus counts of gold ingots, diamonds and emeralds for chests in three dimensions, with
 * barrel counts halved. The minimums method supplies each dimension's floor counts, and roll turns
 * them into counts by asking a caller-supplied function for random values below a given bound.
 */
package net.mcreator.akashiclibrary.chest;

import java.util.function.IntUnaryOperator;

/** 下界、暮色与末地共用的金锭、钻石、绿宝石密度表。 */
public final class DimensionChestRewards {
    private DimensionChestRewards() {}

    /** 返回该维度金锭、钻石、绿宝石各自的最低数量；其他维度为空数组。 */
    public static int[] minimums(String dimension) {
        return switch (dimension) {
            case "minecraft:the_nether", "twilightforest:twilight_forest" -> new int[] {5, 2, 3};
            case "minecraft:the_end" -> new int[] {15, 5, 10};
            default -> new int[0];
        };
    }

    public static int[] roll(String dimension, boolean barrel, IntUnaryOperator random) {
        int[] minimums = minimums(dimension);
        int[] results = new int[minimums.length];
        if (results.length == 0) return results;
        // One index is always filled. Each other index is filled only when its roll comes out
        // below 35 out of 100.
        int guaranteed = random.applyAsInt(results.length);
        for (int i = 0; i < minimums.length; i++) {
            if (i != guaranteed && random.applyAsInt(100) >= 35) continue;
            // The value runs from the minimum up to twice the minimum, and a barrel halves it
            // rounding up. For example, End gold gives 15..30 for a chest and 8..15 for a barrel.
            int value = minimums[i] + random.applyAsInt(minimums[i] + 1);
            results[i] = barrel ? (value + 1) / 2 : value;
        }
        return results;
    }
}
