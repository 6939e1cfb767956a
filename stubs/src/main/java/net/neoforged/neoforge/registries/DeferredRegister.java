// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredRegister: entries put into the registry on its RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean registeredOnBus;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
        // NeoForge rejects a null key or namespace here, but this stub checks neither. It also
        // records the key so that RegisterEvent.postAll posts an event for this registry.
        RegisterEvent.track(registryKey);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>((ResourceKey<? extends Registry<T>>) registry.key(), namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceLocation registryName, String namespace) {
        return new DeferredRegister<>(ResourceKey.createRegistryKey(registryName), namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return register(name, id -> supplier.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = createHolder(registryKey, id);
        for (DeferredHolder<T, ? extends T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put(holder, () -> factory.apply(id));
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id) {
        return DeferredHolder.create(registryKey, id);
    }

    /** Listens on the mod bus for this registry's RegisterEvent. */
    public void register(IEventBus bus) {
        if (registeredOnBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registeredOnBus = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!RegisterEvent.sameKey(event.getRegistryKey(), registryKey)) {
            return;
        }
        seenRegisterEvent = true;
        Registry<T> registry = (Registry<T>) event.getRegistry();
        for (Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entry : entries.entrySet()) {
            T value = entry.getValue().get();
            Registry.register(registry, entry.getKey().getId(), value);
            ((DeferredHolder<T, T>) entry.getKey()).bind(value);
        }
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        // NeoForge returns a live unmodifiable view of the entries; this stub returns a copy taken
        // at the call, so entries registered later do not show in it.
        return Collections.unmodifiableList(new ArrayList<>(entries.keySet()));
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    public ResourceLocation getRegistryName() {
        return registryKey.location();
    }

    public String getNamespace() {
        return namespace;
    }

    public List<ResourceLocation> getIds() {
        List<ResourceLocation> ids = new ArrayList<>();
        for (DeferredHolder<T, ? extends T> holder : entries.keySet()) {
            ids.add(holder.getId());
        }
        return ids;
    }
}
