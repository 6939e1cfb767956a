// Stand-in for TACZ's com.tacz.guns.api.item.IGun: called members only; gun state is kept in the stack's tag.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        if (stack == null) return null;
        return stack.getItem() instanceof IGun gun ? gun : null;
    }

    private static CompoundTag tag(ItemStack stack) {
        return stack.m_41784_();
    }

    default ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null || !tag.contains("GunId") ? null : ResourceLocation.tryParse(tag.getString("GunId"));
    }

    default void setGunId(ItemStack gun, ResourceLocation gunId) {
        if (gunId != null) tag(gun).putString("GunId", gunId.toString());
    }

    default int getCurrentAmmoCount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : tag.getInt("GunCurrentAmmoCount");
    }

    default void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        tag(gun).putInt("GunCurrentAmmoCount", Math.max(0, ammoCount));
    }

    default void reduceCurrentAmmoCount(ItemStack gun) {
        setCurrentAmmoCount(gun, getCurrentAmmoCount(gun) - 1);
    }

    default boolean hasBulletInBarrel(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.getBoolean("HasBulletInBarrel");
    }

    default void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) {
        tag(gun).putBoolean("HasBulletInBarrel", bulletInBarrel);
    }

    default FireMode getFireMode(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        if (tag == null || !tag.contains("GunFireMode")) return FireMode.UNKNOWN;
        try {
            return FireMode.valueOf(tag.getString("GunFireMode"));
        } catch (IllegalArgumentException e) {
            return FireMode.UNKNOWN;
        }
    }

    default void setFireMode(ItemStack gun, FireMode fireMode) {
        tag(gun).putString("GunFireMode", fireMode.name());
    }

    default boolean useDummyAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.getBoolean("DummyAmmo");
    }

    default boolean useInventoryAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.getBoolean("UseInventoryAmmo");
    }
}
