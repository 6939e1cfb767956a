package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.mcreator.akashiclibrary.combat.ParryStagger;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LivingEntity.class)
public abstract class LibraryParryStaggerMixin {
    /**
     * A staggered mob is moved by ParryStagger instead of its own AI and travel. Bosses keep their
     * aiStep and are pushed back after it.
     */
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;aiStep()V"))
    private void akashic$parryStagger(LivingEntity entity, Operation<Void> original) {
        if (!ParryStagger.tick(entity)) original.call(entity);
        ParryStagger.afterTick(entity);
    }
}
