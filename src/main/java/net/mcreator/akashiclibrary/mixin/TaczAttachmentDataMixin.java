/*
 * Hooks the return of four AttachmentDataUtils getters and, for a stack whose gun id resolves
 * through ACL$id, substitutes values from LibraryItemBalanceConfig. Damage goes through
 * LibraryTaczBalanceRuntime.directDamage, armor ignore and headshot are read as percentages, and
 * ammo is rounded to a whole count.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.integration.tacz.LibraryTaczBalanceRuntime;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the gun stats computed by AttachmentDataUtils with the configured
 * overrides, leaving any stat without a configured value unchanged.
 */
@Mixin(value = AttachmentDataUtils.class, remap = false)
public abstract class TaczAttachmentDataMixin {
    @Inject(method = "getDamageWithAttachment", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ACL$damage(ItemStack gunItem, GunData gunData, CallbackInfoReturnable<Double> cir) {
        String id = ACL$id(gunItem);
        if (id == null) return;
        double configured = LibraryItemBalanceConfig.get(id).damageOverride();
        double direct = LibraryTaczBalanceRuntime.directDamage(id, gunData, configured);
        if (Double.isFinite(direct)) {
            double base = SyncConfig.DAMAGE_BASE_MULTIPLIER.get();
            // Divides by the sync config's base damage multiplier when it is positive, so direct
            // 30 with base 1.5 returns 20; a base of zero or below returns direct as is, avoiding
            // division by zero.
            cir.setReturnValue(base > 0.0D ? direct / base : direct);
        }
    }

    @Inject(method = "getArmorIgnoreWithAttachment", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ACL$armorIgnore(ItemStack gunItem, GunData gunData, CallbackInfoReturnable<Double> cir) {
        String id = ACL$id(gunItem);
        if (id == null) return;
        double configured = LibraryItemBalanceConfig.get(id).armorIgnoreOverride();
        // Configured percentages become fractions: 25 returns 0.25.
        if (Double.isFinite(configured)) cir.setReturnValue(configured / 100.0D);
    }

    @Inject(method = "getHeadshotMultiplier", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ACL$head(ItemStack gunItem, GunData gunData, CallbackInfoReturnable<Double> cir) {
        String id = ACL$id(gunItem);
        if (id == null) return;
        double configured = LibraryItemBalanceConfig.get(id).headshotOverride();
        // Same percent-to-fraction rule: 150 returns 1.5.
        if (Double.isFinite(configured)) cir.setReturnValue(configured / 100.0D);
    }

    @Inject(method = "getAmmoCountWithAttachment", at = @At("RETURN"), cancellable = true, remap = false)
    private static void ACL$ammo(ItemStack gunItem, GunData gunData, CallbackInfoReturnable<Integer> cir) {
        if (LibraryTaczBalanceRuntime.scriptedHeat(gunData)) {
            // Heat-scripted guns keep the ammo count TaCZ computed.
            return;
        }
        String id = ACL$id(gunItem);
        if (id == null) return;
        double configured = LibraryItemBalanceConfig.get(id).ammoOverride();
        // Rounded to the nearest whole number and floored at 1: 0.4 gives 1, and 29.6 gives 30.
        if (Double.isFinite(configured)) cir.setReturnValue(Math.max(1, (int) Math.round(configured)));
    }

    /**
     * Builds the config key by prefixing the gun id with tacz:. A stack that is not a gun, a null
     * gun id, or any Throwable from the lookup yields null, which each caller treats as no
     * override.
     */
    private static String ACL$id(ItemStack stack) {
        try {
            IGun gun = IGun.getIGunOrNull(stack);
            return gun == null || gun.getGunId(stack) == null ? null : "tacz:" + gun.getGunId(stack);
        } catch (Throwable ignored) { return null; }
    }
}
