/*
 * Builds one Create crushing recipe per vending catalog key; each recipe accepts only that vending
 * item and pays out enhancement shards. refresh copies the server's recipes, drops vending recipes
 * left by an earlier pass, appends fresh ones and replaces the whole recipe set in one call.
 * recipe finds a stack's recipe by rebuilding its id from VendingIngredient.identity, so id must
 * keep matching that identity format.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeBuilder;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeSerializer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.mcreator.akashiclibrary.shop.LibraryMerchantRegistry;
import net.mcreator.akashiclibrary.shop.LibraryVending;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.LoggerFactory;

/** Recipes are rebuilt from the vending list on each refresh. */
public final class CreateRecycling {
 public static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(Registries.f_256764_, "akashic_library");
 public static final RegistryObject<ProcessingRecipeSerializer<VendingCrushingRecipe>> SERIALIZER = RECIPES.register("vending_crushing", () -> new ProcessingRecipeSerializer<>(VendingCrushingRecipe::new));

 public static ResourceLocation id(String key) {
  // Gun and attachment keys keep their prefix and other keys get item/, then every | and : becomes
  // /, so minecraft:stone maps to akashic_library:vending_crushing/item/minecraft/stone.
  String path = key.startsWith("tacz_gun|") || key.startsWith("tacz_attachment|") ? key : "item/" + key;
  return new ResourceLocation("akashic_library", "vending_crushing/" + path.replace('|', '/').replace(':', '/'));
 }

 public static void refresh(MinecraftServer server) {
  if (server.m_129783_() == null) return;
  List<Recipe<?>> recipes = new ArrayList<>(server.m_129894_().m_44051_());
  // Dropping earlier vending recipes keeps repeated refreshes from tripping the duplicate check
  // below.
  recipes.removeIf(VendingCrushingRecipe.class::isInstance);
  List<String> keys = LibraryVending.catalog(server.m_129783_());
  Set<ResourceLocation> ids = new HashSet<>();
  recipes.forEach(recipe -> ids.add(recipe.m_6423_()));
  for (String key : keys) {
   ResourceLocation recipeId = id(key);
   // A repeated id, including one that clashes with a non-vending recipe, throws before the recipe
   // set is replaced.
   if (!ids.add(recipeId)) throw new IllegalStateException("Duplicate recycling recipe " + recipeId);
   // The single declared shard is nominal; VendingCrushingRecipe rolls the real count.
   recipes.add(new ProcessingRecipeBuilder<>(VendingCrushingRecipe::new, recipeId).require(new VendingIngredient(key)).output(LibraryMerchantRegistry.ENHANCEMENT_SHARD.get()).duration(250).build());
  }
  server.m_129894_().m_44024_(recipes);
  LoggerFactory.getLogger(CreateRecycling.class).info("Installed {} vending crushing recipes (uniform 1-5 shards per item)", keys.size());
 }

 public static Optional<VendingCrushingRecipe> recipe(Level level, ItemStack input) {
  if (level == null || input.m_41619_()) return Optional.empty();
  // The type check and the ingredient test run after the id lookup, so a locked stack finds no
  // recipe even when its id matches.
  return level.m_7465_().m_44043_(id(VendingIngredient.identity(input)))
  .filter(VendingCrushingRecipe.class::isInstance).map(VendingCrushingRecipe.class::cast)
  .filter(recipe -> recipe.m_7527_().get(0).test(input));
 }

 private CreateRecycling() {}
}
