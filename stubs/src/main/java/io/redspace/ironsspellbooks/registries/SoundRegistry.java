// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.registries.SoundRegistry: called members only.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SoundRegistry {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "irons_spellbooks");

    public static final DeferredHolder<SoundEvent, SoundEvent> FORCE_IMPACT = sound("force_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> GUST_CAST = sound("gust_cast");

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name)));
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    private SoundRegistry() {
    }
}
