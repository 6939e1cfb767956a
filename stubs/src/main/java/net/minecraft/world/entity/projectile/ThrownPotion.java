// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownPotion: called members only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A hit neither splashes nor removes it, unlike the game.
 */
public class ThrownPotion extends ThrowableProjectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ItemStack getItem() { return item; }
    public ItemStack m_7846_() { return getItem(); }
    public void setItem(ItemStack stack) { this.item = stack; }
}
