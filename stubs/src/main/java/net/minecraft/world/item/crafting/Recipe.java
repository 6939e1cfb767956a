// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: called and overridden members only.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** C is the input kind (a Container in 1.20.1, a RecipeInput in 1.21); the stand-in does not bound it. */
public interface Recipe<C> {
    /** 1.20.1 result lookup; the 1.21 getResultItem hands on to it. */
    default ItemStack m_8043_(RegistryAccess registries) { return ItemStack.EMPTY; }
    default ItemStack getResultItem(RegistryAccess registries) { return m_8043_(registries); }

    /** 1.20.1 recipes carry their own id (1.21 keeps it in RecipeHolder). */
    default ResourceLocation m_6423_() { return null; }

    default RecipeType<?> m_6671_() { return null; }
    default RecipeType<?> getType() { return m_6671_(); }

    default RecipeSerializer<?> m_7707_() { return null; }
    default RecipeSerializer<?> getSerializer() { return m_7707_(); }

    default NonNullList<Ingredient> m_7527_() { return NonNullList.create(); }
    default NonNullList<Ingredient> getIngredients() { return m_7527_(); }

    default boolean isSpecial() { return false; }
}
