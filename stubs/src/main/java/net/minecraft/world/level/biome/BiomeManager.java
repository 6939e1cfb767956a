// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager: called members only.
package net.minecraft.world.level.biome;

public class BiomeManager {
    // A fixed scramble of the world seed (the game hashes it).
    public static long obfuscateSeed(long seed) {
        long z = seed + 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
