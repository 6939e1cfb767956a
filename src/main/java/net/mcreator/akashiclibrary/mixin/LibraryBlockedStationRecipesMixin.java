/*
 * After the recipe manager applies or replaces its recipes, rebuilds both of its lookup maps
 * without any recipe whose result item LibraryBlockedStations.blockedItem reports as blocked. The
 * by-id map f_199900_ is the source. Each recipe that is kept goes into a per-type map and a new
 * by-id map. Both shadowed fields are then replaced with immutable maps.
 */
package net.mcreator.akashiclibrary.mixin;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.content.LibraryBlockedStations;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RecipeManager.class)
public abstract class LibraryBlockedStationRecipesMixin {
    @Shadow
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> f_44007_;
    @Shadow
    private Map<ResourceLocation, Recipe<?>> f_199900_;

    @Inject(
            method = {"apply(Ljava/util/Map;" +
                    "Lnet/minecraft/server/packs/resources/ResourceManager;" +
                    "Lnet/minecraft/util/profiling/ProfilerFiller;)V",
                    "replaceRecipes"},
            at = @At("RETURN")
    )
    private void akashic$filter(CallbackInfo ci) {
        HashMap<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> types =
                new HashMap<>();
        ImmutableMap.Builder<ResourceLocation, Recipe<?>> names =
                ImmutableMap.builder();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Computing a result item takes registry access, so the running server's registries are
        // used when there is a server; otherwise access is built from the built-in registries.
        RegistryAccess registries = server != null
                ? server.m_206579_()
                : RegistryAccess.m_206165_(BuiltInRegistries.f_257047_);
        for (Recipe<?> recipe : f_199900_.values()) {
            boolean blocked = false;
            // If a recipe's result cannot be computed, the recipe is logged and kept, so one
            // failing recipe neither drops out nor stops the rebuild.
            try {
                blocked = LibraryBlockedStations
                        .blockedItem(recipe.m_8043_(registries));
            } catch (RuntimeException e) {
                LoggerFactory.getLogger(
                        LibraryBlockedStationRecipesMixin.class
                ).warn(
                        "Cannot inspect recipe output {}; preserving recipe",
                        recipe.m_6423_(), e
                );
            }
            if (blocked) continue;
            // Recipes are grouped by recipe type; a type whose recipes are all blocked gets no
            // entry.
            types.computeIfAbsent(recipe.m_6671_(), ignored -> new HashMap<>())
                    .put(recipe.m_6423_(), recipe);
            names.put(recipe.m_6423_(), recipe);
        }

        ImmutableMap.Builder<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>
                immutableTypes = ImmutableMap.builder();
        types.forEach((type, entries) ->
                immutableTypes.put(type, ImmutableMap.copyOf(entries)));
        // Both fields are reassigned together so the type index and the id index list the same
        // recipes.
        f_44007_ = immutableTypes.build();
        f_199900_ = names.build();
    }
}
