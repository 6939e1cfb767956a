/*
 * Rewrites affix and gem JSON before a Placebo dynamic registry applies it. If the adventure
 * module is off, or the registry is neither the affix nor the gem registry, the input passes
 * through unchanged. Each affix entry goes through LibraryDisabledHealthDamage.filterAffix. Gem
 * entries first gain extra bonuses read from JSON files under extra_gem_bonuses/curio, and each
 * gem is then passed through filterGem. On every path that does not throw, the original apply runs
 * exactly once, with the map built on that path.
 */
package net.mcreator.akashiclibrary.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemRegistry;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.balance.LibraryDisabledHealthDamage;
import net.mcreator.akashiclibrary.integration.LibraryApotheosisModules;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = DynamicRegistry.class, remap = false)
public abstract class CurioGemReloadMixin {
    @WrapMethod(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V")
    private void akashic$merge(Map<ResourceLocation, JsonElement> input, ResourceManager resources, ProfilerFiller profiler, Operation<Void> original) {
        if (!LibraryApotheosisModules.adventureEnabled()) {
            original.call(input, resources, profiler);
            return;
        }

        // The cast through Object is needed because the mixin class is unrelated to AffixRegistry
        // at compile time. The filtered map is new, so the caller's input map is left as it was.
        if ((Object) this instanceof AffixRegistry) {
            Map<ResourceLocation, JsonElement> filtered = new HashMap<>();
            input.forEach((id, json) -> filtered.put(id, LibraryDisabledHealthDamage.filterAffix(json)));
            original.call(filtered, resources, profiler);
            return;
        }
        if (!((Object) this instanceof GemRegistry)) {
            original.call(input, resources, profiler);
            return;
        }

        // The merge works on a copy of the input map, so merged gems replace entries only in this
        // map.
        Map<ResourceLocation, JsonElement> merged = new HashMap<>(input);
        // Lists every resource under that folder whose path ends in .json. Sorting by location
        // keeps the order fixed when several files add bonuses to the same gem.
        resources.m_214159_("extra_gem_bonuses/curio", id -> id.m_135815_().endsWith(".json")).entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> {
                    // The reader is opened from the resource and closed by try-with-resources,
                    // even when parsing fails.
                    try (BufferedReader reader = ((Resource) entry.getValue()).m_215508_()) {
                        JsonObject extra = JsonParser.parseReader(reader).getAsJsonObject();
                        ResourceLocation target = new ResourceLocation(extra.get("gem").getAsString());
                        JsonElement existing = merged.get(target);
                        // A bonus file that names a gem absent from this reload is skipped; this
                        // return only leaves the lambda for that entry.
                        if (existing == null) return;
                        // A deep copy is taken so the element from the input map is never mutated.
                        // A second file for the same gem copies the already merged entry, so
                        // bonuses add up: a gem with 2 bonuses, then file A adding 1 and file B
                        // adding 2, ends with 5, in that order.
                        JsonObject copy = existing.getAsJsonObject().deepCopy();
                        JsonArray bonuses = copy.getAsJsonArray("bonuses");
                        for (JsonElement bonus : extra.getAsJsonArray("bonuses")) {
                            bonuses.add(bonus.deepCopy());
                        }
                        merged.put(target, copy);
                    } catch (Exception err) {
                        throw new IllegalStateException("Invalid curio gem bonus " + entry.getKey(), err);
                    }
                });
        // The filter runs on every gem after all merges, including gems that had no extra bonuses.
        merged.replaceAll((id, json) -> LibraryDisabledHealthDamage.filterGem(json));
        original.call(merged, resources, profiler);
    }
}
