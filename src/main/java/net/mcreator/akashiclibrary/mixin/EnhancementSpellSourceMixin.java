/*
 * Hands every newly built Iron's Spellbooks spell damage source to EnhancementCombat.captureSpell.
 * The hook runs at the return of the class's constructors, so the source is fully initialised when
 * it is captured.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import net.mcreator.akashiclibrary.enhancement.EnhancementCombat;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SpellDamageSource.class, remap = false)
public abstract class EnhancementSpellSourceMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void akashic$capture(CallbackInfo ci) {
        EnhancementCombat.captureSpell((DamageSource) (Object) this);
    }
}
