// Stand-in for Minecraft's net.minecraft.stats.StatType: a kind of statistic over values of T.
package net.minecraft.stats;

public class StatType<T> {
    private final String name;

    public StatType(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return "StatType[" + name + "]"; }
}
