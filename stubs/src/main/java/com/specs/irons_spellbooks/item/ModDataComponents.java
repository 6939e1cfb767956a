// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.item.ModDataComponents: called members only.
package com.specs.irons_spellbooks.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "specs_irons_spellbooks");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> SPELL_ID =
            COMPONENTS.register("spell_id", () -> DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build());

    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
    }

    private ModDataComponents() {
    }
}
