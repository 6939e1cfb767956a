// Stand-in for Create's com.simibubi.create.content.kinetics.crusher.AbstractCrushingRecipe: called members only.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import net.minecraftforge.items.wrapper.RecipeWrapper;

public abstract class AbstractCrushingRecipe extends ProcessingRecipe<RecipeWrapper> {
    public AbstractCrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        super(params);
    }
}
