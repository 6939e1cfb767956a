// Stand-in for Apothic Attributes' dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiers: called members only.
package dev.shadowsoffire.apothic_attributes.modifiers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record StackAttributeModifiers(List<Entry> modifiers) {
    public static final StackAttributeModifiers EMPTY = new StackAttributeModifiers(List.of());

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EntitySlotGroup slots) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EntitySlotGroup slots) {
            entries.add(new Entry(attribute, modifier, slots));
            return this;
        }

        public StackAttributeModifiers build() {
            return new StackAttributeModifiers(List.copyOf(entries));
        }
    }
}
