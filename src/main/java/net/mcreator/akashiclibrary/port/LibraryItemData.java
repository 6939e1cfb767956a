/*
 * Offers static helpers that copy an item stack's tag and write lore lines into it.
 */
package net.mcreator.akashiclibrary.port;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class LibraryItemData {
    public static CompoundTag copyTag(ItemStack stack) {
        // When m_41782_ is false a new empty CompoundTag is returned instead of a copy.
        return stack.m_41782_() ? stack.m_41783_().m_6426_() : new CompoundTag();
    }

    public static void lore(ItemStack stack, List<Component> components) {
        ListTag lore = new ListTag();
        for (Component component : components) {
            // Each component is serialized to JSON text and wrapped as a string tag, keeping the
            // list order.
            lore.add(StringTag.m_129297_(Component.Serializer.m_130703_(component)));
        }
        // An empty component list stores an empty Lore list.
        stack.m_41698_("display").m_128365_("Lore", lore);
    }

    private LibraryItemData() {
    }
}
