/*
 * Wraps the SpatialUtil.pushEntity call in KrakenTentacleEntity.attackEntityWithSlam so that a
 * victim who dodged or blocked is not pushed. The victim is typed as Entity to match the
 * pushEntity signature, and it is passed to DodgeDamageRules and GuardContext in that form.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.integration.epic.DodgeDamageRules;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenTentacleEntity", remap = false)
public abstract class LibraryDodgeKrakenPushMixin {

    @WrapOperation(
            method = "attackEntityWithSlam",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/unusual/block_factorys_bosses/util/SpatialUtil;pushEntity(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;D)V",
                    remap = false
            ),
            remap = false
    )
    private void akashic$evadeSlamPush(
            Entity victim,
            Vec3 impulse,
            double scale,
            Operation<Void> original
    ) {
        // When either check holds, the push is skipped entirely. Otherwise impulse and scale reach
        // pushEntity unchanged; for example, a scale of 1.5 stays 1.5.
        if (!DodgeDamageRules.evadesAttack(victim) && !GuardContext.wasBlocked(victim)) {
            original.call(victim, impulse, scale);
        }
    }
}
