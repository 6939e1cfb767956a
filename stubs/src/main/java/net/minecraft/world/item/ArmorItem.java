// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem: called members only.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) { super(properties); }
}
