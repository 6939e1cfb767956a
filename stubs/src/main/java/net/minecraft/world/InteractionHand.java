// Stand-in for Minecraft's net.minecraft.world.InteractionHand: called members only.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
