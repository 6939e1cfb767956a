// Stand-in for Minecraft's net.minecraft.stats.ServerStatsCounter: a server player's statistics.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
}
