// Stand-in for Placebo's dev.shadowsoffire.placebo.reload.DynamicHolder: called members only.
package dev.shadowsoffire.placebo.reload;

import java.util.Objects;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** A reference by id into a reloadable registry; unbound while the id has no value. */
public final class DynamicHolder<T> {
    private final Function<ResourceLocation, ? extends T> lookup;
    private final ResourceLocation id;

    public DynamicHolder(Function<ResourceLocation, ? extends T> lookup, ResourceLocation id) {
        this.lookup = lookup;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isBound() {
        return id != null && lookup.apply(id) != null;
    }

    /** The bound value, or null while unbound. */
    public T get() {
        return id == null ? null : lookup.apply(id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DynamicHolder<?> holder && Objects.equals(id, holder.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "DynamicHolder[" + id + "]";
    }
}
