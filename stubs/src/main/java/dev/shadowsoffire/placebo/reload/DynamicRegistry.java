// Stand-in for Placebo's dev.shadowsoffire.placebo.reload.DynamicRegistry: a reloadable map of values by id.
package dev.shadowsoffire.placebo.reload;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import dev.shadowsoffire.placebo.codec.CodecMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class DynamicRegistry<R> {
    protected final String path;
    protected final Map<ResourceLocation, R> registry = new LinkedHashMap<>();
    protected final CodecMap<R> codecs;

    protected DynamicRegistry(String path) {
        this.path = path;
        this.codecs = new CodecMap<>(path);
    }

    /** For the host, as the server's data (re)loads: each registry reads the JSON files of its folder, data/<ns>/<path>/. */
    public static void reloadAll(ResourceManager manager, DynamicRegistry<?>... registries) {
        for (DynamicRegistry<?> registry : registries) {
            Map<ResourceLocation, JsonElement> objects = new LinkedHashMap<>();
            manager.listResources(registry.path, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
                String name = file.getPath().substring(registry.path.length() + 1, file.getPath().length() - ".json".length());
                try (BufferedReader reader = resource.openAsReader()) {
                    objects.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), name), JsonParser.parseReader(reader));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            registry.apply(objects, manager, null);
        }
    }

    /** Entries whose "type" is this key decode through the codec. */
    public void registerCodec(ResourceLocation key, Codec<? extends R> codec) {
        codecs.register(key, codec);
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

    /**
     * Each call makes a new holder here, while Placebo hands out one cached holder per id.
     */
    public DynamicHolder<R> holder(ResourceLocation id) {
        return new DynamicHolder<>(this::getValue, id);
    }

    public void register(ResourceLocation id, R value) {
        registry.put(id, value);
    }

    /** Turns one JSON entry into a value by the codec its type names; entries of no registered type are skipped. */
    protected R read(ResourceLocation id, JsonElement json) {
        return codecs.decode(json).orElse(null);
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
