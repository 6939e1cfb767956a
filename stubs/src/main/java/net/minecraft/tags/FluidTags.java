// Stand-in for Minecraft's net.minecraft.tags.FluidTags: the tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water");
    public static final TagKey<Fluid> f_13131_ = WATER;

    private FluidTags() {}

    private static TagKey<Fluid> create(String path) {
        return TagKey.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
