/*
 * Wraps the LivingEntity m_5997_ call that HowlerAttackGoal.shootSonicBoom makes on its victim,
 * and drops that call when the victim dodged or blocked. When the call does go ahead, its three
 * doubles pass through unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageRules;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.Harbinger.Spore.Sentities.EvolvedInfected.Howler$HowlerAttackGoal", remap = false)
public abstract class LibraryDodgeHowlerPushMixin {

    @WrapOperation(
            method = "shootSonicBoom",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;m_5997_(DDD)V",
                    remap = false
            ),
            remap = false
    )
    private void akashic$evadeSonicPush(
            LivingEntity victim,
            double x,
            double y,
            double z,
            Operation<Void> original
    ) {
        // Both checks must be false for the original call to run; skipping it leaves the rest of
        // shootSonicBoom as it was.
        if (!DodgeDamageRules.evadesAttack(victim) && !GuardContext.wasBlocked(victim)) {
            original.call(victim, x, y, z);
        }
    }
}
