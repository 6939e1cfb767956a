// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: keeps the set of playing sounds, plays nothing.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final Set<SoundInstance> active = new LinkedHashSet<>();

    /**
     * Records the sound even when canPlaySound is false; Minecraft's engine skips such a sound.
     */
    public void play(SoundInstance sound) {
        if (sound != null) active.add(sound);
    }

    public void m_120367_(SoundInstance sound) {
        play(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
    }

    public void m_120399_(SoundInstance sound) {
        stop(sound);
    }

    public void stop() {
        active.clear();
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    public boolean m_120403_(SoundInstance sound) {
        return isActive(sound);
    }

    public void tick() {
        for (SoundInstance sound : active.toArray(new SoundInstance[0])) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) active.remove(sound);
            }
        }
    }
}
