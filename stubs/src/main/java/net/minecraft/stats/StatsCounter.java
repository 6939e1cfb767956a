// Stand-in for Minecraft's net.minecraft.stats.StatsCounter: per-player statistic values.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsCounter {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public <T> int getValue(StatType<T> type, T value) { return values.getOrDefault(List.of(type, value), 0); }
    public <T> int m_13017_(StatType<T> type, T value) { return getValue(type, value); }

    /**
     * The game's setValue takes a player and a Stat instead.
     */
    public <T> void setValue(StatType<T> type, T value, int amount) { values.put(List.of(type, value), amount); }
}
