// Stand-in for Forge's net.minecraftforge.common.crafting.CraftingHelper: the ingredient serializer table.
package net.minecraftforge.common.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new LinkedHashMap<>();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        if (INGREDIENTS.containsKey(key)) {
            throw new IllegalStateException("Duplicate recipe ingredient serializer: " + key);
        }
        INGREDIENTS.put(key, serializer);
        return serializer;
    }

    public static IIngredientSerializer<?> getIngredientSerializer(ResourceLocation key) {
        return INGREDIENTS.get(key);
    }

    private CraftingHelper() {
    }
}
