// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property: called members only.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }
    public String m_61708_() { return getName(); }

    public Class<T> getValueClass() { return valueClass; }

    public abstract Collection<T> getPossibleValues();

    public Collection<T> m_6908_() { return getPossibleValues(); }

    public abstract String getName(T value);

    public Optional<T> getValue(String text) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(text)) return Optional.of(value);
        }
        return Optional.empty();
    }

    /**
     * Gives only the name; Minecraft's also lists the value class and possible values.
     */
    @Override
    public String toString() { return name; }
}
