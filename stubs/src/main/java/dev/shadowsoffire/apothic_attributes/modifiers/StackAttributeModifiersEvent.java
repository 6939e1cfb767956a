// Stand-in for Apothic Attributes' dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent: called members only.
package dev.shadowsoffire.apothic_attributes.modifiers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

public class StackAttributeModifiersEvent {
    private final ItemStack stack;
    private final List<StackAttributeModifiers.Entry> modifiers;

    public StackAttributeModifiersEvent(ItemStack stack, StackAttributeModifiers defaults) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(defaults.modifiers());
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public List<StackAttributeModifiers.Entry> getModifiers() {
        return modifiers;
    }

    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EntitySlotGroup slots) {
        return modifiers.add(new StackAttributeModifiers.Entry(attribute, modifier, slots));
    }

    public StackAttributeModifiers build() {
        return new StackAttributeModifiers(List.copyOf(modifiers));
    }
}
