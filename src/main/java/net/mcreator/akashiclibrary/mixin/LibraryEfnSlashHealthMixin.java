/*
 * Redirects every m_21233_ call on a LivingEntity inside HfBladeSlash.performAttack so that it
 * returns 0.0F instead of the target's value.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.hm.efn.entity.geoEntity.HfBladeSlash", remap = false)
public abstract class LibraryEfnSlashHealthMixin {

    @Redirect(
            method = "performAttack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F",
                    remap = false
            ),
            remap = false
    )
    private float akashic$noHealthDamage(LivingEntity target) {
        // The target is ignored, so each matching call yields 0.0F whichever entity performAttack
        // is hitting.
        return 0.0F;
    }
}
