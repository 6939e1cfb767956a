// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingRecipe: called members only.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public abstract class ProcessingRecipe<T> implements Recipe<T> {
    protected final ResourceLocation id;
    protected final NonNullList<Ingredient> ingredients;
    protected final List<ItemStack> results;
    protected final int processingDuration;

    public ProcessingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) {
        this.id = params.id;
        this.ingredients = params.ingredients;
        this.results = params.results;
        this.processingDuration = params.processingDuration;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    public int getProcessingDuration() {
        return processingDuration;
    }

    /**
     * Copies every result on each call with no chance roll, unlike Create, where each output's
     * chance can leave it out.
     */
    public List<ItemStack> rollResults() {
        List<ItemStack> rolled = new ArrayList<>();
        for (ItemStack result : results)
            rolled.add(result.m_41777_());
        return rolled;
    }
}
