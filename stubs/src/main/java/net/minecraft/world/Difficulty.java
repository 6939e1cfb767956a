// Stand-in for Minecraft's net.minecraft.world.Difficulty: called members only.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
}
