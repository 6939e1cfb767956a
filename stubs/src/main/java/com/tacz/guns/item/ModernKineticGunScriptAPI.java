// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunScriptAPI: the gun script's ammo calls over its shadowed fields.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;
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

    public static ModernKineticGunScriptAPI of(ItemStack itemStack, LivingEntity shooter) {
        ModernKineticGunScriptAPI api = new ModernKineticGunScriptAPI();
        api.setItemStack(itemStack);
        api.setShooter(shooter);
        return api;
    }

    /** One shot's round: the chambered one, else one from the magazine; false with none. */
    public boolean reduceAmmoOnce() {
        IGun gun = IGun.getIGunOrNull(itemStack);
        if (gun == null) return false;
        if (gun.hasBulletInBarrel(itemStack)) gun.setBulletInBarrel(itemStack, false);
        else if (gun.getCurrentAmmoCount(itemStack) > 0) gun.reduceCurrentAmmoCount(itemStack);
        else return false;
        return true;
    }

    /** The rounds a reload takes from the shooter: the stand-in holds no ammo items, so the shooter carries every round asked for. */
    public int consumeAmmoFromPlayer(int requested) {
        return Math.max(0, requested);
    }
}
