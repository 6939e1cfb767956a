/*
 * Holds the pure rules the reward handler uses to decide whether an advancement is eligible and
 * how much of an earned amount applies.
 */
package net.mcreator.akashiclibrary.advancement;

/** Pure decisions used by the reward handler. */
public final class RewardAccounting {
    private RewardAccounting() {}

    public static boolean eligible(String path, boolean displayed, boolean hasParent) {
        return path != null && displayed && hasParent && !path.startsWith("recipes/");
    }

    public static boolean payable(boolean eligible, boolean complete, boolean alreadyPaid) {
        return eligible && complete && !alreadyPaid;
    }

    /**
     * Non-finite input gives 0 and negatives clamp to 0; flooring turns 2.7 into 2.
     */
    public static double applied(double earned, boolean floorWholeAttributes) {
        if (!Double.isFinite(earned)) return 0.0;
        double value = Math.max(0.0, earned);
        return floorWholeAttributes ? Math.floor(value) : value;
    }
}
