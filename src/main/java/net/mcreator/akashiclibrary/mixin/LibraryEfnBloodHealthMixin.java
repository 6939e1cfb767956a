/*
 * Redirects every m_21233_ call on a LivingEntity inside
 * BloodExplosionEffect.triggerBloodExplosion so that it returns 0.0F without being invoked on the
 * target.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.hm.efn.mobeffects.BloodExplosionEffect", remap = false)
public abstract class LibraryEfnBloodHealthMixin {

    @Redirect(
            method = "triggerBloodExplosion",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F",
                    remap = false
            ),
            remap = false
    )
    private float akashic$noHealthDamage(LivingEntity target) {
        // The target argument is never used, so the entity's own value never reaches
        // triggerBloodExplosion.
        return 0.0F;
    }
}
