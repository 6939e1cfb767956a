// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: the loaded recipes by id and by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** One state for both versions: 1.20.1 recipes carry their id (m_6423_), 1.21 ones are held as RecipeHolder. */
public class RecipeManager {
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> f_44007_ = new HashMap<>();
    private Map<ResourceLocation, Recipe<?>> f_199900_ = new LinkedHashMap<>();

    /** 1.20.1: every recipe. */
    public Collection<Recipe<?>> m_44051_() { return List.copyOf(f_199900_.values()); }

    /** 1.21: every recipe with its id. */
    public Collection<RecipeHolder<?>> getRecipes() {
        List<RecipeHolder<?>> out = new ArrayList<>();
        f_199900_.forEach((id, recipe) -> out.add(new RecipeHolder<>(id, recipe)));
        return out;
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(f_199900_.get(id)); }


    /** The reload listener's apply (the blocked-station mixin filters after it too): the host parses the recipe files itself and hands them to replaceRecipes. */
    protected void apply(Map<ResourceLocation, com.google.gson.JsonElement> files, net.minecraft.server.packs.resources.ResourceManager manager,
            net.minecraft.util.profiling.ProfilerFiller profiler) {
    }

    public void m_44024_(Iterable<Recipe<?>> recipes) { replaceRecipes(recipes); }
    /** 1.20.1 replaceRecipes (the reload's load, where the blocked-station mixin filters): the given recipes, keyed by their own ids, become the whole set. */
    public void replaceRecipes(Iterable<Recipe<?>> recipes) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new HashMap<>();
        Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();
        for (Recipe<?> recipe : recipes) {
            ResourceLocation id = recipe.m_6423_();
            if (byName.containsKey(id)) throw new IllegalStateException("Duplicate recipe ignored with ID " + id);
            byName.put(id, recipe);
            byType.computeIfAbsent(recipe.m_6671_(), t -> new LinkedHashMap<>()).put(id, recipe);
        }
        f_44007_ = byType;
        f_199900_ = byName;
    }

    /** Adds one recipe under an id (the host's data loading, and 1.21 recipes that carry no id). */
    public void add(ResourceLocation id, Recipe<?> recipe) {
        f_199900_.put(id, recipe);
        f_44007_.computeIfAbsent(recipe.m_6671_(), t -> new LinkedHashMap<>()).put(id, recipe);
    }
}
