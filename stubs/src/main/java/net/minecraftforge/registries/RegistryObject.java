// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a registry entry bound once its RegisterEvent ran.
package net.minecraftforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    private T value;

    @SuppressWarnings({"unchecked", "rawtypes"})
    RegistryObject(ResourceKey<? extends Registry<?>> registryKey, ResourceLocation name) {
        this.name = name;
        this.key = (ResourceKey<T>) ResourceKey.create((ResourceKey) registryKey, name);
    }

    /** An entry the loader itself owns, present from the start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> RegistryObject<T> bound(ResourceLocation registryName, ResourceLocation name, T value) {
        RegistryObject<T> object = new RegistryObject<>((ResourceKey) ResourceKey.createRegistryKey(registryName), name);
        object.bind(value);
        return object;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    public ResourceKey<T> getKey() {
        return key;
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(value);
    }

    /**
     * Gives a direct holder that carries no registry key, so unwrapKey() on it is empty; Forge
     * gives the registry's own reference holder.
     */
    public Optional<Holder<T>> getHolder() {
        return value == null ? Optional.empty() : Optional.of(Holder.direct(value));
    }

    @Override
    public String toString() {
        return "RegistryObject{" + name + "}";
    }
}
