// Stand-in for Minecraft's net.minecraft.world.item.BowItem: called members only.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
}
