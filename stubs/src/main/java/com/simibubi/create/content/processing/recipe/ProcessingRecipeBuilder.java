// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder: called members only.
package com.simibubi.create.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ProcessingRecipeBuilder<T extends ProcessingRecipe<?>> {
    @FunctionalInterface
    public interface ProcessingRecipeFactory<T extends ProcessingRecipe<?>> {
        T create(ProcessingRecipeParams params);
    }

    public static class ProcessingRecipeParams {
        protected ResourceLocation id;
        protected NonNullList<Ingredient> ingredients = NonNullList.create();
        protected List<ItemStack> results = new ArrayList<>();
        protected int processingDuration;

        public ProcessingRecipeParams(ResourceLocation id) {
            this.id = id;
        }
    }

    protected final ProcessingRecipeFactory<T> factory;
    protected final ProcessingRecipeParams params;

    public ProcessingRecipeBuilder(ProcessingRecipeFactory<T> factory, ResourceLocation recipeId) {
        this.factory = factory;
        this.params = new ProcessingRecipeParams(recipeId);
    }

    public ProcessingRecipeBuilder<T> require(Ingredient ingredient) {
        params.ingredients.add(ingredient);
        return this;
    }

    public ProcessingRecipeBuilder<T> output(ItemLike item) {
        return output(new ItemStack(item));
    }

    /**
     * Kept as a bare stack; Create's builder wraps each output in a ProcessingOutput with a
     * chance, 1 through this overload.
     */
    public ProcessingRecipeBuilder<T> output(ItemStack stack) {
        params.results.add(stack);
        return this;
    }

    public ProcessingRecipeBuilder<T> duration(int ticks) {
        params.processingDuration = ticks;
        return this;
    }

    public T build() {
        return factory.create(params);
    }
}
