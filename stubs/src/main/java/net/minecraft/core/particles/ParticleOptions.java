// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: called members only.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
