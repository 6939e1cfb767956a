// Stand-in for Minecraft's net.minecraft.client.resources.sounds.EntityBoundSoundInstance: follows its entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * canPlaySound is not overridden, so it stays true for a silent entity; Minecraft returns false
 * then.
 */
public class EntityBoundSoundInstance extends AbstractTickableSoundInstance {
    private final Entity entity;

    public EntityBoundSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, Entity entity,
            long seed) {
        super(sound, source, RandomSource.create(seed));
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.entity = entity;
        this.f_119575_ = entity.getX();
        this.f_119576_ = entity.getY();
        this.f_119577_ = entity.getZ();
    }

    @Override
    public void m_7788_() {
        if (entity.isRemoved()) {
            m_119609_();
        } else {
            this.f_119575_ = entity.getX();
            this.f_119576_ = entity.getY();
            this.f_119577_ = entity.getZ();
        }
    }
}
