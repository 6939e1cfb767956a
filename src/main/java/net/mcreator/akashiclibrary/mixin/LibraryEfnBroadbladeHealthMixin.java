/*
 * Applies the same m_21233_ redirect to the two lambda methods of BroadBladeInnate,
 * lambda$onInitiate$2 and lambda$onInitiate$3. Each matching call in either lambda returns 0.0F
 * instead of the entity's value.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.hm.efn.skill.weapon_innate.BroadBladeInnate", remap = false)
public abstract class LibraryEfnBroadbladeHealthMixin {

    @Redirect(
            method = {
                    "lambda$onInitiate$3",
                    "lambda$onInitiate$2"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F",
                    remap = false
            ),
            remap = false
    )
    private float akashic$noHealthDamage(LivingEntity target) {
        // The target is never queried, so the result is 0.0F whichever entity the lambda passes.
        return 0.0F;
    }
}
