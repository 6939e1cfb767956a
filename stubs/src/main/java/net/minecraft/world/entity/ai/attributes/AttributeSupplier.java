// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: called members only.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = new LinkedHashMap<>(baseValues);
    }

    public static Builder builder() { return new Builder(); }

    public boolean hasAttribute(Attribute attribute) { return baseValues.containsKey(attribute); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return hasAttribute(attribute.value()); }

    public double getBaseValue(Attribute attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }
    public double getBaseValue(Holder<Attribute> attribute) { return getBaseValue(attribute.value()); }
    public double getValue(Attribute attribute) { return getBaseValue(attribute); }
    public double getValue(Holder<Attribute> attribute) { return getBaseValue(attribute); }

    Map<Attribute, Double> baseValues() { return baseValues; }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            baseValues.putAll(from.baseValues);
        }

        public Builder add(Attribute attribute) { return add(attribute, attribute.getDefaultValue()); }
        public Builder add(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }
        public Builder add(Holder<Attribute> attribute) { return add(attribute.value()); }
        public Builder add(Holder<Attribute> attribute, double value) { return add(attribute.value(), value); }
        public Builder m_22268_(Attribute attribute, double value) { return add(attribute, value); }
        public boolean hasAttribute(Attribute attribute) { return baseValues.containsKey(attribute); }
        public boolean hasAttribute(Holder<Attribute> attribute) { return hasAttribute(attribute.value()); }

        /**
         * Here the builder stays open after build and a later add only changes the builder, while
         * the game's build freezes its instances so that a later add with a value throws.
         */
        public AttributeSupplier build() { return new AttributeSupplier(baseValues); }
        public AttributeSupplier m_22265_() { return build(); }
    }
}
