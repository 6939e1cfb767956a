// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: called members only.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }
}
