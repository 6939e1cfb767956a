// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf: called members only.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER;

    @Override
    public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
}
