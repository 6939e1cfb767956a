/*
 * Lets the balance config rewrite the damage that SculkTentaclesSpell.getDamage returns. A base
 * value and a per-level value are read under the sculk tentacles spell id and combined through
 * scaledSummonDamage with the spell level and the damage computed by the spell.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.spells.eldritch.SculkTentaclesSpell;

import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SculkTentaclesSpell.class, remap = false)
public abstract class LibraryTentacleSpellBalanceMixin {
    @Inject(method = "getDamage", at = @At("RETURN"), cancellable = true)
    private void akashic$configureDamage(int spellLevel, LivingEntity caster, CallbackInfoReturnable<Float> callback) {
        double base = LibrarySpellBalanceConfig.summonOption("irons_spellbooks:sculk_tentacles", "summonDamage");
        double perLevel = LibrarySpellBalanceConfig.summonOption("irons_spellbooks:sculk_tentacles", "summonDamagePerLevel");
        // Either option being finite is enough; scaledSummonDamage then also receives the other,
        // possibly non-finite, value and the unmodified return value. When both are non-finite,
        // the spell's own damage stands.
        if (Double.isFinite(base) || Double.isFinite(perLevel)) {
            callback.setReturnValue((float) LibrarySpellBalanceConfig.scaledSummonDamage(base, perLevel, spellLevel, callback.getReturnValue()));
        }
    }
}
