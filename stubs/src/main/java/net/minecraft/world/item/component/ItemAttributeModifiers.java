// Stand-in for Minecraft's net.minecraft.world.item.component.ItemAttributeModifiers (1.21): an item's attribute modifiers.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);

    public ItemAttributeModifiers withModifierAdded(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        List<Entry> list = new ArrayList<>(modifiers.size() + 1);
        // Drops every entry with the new modifier's id, whatever its attribute; Minecraft 1.21
        // drops only an entry matching both attribute and id.
        for (Entry entry : modifiers) if (!entry.modifier().id().equals(modifier.id())) list.add(entry);
        list.add(new Entry(attribute, modifier, slot));
        return new ItemAttributeModifiers(List.copyOf(list), showInTooltip);
    }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    }
}
