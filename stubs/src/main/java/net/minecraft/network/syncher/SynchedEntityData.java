// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: an entity's synced values, kept in a map.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Object owner;
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    private boolean dirty;

    public SynchedEntityData(Object owner) {
        this.owner = owner;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        // One counter serves all classes here; Minecraft counts per class, after the superclass's
        // ids, and rejects ids above 254.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        return defineId(owner, serializer);
    }

    public Object getOwner() {
        return owner;
    }

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        // A repeated define overwrites here; Minecraft throws on a duplicate id.
        values.put(accessor, value);
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) {
        return values.containsKey(accessor);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Data value id not found: " + accessor.id());
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        if (!values.containsKey(accessor)) throw new IllegalArgumentException("Data value id not found: " + accessor.id());
        Object old = values.put(accessor, value);
        // Only the flag changes here; Minecraft also calls the owner's onSyncedDataUpdated.
        if (force || !java.util.Objects.equals(old, value)) dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    // Production (SRG) names of the members above.
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) { define(accessor, value); }
    public <T> T m_135370_(EntityDataAccessor<T> accessor) { return get(accessor); }
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) { set(accessor, value); }

    public static class Builder {
        private final SynchedEntityData data;

        public Builder(Object owner) {
            this.data = new SynchedEntityData(owner);
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            data.define(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return data;
        }
    }
}
