// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome: called members only.
package net.minecraft.world.level.biome;

public class Biome {
    private final float baseTemperature;

    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public Biome() {
        this(0.8F);
    }

    public float getBaseTemperature() { return baseTemperature; }
}
