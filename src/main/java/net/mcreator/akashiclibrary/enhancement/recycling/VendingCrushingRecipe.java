/*
 * A Create crushing recipe that reports the vending serializer as its own and yields a random
 * number of enhancement shards on each roll.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import com.simibubi.create.content.kinetics.crusher.CrushingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.akashiclibrary.shop.LibraryMerchantRegistry;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class VendingCrushingRecipe extends CrushingRecipe {
 public VendingCrushingRecipe(ProcessingRecipeBuilder.ProcessingRecipeParams params) { super(params); }
 @Override public RecipeSerializer<?> m_7707_() { return CreateRecycling.SERIALIZER.get(); }
 @Override public List<ItemStack> rollResults() {
  // nextInt excludes its upper bound, so each roll gives 1 to 5 shards and ignores any declared
  // outputs.
  return List.of(new ItemStack(LibraryMerchantRegistry.ENHANCEMENT_SHARD.get(), ThreadLocalRandom.current().nextInt(1, 6)));
 }
}
