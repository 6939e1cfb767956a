// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: a registry entry bound once its RegisterEvent ran.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    /** Called by DeferredRegister once the value is in the registry. */
    public void bind(T value) {
        // NeoForge binds a holder by looking its key up in the registry itself; here the holder
        // holds only what DeferredRegister passes in, and passing null leaves it unbound.
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry entry not present yet: " + key.location());
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public boolean isBound() {
        return value != null;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(value);
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
