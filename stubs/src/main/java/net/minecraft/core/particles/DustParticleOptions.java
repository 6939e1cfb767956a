// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions: called members only.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // Minecraft clamps the scale to between 0.01 and 4; this stub keeps the value as given.
        this.scale = scale;
    }

    public Vector3f getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public ParticleType<?> getType() {
        return ParticleTypes.DUST;
    }
}
