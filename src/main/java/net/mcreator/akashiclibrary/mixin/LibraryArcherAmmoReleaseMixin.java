/*
 * Wraps ItemStack.releaseUsing in two layers. TitanArrowSkill.release is outermost and receives a
 * callback that runs ArcherAmmo.release. That in turn receives the original release call.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.archer.ArcherAmmo;
import net.mcreator.akashiclibrary.archer.TitanArrowSkill;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class LibraryArcherAmmoReleaseMixin {
    @WrapMethod(method = "releaseUsing")
    private void akashic$freeShot(Level level, LivingEntity user, int remaining, Operation<Void> original) {
        // The real release runs only if and when these helpers invoke the callbacks they are
        // given. The nesting order decides which helper is entered first.
        TitanArrowSkill.release((ItemStack) (Object) this, user, () ->
                ArcherAmmo.release((ItemStack) (Object) this, user, () ->
                        original.call(level, user, remaining)));
    }
}
