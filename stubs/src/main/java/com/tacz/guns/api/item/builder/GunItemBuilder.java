// Stand-in for TACZ's com.tacz.guns.api.item.builder.GunItemBuilder: called members only.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.item.IGun;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GunItemBuilder {
    public static final ResourceLocation GUN_ITEM = ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun");
    private ResourceLocation gunId;
    private int ammoCount;

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setId(ResourceLocation id) {
        this.gunId = id;
        return this;
    }

    public GunItemBuilder setAmmoCount(int count) {
        this.ammoCount = count;
        return this;
    }

    public ItemStack forceBuild() {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(GUN_ITEM));
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun != null) {
            gun.setGunId(stack, gunId);
            gun.setCurrentAmmoCount(stack, ammoCount);
        }
        return stack;
    }

    private GunItemBuilder() {
    }
}
