// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundEvent: called members only.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;

public class PlaySoundEvent extends net.minecraftforge.eventbus.api.Event {
    private final SoundInstance originalSound;
    private SoundInstance sound;

    public SoundInstance getOriginalSound() {
        return originalSound;
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance value) {
        this.sound = value;
    }

    public PlaySoundEvent(SoundInstance sound) {
        this.originalSound = sound;
        this.sound = sound;
    }
}
