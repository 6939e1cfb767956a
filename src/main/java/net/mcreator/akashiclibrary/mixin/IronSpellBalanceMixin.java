/*
 * Applies per-spell overrides from the spell balance config to Iron's Spellbooks mana cost, spell
 * power, cooldown and cast time, each read from the rule for the spell's id. For mana and power,
 * the value the original getter returned is divided by the base-plus-per-level formula to find its
 * multiplier. That multiplier is then applied to the configured formula. Cooldown and cast time
 * are configured in seconds and replace the result outright.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractSpell.class, remap = false)
public abstract class IronSpellBalanceMixin {
    @Shadow protected int baseManaCost;
    @Shadow protected int manaCostPerLevel;
    @Shadow protected int baseSpellPower;
    @Shadow protected int spellPowerPerLevel;
    @Shadow public abstract String getSpellId();

    @Inject(method = "getManaCost", at = @At("RETURN"), cancellable = true)
    private void mana(int level, CallbackInfoReturnable<Integer> c) {
        LibrarySpellBalanceConfig.Rule r = LibrarySpellBalanceConfig.get(getSpellId());
        // A non-finite value marks an unset field. With both fields unset the original cost
        // stands, and with only one set the other falls back to the spell's own field.
        if (!Double.isFinite(r.baseMana()) && !Double.isFinite(r.manaPerLevel())) return;
        double raw = baseManaCost + manaCostPerLevel * (level - 1D);
        double configured = (Double.isFinite(r.baseMana()) ? r.baseMana() : baseManaCost)
                + (Double.isFinite(r.manaPerLevel()) ? r.manaPerLevel() : manaCostPerLevel) * (level - 1D);
        // Worked example: base 20, per level 5 and level 3 give a raw cost of 30. If the getter
        // returned 36, the scale is 1.2, so a configured base of 10 gives (10 + 5×2) × 1.2 = 24. A
        // raw cost of 0 uses scale 1 instead of dividing by zero.
        double scale = raw == 0D ? 1D : c.getReturnValue() / raw;
        c.setReturnValue(Math.max(0, (int) Math.round(configured * scale)));
    }

    @Inject(method = "getSpellPower", at = @At("RETURN"), cancellable = true)
    private void power(int level, Entity caster, CallbackInfoReturnable<Float> c) {
        LibrarySpellBalanceConfig.Rule r = LibrarySpellBalanceConfig.get(getSpellId());
        if (!Double.isFinite(r.basePower()) && !Double.isFinite(r.powerPerLevel())) return;
        double raw = baseSpellPower + spellPowerPerLevel * (level - 1D);
        double configured = (Double.isFinite(r.basePower()) ? r.basePower() : baseSpellPower)
                + (Double.isFinite(r.powerPerLevel()) ? r.powerPerLevel() : spellPowerPerLevel) * (level - 1D);
        double scale = raw == 0D ? 1D : c.getReturnValue() / raw;
        // Power uses the same scaling as mana, but the result stays fractional and is not clamped
        // at zero.
        c.setReturnValue((float) (configured * scale));
    }

    @Inject(method = "getSpellCooldown", at = @At("RETURN"), cancellable = true)
    private void cooldown(CallbackInfoReturnable<Integer> c) {
        double seconds = LibrarySpellBalanceConfig.get(getSpellId()).cooldownSeconds();
        // Seconds are converted to ticks at 20 per second and rounded, so 1.5 gives 30. Negative
        // results clamp to 0.
        if (Double.isFinite(seconds)) c.setReturnValue(Math.max(0, (int) Math.round(seconds * 20D)));
    }

    @Inject(method = "getCastTime", at = @At("RETURN"), cancellable = true)
    private void castTime(int level, CallbackInfoReturnable<Integer> c) {
        double seconds = LibrarySpellBalanceConfig.get(getSpellId()).castTimeSeconds();
        if (Double.isFinite(seconds)) c.setReturnValue(Math.max(0, (int) Math.round(seconds * 20D)));
    }
}
