// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: one registry's turn to take mod entries.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private static final Set<ResourceKey<? extends Registry<?>>> KNOWN = new LinkedHashSet<>();
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    /** The event for a key, over the registry registryFor(key) finds or makes. */
    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this(registryKey, registryFor(registryKey));
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return sameKey(key, registryKey) ? (Registry<T>) registry : null;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (sameKey(key, registryKey)) {
            Registry.register((Registry<T>) registry, name, value.get());
        }
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (sameKey(key, registryKey)) {
            consumer.accept((name, value) -> register(key, name, () -> value));
        }
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);

        default void register(ResourceKey<T> key, T value) {
            register(key.location(), value);
        }
    }

    public static boolean sameKey(ResourceKey<?> a, ResourceKey<?> b) {
        // Keys count as equal when their locations match, whatever registry they name as parent,
        // so register and getRegistry here accept any key with this registry's location; NeoForge
        // compares the whole keys.
        return a == b || (a != null && b != null && a.location().equals(b.location()));
    }

    /** Deferred registers of both loaders record their keys here so the host knows which events to post. */
    public static synchronized void track(ResourceKey<? extends Registry<?>> key) {
        for (ResourceKey<? extends Registry<?>> known : KNOWN) {
            if (sameKey(known, key)) {
                return;
            }
        }
        KNOWN.add(key);
    }

    /** Every tracked key, blocks first and items second, as the loaders order them. */
    public static synchronized List<ResourceKey<? extends Registry<?>>> knownKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (ResourceKey<? extends Registry<?>> first : List.of(Registries.BLOCK, Registries.ITEM)) {
            for (ResourceKey<? extends Registry<?>> key : KNOWN) {
                if (sameKey(key, first)) {
                    keys.add(key);
                }
            }
        }
        for (ResourceKey<? extends Registry<?>> key : KNOWN) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The built-in registry of that key; a new one, added to the root registry, when the game has none. */
    public static synchronized Registry<?> registryFor(ResourceKey<? extends Registry<?>> key) {
        Registry<?> found = BuiltInRegistries.REGISTRY.get(key.location());
        if (found != null) {
            return found;
        }
        return Registry.register(BuiltInRegistries.REGISTRY, key.location(), newRegistry(key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Registry<?> newRegistry(ResourceKey<? extends Registry<?>> key) {
        return new Registry((ResourceKey) key);
    }

    /** For the host: posts a NeoForge and a Forge RegisterEvent for every tracked key on the mod bus. */
    public static void postAll(net.neoforged.bus.api.IEventBus modBus, BiConsumer<ResourceKey<? extends Registry<?>>, Registry<?>> after) {
        for (ResourceKey<? extends Registry<?>> key : knownKeys()) {
            Registry<?> registry = registryFor(key);
            modBus.post(new RegisterEvent(key, registry));
            modBus.post(new net.minecraftforge.registries.RegisterEvent(key, registry));
            if (after != null) {
                after.accept(key, registry);
            }
        }
    }
}
