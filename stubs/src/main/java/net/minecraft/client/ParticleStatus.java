// Stand-in for Minecraft's net.minecraft.client.ParticleStatus: called members only.
package net.minecraft.client;

public enum ParticleStatus {
    ALL,
    DECREASED,
    MINIMAL
}
