/*
 * Gives TaCZ guns a chance to skip ammo consumption, based on the stack's AMMO_SAVE enhancement
 * value. At the head of reduceAmmoOnce it checks the shooter, the side, the gun data and the bolt
 * type, then rolls the chance. On success it returns true early, so the original reduction never
 * runs.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.item.ModernKineticGunScriptAPI;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;

import java.util.Optional;

import net.mcreator.akashiclibrary.enhancement.EnhancementData;
import net.mcreator.akashiclibrary.enhancement.EnhancementMath;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModernKineticGunScriptAPI.class, remap = false)
public abstract class EnhancementAmmoMixin {
    @Shadow private ItemStack itemStack;
    @Shadow private LivingEntity shooter;

    @Inject(method = "reduceAmmoOnce", at = @At("HEAD"), cancellable = true)
    private void akashic$save(CallbackInfoReturnable<Boolean> cir) {
        // Only server-side shots qualify, from a gun that does not use inventory ammo and still
        // holds at least one round. Inventory-fed guns and empty guns fall through to the normal
        // path.
        if (shooter == null || shooter.level().isClientSide() || !(itemStack.getItem() instanceof IGun gun)
                || gun.useInventoryAmmo(itemStack) || gun.getCurrentAmmoCount(itemStack) < 1) return;
        Optional<CommonGunIndex> index = TimelessAPI.getCommonGunIndex(gun.getGunId(itemStack));
        if (index.isEmpty()) return;
        Bolt bolt = index.get().getGunData().getBolt();
        // Guns with any other bolt type always consume ammo normally.
        if (bolt != Bolt.OPEN_BOLT && bolt != Bolt.CLOSED_BOLT) return;
        double chance = EnhancementData.value(EnhancementData.snapshot(itemStack), EnhancementMath.Effect.AMMO_SAVE);
        // The value is used as a probability. For example, 0.25 skips the reduction when
        // nextDouble falls below 0.25, about one shot in four, and values of 1 or more skip every
        // time.
        if (chance > 0D && shooter.getRandom().nextDouble() < chance) cir.setReturnValue(true);
    }
}
