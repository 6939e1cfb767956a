/*
 * Gives each Celestisynth weapon attack instance a remembered weapon stack. Its start, tick and
 * stop phases run inside the enhancement attack context and the bow weapon origin scope for that
 * stack. The stack is copied when the instance is built, so later changes to the held item do not
 * change the origin those phases see.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.enhancement.EnhancementAttackContext;
import net.mcreator.akashiclibrary.integration.bows.LibraryBowWeaponOrigin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance", remap = false)
public abstract class EnhancementCelestisynthAttackMixin {
    @Shadow @Final public Player player;
    /**
     * Starts as the empty stack, so the field is never null, even before the constructor hook has
     * run.
     */
    @Unique private ItemStack akashic$origin = ItemStack.f_41583_;

    @Inject(method = "<init>(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;I)V",
            at = @At("RETURN"), remap = false)
    private void akashic$capture(Player player, ItemStack stack, int duration, CallbackInfo ci) {
        // Runs at constructor return and stores a copy of the stack passed to the constructor.
        this.akashic$origin = stack.m_41777_();
    }

    @WrapMethod(method = {"baseStart", "baseTickSkill", "baseStop"}, remap = false)
    private void akashic$scope(Operation<Void> original) {
        // The push comes before the scope and the pop sits in finally, so the context stays
        // balanced even if a phase throws.
        EnhancementAttackContext.push(this.player, this.akashic$origin);
        try {
            LibraryBowWeaponOrigin.using(this.player, this.akashic$origin, () -> {
                original.call();
                return null;
            });
        } finally {
            EnhancementAttackContext.pop();
        }
    }
}
