// Stand-in for Forge's net.minecraftforge.common.ForgeMod: Forge's own attributes and the empty fluid type.
package net.minecraftforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", new RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));
    public static final RegistryObject<FluidType> EMPTY_TYPE = RegistryObject.bound(new ResourceLocation("forge", "fluid_types"),
            new ResourceLocation("minecraft", "empty"), new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));

    /**
     * Registers into the vanilla registry as soon as the class loads, unlike Forge, which
     * registers these attributes through a deferred register.
     */
    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        Registry.register(BuiltInRegistries.ATTRIBUTE, id, attribute);
        return RegistryObject.bound(BuiltInRegistries.ATTRIBUTE.key().location(), id, attribute);
    }

    private ForgeMod() {
    }
}
