// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.registry.AttributeRegistry: called members only.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class AttributeRegistry {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "irons_spellbooks");

    public static final DeferredHolder<Attribute, Attribute> MAX_MANA = ranged("max_mana", 100.0D, 0.0D, 1000000.0D);
    public static final DeferredHolder<Attribute, Attribute> MANA_REGEN = ranged("mana_regen", 1.0D, 0.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> COOLDOWN_REDUCTION = ranged("cooldown_reduction", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> CAST_TIME_REDUCTION = ranged("cast_time_reduction", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> SPELL_POWER = ranged("spell_power", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> SPELL_RESIST = ranged("spell_resist", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> FIRE_SPELL_POWER = ranged("fire_spell_power", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> ICE_SPELL_POWER = ranged("ice_spell_power", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> HOLY_SPELL_POWER = ranged("holy_spell_power", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> EVOCATION_SPELL_POWER = ranged("evocation_spell_power", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> HOLY_MAGIC_RESIST = ranged("holy_magic_resist", 1.0D, -100.0D, 100.0D);
    public static final DeferredHolder<Attribute, Attribute> EVOCATION_MAGIC_RESIST = ranged("evocation_magic_resist", 1.0D, -100.0D, 100.0D);

    private static DeferredHolder<Attribute, Attribute> ranged(String name, double base, double min, double max) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.irons_spellbooks." + name, base, min, max));
    }

    // Iron's adds its attributes to every living type.
    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
        bus.addListener((net.minecraftforge.event.entity.EntityAttributeModificationEvent event) -> {
            for (var type : event.getTypes()) for (var attribute : ATTRIBUTES.getEntries()) if (!event.has(type, attribute.get())) event.add(type, attribute.get());
        });
    }

    private AttributeRegistry() {
    }
}
