// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob: called members only.
package net.minecraft.world.entity;

public interface NeutralMob {
}
