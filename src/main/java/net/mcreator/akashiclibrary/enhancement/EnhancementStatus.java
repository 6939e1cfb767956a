/*
 * Registers four harmful mob effects under the akashic_library namespace through a deferred
 * register, each a Status that differs only in colour. The register has to be attached to the mod
 * event bus before these holders resolve.
 */
package net.mcreator.akashiclibrary.enhancement;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EnhancementStatus {
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(Registries.f_256929_, "akashic_library");
    public static final DeferredHolder<MobEffect, MobEffect> BLEED = REGISTRY.register("material_bleeding", () -> new Status(0x990022));
    public static final DeferredHolder<MobEffect, MobEffect> RADIATION = REGISTRY.register("material_radiation", () -> new Status(0x88BB33));
    public static final DeferredHolder<MobEffect, MobEffect> GRIEVOUS = REGISTRY.register("material_grievous", () -> new Status(0x883366));
    public static final DeferredHolder<MobEffect, MobEffect> ARMOR_BREAK = REGISTRY.register("material_armor_break", () -> new Status(0x888888));

    /**
     * Overrides nothing from MobEffect, so each effect only supplies its harmful category and
     * colour; any gameplay impact has to be applied elsewhere.
     */
    private static final class Status extends MobEffect {
        Status(int color) {
            super(MobEffectCategory.HARMFUL, color);
        }
    }

    private EnhancementStatus() {}
}
