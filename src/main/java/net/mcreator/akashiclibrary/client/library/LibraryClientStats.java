/*
 * Mirrors the latest stats sync on the client: the stat list, free points, direct investment per
 * stat, the locked build and custom effect values. set replaces all of these at once. The getters
 * read from that copy and return 0 when a value is absent.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.network.LibraryStatsSyncPayload;

public final class LibraryClientStats {
    private static final List<LibraryStatsSyncPayload.StatView> STATS = new ArrayList<>();
    private static int availablePoints;
    /**
     * Public so screens can read them directly; only set writes them. They hold direct investment,
     * which is separate from the stat values that getStrength and the other getters read from
     * STATS.
     */
    public static int investedStrength, investedDexterity, investedIntelligence, lockedBuild;
    private static final Map<String, Double> CUSTOM_EFFECT_VALUES = new LinkedHashMap<>();

    private LibraryClientStats() {
    }

    public static int getStrength() {
        return getValue("str");
    }

    public static int getDexterity() {
        return getValue("dex");
    }

    public static int getIntelligence() {
        return getValue("int");
    }

    public static int getLuck() {
        return getValue("luk");
    }

    public static int getAvailablePoints() {
        return availablePoints;
    }

    /**
     * Effects absent from the last sync read as 0.
     */
    public static double getCustomEffectValue(String effectId) {
        return CUSTOM_EFFECT_VALUES.getOrDefault(effectId, 0D);
    }

    public static List<LibraryStatsSyncPayload.StatView> getStats() {
        return Collections.unmodifiableList(STATS);
    }

    /**
     * Scans for the first stat with a matching id; unknown ids give 0.
     */
    public static int getValue(String internalId) {
        for (LibraryStatsSyncPayload.StatView stat : STATS) {
            if (stat.internalId().equals(internalId)) {
                return stat.value();
            }
        }
        return 0;
    }

    /**
     * A null stat list or effect map leaves that part empty rather than keeping the old data.
     */
    public static void set(List<LibraryStatsSyncPayload.StatView> stats, int points, Map<String, Double> customEffectValues, int allocStr, int allocDex, int allocInt, int locked) {
        STATS.clear();
        if (stats != null) {
            STATS.addAll(stats);
        }

        availablePoints = points;
        investedStrength = allocStr;
        investedDexterity = allocDex;
        investedIntelligence = allocInt;
        lockedBuild = locked;

        CUSTOM_EFFECT_VALUES.clear();
        if (customEffectValues != null) {
            CUSTOM_EFFECT_VALUES.putAll(customEffectValues);
        }
    }

    /**
     * Resets everything to the same empty state that a sync carrying no data would produce.
     */
    public static void clear() {
        set(List.of(), 0, Map.of(), 0, 0, 0, 0);
    }
}
