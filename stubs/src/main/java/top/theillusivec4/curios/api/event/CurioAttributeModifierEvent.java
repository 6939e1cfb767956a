// Stand-in for Curios' top.theillusivec4.curios.api.event.CurioAttributeModifierEvent: called members only.
package top.theillusivec4.curios.api.event;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import top.theillusivec4.curios.api.SlotContext;

public class CurioAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final SlotContext slotContext;
    private final Multimap<Holder<Attribute>, AttributeModifier> modifiers = LinkedHashMultimap.create();

    public CurioAttributeModifierEvent(ItemStack stack, SlotContext slotContext) {
        this.stack = stack;
        this.slotContext = slotContext;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public SlotContext getSlotContext() {
        return slotContext;
    }

    /**
     * Returns the live, writable multimap, whereas Curios returns an unmodifiable view, so that
     * changes go through its own methods.
     */
    public Multimap<Holder<Attribute>, AttributeModifier> getModifiers() {
        return modifiers;
    }

    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier) {
        return modifiers.put(attribute, modifier);
    }
}
