// Stand-in for TACZ's com.tacz.guns.resource.modifier.AttachmentCacheProperty: called members only.
package com.tacz.guns.resource.modifier;

import com.tacz.guns.resource.modifier.custom.DamageModifier;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

public class AttachmentCacheProperty {
    private final Map<String, Object> cache = new HashMap<>();

    public void eval(ItemStack gunItem, GunData gunData) {
        cache.clear();
        // Caches only the unmodified damage, for every distance; TACZ evaluates each modifier with
        // the gun's attachments.
        float damage = gunData.getBulletData().getDamageAmount();
        cache.put(DamageModifier.ID, List.of(new ExtraDamage.DistanceDamagePair(Float.MAX_VALUE, damage)));
    }

    @SuppressWarnings("unchecked")
    public <T> T getCache(String type) {
        return (T) cache.get(type);
    }

    public void setCache(String type, Object value) {
        cache.put(type, value);
    }
}
