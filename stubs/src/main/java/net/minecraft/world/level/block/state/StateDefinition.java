// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition: called members only.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

// States are made on demand and cached by their values, so equal values give the same state object.
public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S any;

    @SuppressWarnings("unchecked")
    private StateDefinition(O owner, List<Property<?>> properties) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.getPossibleValues().iterator().next());
        this.any = state(values);
    }

    @SuppressWarnings("unchecked")
    private S state(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> {
            BlockState made = new BlockState((Block) owner, v);
            made.definition = (StateDefinition<Block, BlockState>) this;
            return (S) made;
        });
    }

    @SuppressWarnings("unchecked")
    BlockState stateWith(BlockState from, Property<?> property, Comparable<?> value) {
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(from.values);
        values.put(property, value);
        return (BlockState) state(values);
    }

    public S any() { return any; }
    public S m_61090_() { return any(); }

    public O getOwner() { return owner; }

    public Collection<Property<?>> getProperties() { return properties; }

    public Property<?> getProperty(String name) {
        for (Property<?> property : properties) if (property.getName().equals(name)) return property;
        return null;
    }
    public Property<?> m_61081_(String name) { return getProperty(name); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            // Adds without Minecraft's checks, which reject a property with an invalid or
            // duplicate name or with fewer than two values.
            for (Property<?> property : added) properties.add(property);
            return this;
        }
        public Builder<O, S> m_61104_(Property<?>... added) { return add(added); }

        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
