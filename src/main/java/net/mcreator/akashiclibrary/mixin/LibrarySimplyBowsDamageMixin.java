/*
 * Swaps the damage source on the hurt call inside the bow mod's damage helper for one that
 * LibraryBowStatEffects.mark builds from the original source and the attacker. The target entity
 * and the amount reach hurt unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.sweenus.simplybows.util.CombatTargeting", remap = false)
public abstract class LibrarySimplyBowsDamageMixin {
    /**
     * Only the hurt target is remapped, since it is a game method. The helper's own name is
     * matched as written.
     */
    @WrapOperation(
            method = "applyDamage(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/LivingEntity;FZZ)Z",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true),
            remap = false
    )
    private static boolean akashic$bowAbility(LivingEntity target, DamageSource source, float amount,
                                              Operation<Boolean> original, ServerLevel world,
                                              Entity attacker, LivingEntity requestedTarget,
                                              float requestedAmount, boolean ignoreIframe,
                                              boolean knockback) {
        // The amount forwarded is the one passed to hurt, not requestedAmount. The other captured
        // helper arguments (world, requested target, the flags) are not used.
        return original.call(target, LibraryBowStatEffects.mark(source, attacker), amount);
    }
}
