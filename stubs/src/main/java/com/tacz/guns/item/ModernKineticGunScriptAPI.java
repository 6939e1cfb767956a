// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunScriptAPI: mixin target; the shadowed fields only.
package com.tacz.guns.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ModernKineticGunScriptAPI {
    private ItemStack itemStack;
    private LivingEntity shooter;

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
