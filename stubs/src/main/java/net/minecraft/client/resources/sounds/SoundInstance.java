// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: called members only.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    default ResourceLocation getLocation() {
        return m_7904_();
    }

    SoundSource m_8070_();

    default SoundSource getSource() {
        return m_8070_();
    }

    default boolean m_7775_() {
        return false;
    }

    default boolean m_7784_() {
        return false;
    }

    default boolean canStartSilent() {
        return m_7784_();
    }

    default boolean m_7767_() {
        return true;
    }

    default boolean canPlaySound() {
        return m_7767_();
    }

    float m_7769_();

    float m_7783_();

    double m_7772_();

    double m_7780_();

    double m_7778_();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
