// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunItem: the gun item (state lives in IGun's tag defaults).
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ModernKineticGunItem extends Item implements IGun {
    public ModernKineticGunItem() {
        super(new Item.Properties().stacksTo(1));
    }

    /** The gun's tooltip: its rounds and fire mode. */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("Ammo " + getCurrentAmmoCount(stack)));
        lines.add(Component.literal("Fire mode " + getFireMode(stack)));
    }
}
