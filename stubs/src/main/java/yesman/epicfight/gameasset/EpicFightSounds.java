// Stand-in for Epic Fight's yesman.epicfight.gameasset.EpicFightSounds: called members only.
package yesman.epicfight.gameasset;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class EpicFightSounds {
    public static final Supplier<SoundEvent> CLASH = sound("clash");
    public static final Supplier<SoundEvent> NEUTRALIZE_MOBS = sound("neutralize_mobs");

    /**
     * Creates an unregistered event on first get, while Epic Fight registers its sounds.
     */
    private static Supplier<SoundEvent> sound(String name) {
        return Suppliers.memoize(() -> SoundEvent.m_262824_(new ResourceLocation("epicfight", name)));
    }

    private EpicFightSounds() {
    }
}
