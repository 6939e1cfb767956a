// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeHolder (1.21): a recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
    @Override public String toString() { return id.toString(); }
}
