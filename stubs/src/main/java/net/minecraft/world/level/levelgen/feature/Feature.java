// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature: called members only.
package net.minecraft.world.level.levelgen.feature;

public abstract class Feature<FC> {
}
