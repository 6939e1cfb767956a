// Stand-in for TACZ's com.tacz.guns.client.sound.GunSoundInstance: called members only (no audio).
package com.tacz.guns.client.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

/**
 * Builds a gun sound that never moves or ends of its own accord, because its tick does nothing.
 */
public class GunSoundInstance extends AbstractTickableSoundInstance {
    private final Entity entity;
    private final int soundDistance;
    private final ResourceLocation registryName;
    private final boolean mono;

    public GunSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, Entity entity,
            int soundDistance, ResourceLocation registryName, boolean mono) {
        super(sound, source, RandomSource.m_216327_());
        // The pitch argument is dropped, so the sound keeps Minecraft's default pitch of 1, unlike
        // TACZ, which applies it.
        this.f_119573_ = volume;
        this.entity = entity;
        this.soundDistance = soundDistance;
        this.registryName = registryName;
        this.mono = mono;
    }

    public Entity getEntity() {
        return entity;
    }

    public int getSoundDistance() {
        return soundDistance;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public boolean isMono() {
        return mono;
    }

    @Override
    public void m_7788_() {
    }
}
