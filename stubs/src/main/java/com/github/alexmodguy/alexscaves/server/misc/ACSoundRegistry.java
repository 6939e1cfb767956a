// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry: called members only.
package com.github.alexmodguy.alexscaves.server.misc;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class ACSoundRegistry {
    /**
     * Created on first get but never registered, unlike Alex's Caves' sound.
     */
    public static final Supplier<SoundEvent> NUCLEEPER_CHARGE = Suppliers.memoize(
            () -> SoundEvent.m_262824_(new ResourceLocation("alexscaves", "nucleeper_charge")));

    private ACSoundRegistry() {
    }
}
