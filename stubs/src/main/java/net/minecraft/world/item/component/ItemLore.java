// Stand-in for Minecraft's net.minecraft.world.item.component.ItemLore (1.21): an item's lore lines.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
}
