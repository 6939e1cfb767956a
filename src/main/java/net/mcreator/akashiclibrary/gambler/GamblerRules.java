package net.mcreator.akashiclibrary.gambler;

import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.world.entity.player.Player;

/**
 * Pure eligibility rule. The total of all four stats must be at least 100, and
 * Luck must make up at least 70 percent of that total.
 */
public final class GamblerRules {
    private GamblerRules() {
    }

    /**
     * Negative stats never qualify. The percentage test is multiplied out, so no division rounds.
     * For example, 10/10/10/70 gives a total of 100, and 7000 >= 7000 passes; 11/10/10/69 fails.
     */
    public static boolean eligible(long strength, long dexterity, long intelligence, long luck) {
        if (strength < 0L || dexterity < 0L || intelligence < 0L || luck < 0L)
            return false;
        long total = strength + dexterity + intelligence + luck;
        return total >= 100L && luck * 100L >= total * 70L;
    }

    /**
     * A null player is never eligible.
     */
    public static boolean eligible(Player player) {
        return player != null && eligible(LibraryStatsHelper.getStrength(player), LibraryStatsHelper.getDexterity(player),
                LibraryStatsHelper.getIntelligence(player), LibraryStatsHelper.getLuck(player));
    }
}
