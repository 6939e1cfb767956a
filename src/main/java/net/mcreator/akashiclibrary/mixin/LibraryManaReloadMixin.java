/*
 * Wraps the three TaCZ gun reload steps (tick, start and interrupt) so each runs inside
 * LibraryManaReload.duringReload with the shooter and the gun stack. The original call is passed
 * in as a supplier so duringReload can surround it. LibraryManaReloadScriptMixin checks that scope
 * through payingInScope while ammo is consumed.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.item.ModernKineticGunItem;

import net.mcreator.akashiclibrary.spell.LibraryManaReload;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ModernKineticGunItem.class, remap = false)
public abstract class LibraryManaReloadMixin {
    @WrapMethod(method = "tickReload")
    private ReloadState akashic$payReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter,
                                          Operation<ReloadState> original) {
        // Whatever duringReload returns becomes the reload state seen by the caller of tickReload.
        return LibraryManaReload.duringReload(shooter, stack, () -> original.call(data, stack, shooter));
    }

    @WrapMethod(method = "startReload")
    private boolean akashic$payStart(ShooterDataHolder data, ItemStack stack, LivingEntity shooter,
                                     Operation<Boolean> original) {
        // The boolean returned here is the start result reported to the caller, as produced
        // through duringReload.
        return LibraryManaReload.duringReload(shooter, stack, () -> original.call(data, stack, shooter));
    }

    @WrapMethod(method = "interruptReload")
    private void akashic$payInterrupt(ShooterDataHolder data, ItemStack stack, LivingEntity shooter,
                                      Operation<Void> original) {
        // interruptReload returns void, so the supplier returns null to fit the same duringReload
        // signature, and the result is discarded.
        LibraryManaReload.duringReload(shooter, stack, () -> {
            original.call(data, stack, shooter);
            return null;
        });
    }
}
