/*
 * Changes an Epic Fight impact guard skill in three ways. It makes isAdvancedBlockableDamageSource
 * report false for every source. It sets damageReducer back to zero after setParams loads the
 * parameters. It skips the hit particle that dealEvent spawns when there is no attacker entity.
 * @Pseudo lets the mixin load even when the target class is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.particle.HitParticleType;

@Pseudo
@Mixin(targets = "yesman.epicfight.skill.guard.ImpactGuardSkill", remap = false)
public abstract class LibraryImpactGuardFullBlockMixin {
    /**
     * Shadow of the target's own field, so the assignment in setParams writes the skill's real
     * value.
     */
    @Shadow protected float damageReducer;

    /**
     * Injected at HEAD and cancellable, so setReturnValue ends the method at once and the original
     * check never runs. The handler is static to match the target.
     */
    @Inject(method = "isAdvancedBlockableDamageSource", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$noChipDamage(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }

    /**
     * Placed at TAIL so it runs after setParams has assigned its own values. At HEAD the parameter
     * load would overwrite the zero.
     */
    @Inject(method = "setParams", at = @At("TAIL"), remap = false)
    private void akashic$displayZeroChip(CompoundTag parameters, CallbackInfo ci) {
        damageReducer = 0.0F;
    }

    /**
     * Only this one spawnParticleWithArgument call inside dealEvent is wrapped. With a non-null
     * attacker, the call goes ahead with the same arguments. With a null attacker, no particle is
     * spawned.
     */
    @WrapOperation(method = "dealEvent", at = @At(value = "INVOKE", target = "Lyesman/epicfight/particle/HitParticleType;spawnParticleWithArgument(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V", remap = false), remap = false)
    private void akashic$nullableParticleSource(HitParticleType particle, ServerLevel level, Entity victim, Entity attacker, Operation<Void> original) {
        if (attacker != null)
            original.call(particle, level, victim, attacker);
    }
}
