// Stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData: called members only.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
