// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: real modifier map keyed by UUID and by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new LinkedHashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.getDefaultValue();
    }

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this(attribute.value(), onDirty);
    }

    public Attribute getAttribute() { return attribute; }
    public Attribute m_22099_() { return attribute; }

    public double getBaseValue() { return baseValue; }
    public double m_22115_() { return getBaseValue(); }
    public void setBaseValue(double value) {
        if (value == baseValue) return;
        baseValue = value;
        setDirty();
    }
    public void m_22100_(double value) { setBaseValue(value); }

    public Set<AttributeModifier> getModifiers() { return new LinkedHashSet<>(modifiers.values()); }
    public Set<AttributeModifier> m_22122_() { return getModifiers(); }
    public Collection<AttributeModifier> getModifiers(AttributeModifier.Operation op) {
        return modifiers.values().stream().filter(m -> m.operation() == op).toList();
    }

    public AttributeModifier getModifier(UUID uuid) { return modifiers.get(uuid); }
    public AttributeModifier m_22111_(UUID uuid) { return getModifier(uuid); }
    public AttributeModifier getModifier(ResourceLocation id) {
        for (AttributeModifier m : modifiers.values()) if (m.id().equals(id)) return m;
        return null;
    }
    public boolean hasModifier(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); }
    public boolean hasModifier(ResourceLocation id) { return getModifier(id) != null; }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.m_22209_(), modifier);
        setDirty();
    }
    public void m_22118_(AttributeModifier modifier) { addTransientModifier(modifier); }
    public void m_22125_(AttributeModifier modifier) { addPermanentModifier(modifier); }
    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
        permanent.add(modifier.m_22209_());
    }
    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.m_22209_());
        addTransientModifier(modifier);
    }
    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.m_22209_());
        addPermanentModifier(modifier);
    }

    public void removeModifier(AttributeModifier modifier) { removeModifier(modifier.m_22209_()); }
    public void removeModifier(UUID uuid) {
        if (modifiers.remove(uuid) != null) {
            permanent.remove(uuid);
            setDirty();
        }
    }
    public void m_22120_(UUID uuid) { removeModifier(uuid); }
    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier m = getModifier(id);
        if (m == null) return false;
        removeModifier(m.m_22209_());
        return true;
    }
    public void removeModifiers() {
        modifiers.clear();
        permanent.clear();
        setDirty();
    }

    public double getValue() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }
    public double m_22135_() { return getValue(); }

    private double calculateValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + m.amount();
        return attribute.sanitizeValue(value);
    }

    protected void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }

    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        modifiers.putAll(other.modifiers);
        permanent.clear();
        permanent.addAll(other.permanent);
        setDirty();
    }
}
