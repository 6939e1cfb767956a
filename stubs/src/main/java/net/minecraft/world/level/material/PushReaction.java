// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction: called members only.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
