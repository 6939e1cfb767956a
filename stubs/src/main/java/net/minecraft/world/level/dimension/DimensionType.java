// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType: called members only.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height, boolean hasSkyLight, boolean hasCeiling) {
}
