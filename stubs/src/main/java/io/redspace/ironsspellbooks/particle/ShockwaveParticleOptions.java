// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.particle.ShockwaveParticleOptions: called members only.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import org.joml.Vector3f;

public class ShockwaveParticleOptions implements ParticleOptions {
    public final Vector3f color;
    public final float scale;
    public final boolean isFullbright;

    public ShockwaveParticleOptions(Vector3f color, float scale, boolean isFullbright) {
        this.color = color;
        this.scale = scale;
        this.isFullbright = isFullbright;
    }

    /**
     * Gives the local TYPE, where Iron's Spells gives its registered shockwave particle type.
     */
    @Override
    public ParticleType<?> getType() {
        return TYPE;
    }

    public static final ParticleType<ShockwaveParticleOptions> TYPE = new ParticleType<>(false) {
    };
}
