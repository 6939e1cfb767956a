// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine: nothing is played.
package net.minecraft.client.sounds;

public class SoundEngine {
    private final SoundManager soundManager;

    public SoundEngine(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
