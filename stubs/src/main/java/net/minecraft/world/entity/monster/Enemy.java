// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy: called members only.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
