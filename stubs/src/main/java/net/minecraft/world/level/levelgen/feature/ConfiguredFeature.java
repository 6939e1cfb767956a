// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.ConfiguredFeature: called members only.
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
    public F f_65377_() { return feature; }

    public FC f_65378_() { return config; }
}
