// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapelessRecipe: ingredients in any order.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Serializer stays the interface default null, where Minecraft's returns
 * RecipeSerializer.SHAPELESS_RECIPE.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public ItemStack m_8043_(RegistryAccess registries) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
}
