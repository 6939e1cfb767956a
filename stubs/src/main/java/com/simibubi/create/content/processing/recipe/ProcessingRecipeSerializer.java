// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingRecipeSerializer: called members only.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;

public class ProcessingRecipeSerializer<T extends ProcessingRecipe<?>> implements RecipeSerializer<T> {
    private final ProcessingRecipeBuilder.ProcessingRecipeFactory<T> factory;

    public ProcessingRecipeSerializer(ProcessingRecipeBuilder.ProcessingRecipeFactory<T> factory) {
        this.factory = factory;
    }

    public ProcessingRecipeBuilder.ProcessingRecipeFactory<T> getFactory() {
        return factory;
    }
}
