// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry: called members only.
package com.github.alexmodguy.alexscaves.server.potion;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ACEffectRegistry {
    /**
     * Built on first get and never registered, unlike Alex's Caves' effect.
     */
    public static final Supplier<MobEffect> IRRADIATED = Suppliers.memoize(
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x3CFF00) {
            });

    private ACEffectRegistry() {
    }
}
