// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState: called members only.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
