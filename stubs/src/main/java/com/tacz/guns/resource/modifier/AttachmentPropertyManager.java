// Stand-in for TACZ's com.tacz.guns.resource.modifier.AttachmentPropertyManager: called members only.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class AttachmentPropertyManager {
    /** Re-evaluates the shooter's attachment cache for the given gun. */
    public static void postChangeEvent(LivingEntity shooter, ItemStack gunItem) {
        IGun gun = IGun.getIGunOrNull(gunItem);
        if (gun == null) return;
        TimelessAPI.getCommonGunIndex(gun.getGunId(gunItem)).ifPresent(index -> {
            AttachmentCacheProperty cache = new AttachmentCacheProperty();
            cache.eval(gunItem, index.getGunData());
            IGunOperator.fromLivingEntity(shooter).getDataHolder().cacheProperty = cache;
        });
    }

    private AttachmentPropertyManager() {
    }
}
