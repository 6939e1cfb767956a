// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particle types the callers name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unlike Minecraft, these types are not registered in PARTICLE_TYPE, and DUST is a simple type
     * rather than one carrying dust options.
     */
    public static final SimpleParticleType DUST = new SimpleParticleType(false, "minecraft:dust");
    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType(false, "minecraft:angry_villager");
    public static final SimpleParticleType CLOUD = new SimpleParticleType(false, "minecraft:cloud");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType(false, "minecraft:enchant");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false, "f_123759_");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false, "f_123766_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType(false, "f_123769_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false, "f_123796_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false, "f_123797_");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType(false, "f_123799_");

    private ParticleTypes() {
    }
}
