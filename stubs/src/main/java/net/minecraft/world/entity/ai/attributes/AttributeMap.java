// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: instances built from a supplier, created on demand where the entity takes any attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final boolean createMissing;

    public AttributeMap(AttributeSupplier supplier) {
        this(supplier, false);
    }

    public AttributeMap(AttributeSupplier supplier, boolean createMissing) {
        this.createMissing = createMissing;
        for (Map.Entry<Attribute, Double> e : supplier.baseValues().entrySet()) {
            // The dirty callback does nothing. Minecraft's map uses it to record changed
            // client-syncable attributes for sending.
            AttributeInstance instance = new AttributeInstance(e.getKey(), i -> { });
            instance.setBaseValue(e.getValue());
            instances.put(e.getKey(), instance);
        }
    }

    public AttributeInstance getInstance(Attribute attribute) {
        if (attribute == null) return null;
        AttributeInstance instance = instances.get(attribute);
        if (instance == null && createMissing) {
            instance = new AttributeInstance(attribute, i -> { });
            instances.put(attribute, instance);
        }
        return instance;
    }
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return getInstance(attribute.value()); }

    public boolean hasAttribute(Attribute attribute) { return getInstance(attribute) != null; }
    public boolean hasAttribute(Holder<Attribute> attribute) { return hasAttribute(attribute.value()); }
    public boolean m_22171_(Attribute attribute) { return hasAttribute(attribute); }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }
    public double getValue(Holder<Attribute> attribute) { return getValue(attribute.value()); }
    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getBaseValue();
    }
    public double getBaseValue(Holder<Attribute> attribute) { return getBaseValue(attribute.value()); }

    /**
     * Returns every instance. Minecraft's map returns only those whose attribute is
     * client-syncable.
     */
    public Collection<AttributeInstance> getSyncableAttributes() { return instances.values(); }

    public void assignAllValues(AttributeMap other) {
        for (AttributeInstance from : other.instances.values()) {
            AttributeInstance to = getInstance(from.getAttribute());
            if (to != null) to.replaceFrom(from);
        }
    }
}
