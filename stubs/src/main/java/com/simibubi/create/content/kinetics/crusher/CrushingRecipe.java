// Stand-in for Create's com.simibubi.create.content.kinetics.crusher.CrushingRecipe: called members only.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

public class CrushingRecipe extends AbstractCrushingRecipe {
    /** Create's crushing recipe type (AllRecipeTypes.CRUSHING): the recipe manager files these under it. */
    public static final net.minecraft.world.item.crafting.RecipeType<CrushingRecipe> TYPE = net.minecraft.world.item.crafting.RecipeType.simple("create:crushing");

    public CrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        super(params);
    }

    @Override
    public net.minecraft.world.item.crafting.RecipeType<?> m_6671_() { return TYPE; }
}
