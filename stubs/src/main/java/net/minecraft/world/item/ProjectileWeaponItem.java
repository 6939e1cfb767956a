// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem: called members only.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }
}
