// Stand-in for Create's com.simibubi.create.content.kinetics.crusher.CrushingRecipe: called members only.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

public class CrushingRecipe extends AbstractCrushingRecipe {
    public CrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        super(params);
    }
}
