// Stand-in for Placebo's dev.shadowsoffire.placebo.reload.DynamicRegistry: a reloadable map of values by id.
package dev.shadowsoffire.placebo.reload;

import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class DynamicRegistry<R> {
    protected final String path;
    protected final Map<ResourceLocation, R> registry = new LinkedHashMap<>();

    protected DynamicRegistry(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public R getValue(ResourceLocation id) {
        return registry.get(id);
    }

    public ResourceLocation getKey(R value) {
        for (Map.Entry<ResourceLocation, R> entry : registry.entrySet())
            if (entry.getValue() == value)
                return entry.getKey();
        return null;
    }

    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(registry.keySet());
    }

    public Collection<R> getValues() {
        return Collections.unmodifiableCollection(registry.values());
    }

    public DynamicHolder<R> holder(ResourceLocation id) {
        return new DynamicHolder<>(this::getValue, id);
    }

    public void register(ResourceLocation id, R value) {
        registry.put(id, value);
    }

    /** Turns one JSON entry into a value; the stand-in knows no formats, so entries are skipped. */
    protected R read(ResourceLocation id, JsonElement json) {
        return null;
    }

    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
        registry.clear();
        objects.forEach((id, json) -> {
            R value = read(id, json);
            if (value != null)
                registry.put(id, value);
        });
    }
}
