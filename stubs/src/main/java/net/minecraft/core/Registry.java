// Stand-in for Minecraft's net.minecraft.core.Registry: a map keyed by ResourceLocation; called members only.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return registry.add(id, value);
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> id, T value) {
        return register(registry, id.location(), value);
    }

    /**
     * Adding an id that is already bound replaces its value and moves the new value to the end of
     * the numeric ids, shifting every later id down by one. Minecraft's registries instead reject
     * a duplicate key with an IllegalStateException and refuse additions once frozen.
     */
    public synchronized <V extends T> V add(ResourceLocation id, V value) {
        Holder.Reference<T> old = byLocation.get(id);
        if (old != null && old.isBound()) {
            byValue.remove(old.value());
            byId.remove(old.value());
        }
        Holder.Reference<T> ref = old != null ? old : new Holder.Reference<>(ResourceKey.create(key, id), null);
        ref.bindValue(value);
        byLocation.put(id, ref);
        byValue.put(value, ref);
        byId.add(value);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    private T orDefault(T value) {
        if (value != null || defaultKey == null) return value;
        Holder.Reference<T> fallback = byLocation.get(defaultKey);
        return fallback == null || !fallback.isBound() ? null : fallback.value();
    }

    private T bound(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        return ref == null || !ref.isBound() ? null : ref.value();
    }

    public T get(ResourceLocation id) {
        return orDefault(bound(id));
    }

    public T get(ResourceKey<T> id) {
        return id == null ? orDefault(null) : get(id.location());
    }

    public T getValue(ResourceLocation id) {
        return get(id);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(bound(id));
    }

    public Optional<T> getOptional(ResourceKey<T> id) {
        return id == null ? Optional.empty() : getOptional(id.location());
    }

    public T getOrThrow(ResourceKey<T> id) {
        return getOptional(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + id));
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = value == null ? null : byValue.get(value);
        return ref != null ? ref.key().location() : defaultKey;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> ref = value == null ? null : byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    public boolean containsKey(ResourceLocation id) {
        return bound(id) != null;
    }

    public boolean containsKey(ResourceKey<T> id) {
        return containsKey(id.location());
    }

    public boolean containsValue(T value) {
        return byValue.containsKey(value);
    }

    /**
     * Unknown values give -1 even when a default key is set, and the lookup compares with equals
     * rather than by identity. Minecraft's defaulted registry returns the default value's id
     * instead.
     */
    public int getId(T value) {
        return byId.indexOf(value);
    }

    /**
     * Out-of-range ids give null even when a default key is set, where Minecraft's defaulted
     * registry returns its default value.
     */
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    public int size() {
        return byId.size();
    }

    public Set<ResourceLocation> keySet() {
        Set<ResourceLocation> out = new java.util.LinkedHashSet<>();
        for (ResourceLocation id : byLocation.keySet()) if (bound(id) != null) out.add(id);
        return Collections.unmodifiableSet(out);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> out = new LinkedHashMap<>();
        for (Holder.Reference<T> ref : byLocation.values()) if (ref.isBound()) out.put(ref.key(), ref.value());
        return Collections.unmodifiableSet(out.entrySet());
    }

    public Set<ResourceKey<T>> registryKeySet() {
        return entrySet().stream().map(Map.Entry::getKey).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    public Stream<T> stream() {
        return new ArrayList<>(byId).stream();
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(byId).iterator();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        Holder.Reference<T> ref = byLocation.get(id);
        return ref != null && ref.isBound() ? Optional.of(ref) : Optional.empty();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        return getHolder(id.location());
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + id));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    public Stream<Holder.Reference<T>> holders() {
        return new ArrayList<>(byLocation.values()).stream().filter(Holder.Reference::isBound);
    }

    public List<Holder<T>> asHolderIdMap() {
        List<Holder<T>> out = new ArrayList<>();
        for (T value : byId) out.add(byValue.get(value));
        return out;
    }

    public HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return self.key;
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> id) {
                return self.getHolder(id);
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }
        };
    }

    public Stream<net.minecraft.tags.TagKey<T>> getTagNames() {
        return holders().flatMap(h -> h.tags().stream()).distinct();
    }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> {
            T value = bound(id);
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id);
        }, this::getKey);
    }

    // Production (SRG) names of the members above.
    public ResourceLocation m_7981_(T value) { return getKey(value); }
    public T m_7745_(ResourceLocation id) { return get(id); }
    public boolean m_7804_(ResourceLocation id) { return containsKey(id); }
    public Optional<T> m_6612_(ResourceLocation id) { return getOptional(id); }
    public Holder.Reference<T> m_246971_(ResourceKey<T> id) { return getHolderOrThrow(id); }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
