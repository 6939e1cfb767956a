// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: called members only.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return registryOrThrow(key);
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new Frozen(registries);
    }

    static RegistryAccess m_206165_(Registry<? extends Registry<?>> registries) {
        return fromRegistryOfRegistries(registries);
    }

    // A registry access over a registry of registries; a registry it lacks is made empty on first ask
    // (the world's data-driven registries: biomes, level stems...), the damage types holding each one named.
    class Frozen implements RegistryAccess {
        private final Registry<? extends Registry<?>> root;
        private final Map<ResourceKey<?>, Registry<?>> extra = new LinkedHashMap<>();

        public Frozen(Registry<? extends Registry<?>> root) {
            this.root = root;
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> found = root.get(key.location());
            // A key missing from the root never yields an empty Optional here, unlike Minecraft,
            // where registry returns empty for an unknown key and registryOrThrow then throws.
            if (found == null) found = extra.computeIfAbsent(key, k -> k.equals(net.minecraft.core.registries.Registries.DAMAGE_TYPE)
                    ? net.minecraft.world.damagesource.DamageSources.registry() : new Registry<>((ResourceKey<Registry<Object>>) k));
            return Optional.of((Registry<E>) found);
        }
    }
}
