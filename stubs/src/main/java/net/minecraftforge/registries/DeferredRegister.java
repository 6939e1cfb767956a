// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: entries put into the registry on Forge's RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean registeredOnBus;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        net.neoforged.neoforge.registries.RegisterEvent.track(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(ResourceKey.createRegistryKey(registryName), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<? extends T> existing : entries.keySet()) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        RegistryObject<I> object = new RegistryObject<>(registryKey, id);
        entries.put(object, supplier);
        return object;
    }

    /** Listens on the mod bus for this registry's (Forge) RegisterEvent. */
    public void register(IEventBus bus) {
        if (registeredOnBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registeredOnBus = true;
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!net.neoforged.neoforge.registries.RegisterEvent.sameKey(event.getRegistryKey(), registryKey)) {
            return;
        }
        seenRegisterEvent = true;
        Registry<T> registry = (Registry<T>) event.getVanillaRegistry();
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> entry : entries.entrySet()) {
            T value = entry.getValue().get();
            Registry.register(registry, entry.getKey().getId(), value);
            ((RegistryObject<T>) entry.getKey()).bind(value);
        }
    }

    /**
     * Builds a new list each call, so entries added later do not show up in it; Forge returns a
     * live read-only view of its entries.
     */
    public Collection<RegistryObject<T>> getEntries() {
        Collection<RegistryObject<T>> list = new ArrayList<>();
        for (RegistryObject<? extends T> object : entries.keySet()) {
            @SuppressWarnings("unchecked")
            RegistryObject<T> cast = (RegistryObject<T>) object;
            list.add(cast);
        }
        return list;
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }
}
