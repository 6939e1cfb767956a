// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = simple("crafting");

    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<T>() {
            @Override public String toString() { return name; }
        };
    }
}
