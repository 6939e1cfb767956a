// Stand-in for TACZ's com.tacz.guns.util.AttachmentDataUtils: called members only (no attachments modify the data).
package com.tacz.guns.util;

import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    public static double getDamageWithAttachment(ItemStack gunItem, GunData gunData) {
        return gunData.getBulletData().getDamageAmount() * gunData.getBulletData().getBulletAmount();
    }

    public static int getAmmoCountWithAttachment(ItemStack gunItem, GunData gunData) {
        return gunData.getAmmoAmount();
    }

    public static double getArmorIgnoreWithAttachment(ItemStack gunItem, GunData gunData) {
        ExtraDamage extra = gunData.getBulletData().getExtraDamage();
        return extra == null ? 0 : extra.getArmorIgnore();
    }

    public static double getHeadshotMultiplier(ItemStack gunItem, GunData gunData) {
        ExtraDamage extra = gunData.getBulletData().getExtraDamage();
        return extra == null ? 1 : extra.getHeadShotMultiplier();
    }

    private AttachmentDataUtils() {
    }
}
