// Stand-in for Forge's net.minecraftforge.common.crafting.AbstractIngredient: a non-vanilla ingredient with its own serializer.
package net.minecraftforge.common.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractIngredient extends Ingredient {
    protected AbstractIngredient() {
        super(Stream.empty());
    }

    protected AbstractIngredient(Stream<? extends Ingredient.Value> values) {
        super(values);
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public abstract IIngredientSerializer<? extends Ingredient> getSerializer();
}
