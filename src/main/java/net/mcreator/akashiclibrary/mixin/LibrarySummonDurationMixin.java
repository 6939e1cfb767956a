/*
 * Lets a summon whose persistent data carries an akashic_summon_spell id take its lifetime from
 * LibrarySpellBalanceConfig.summonTicks instead of the tick count passed to
 * SummonManager.initSummon.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;

import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Lets the spell balance config control the summon duration of summons tagged with their spell id.
 */
@Mixin(value = SummonManager.class, remap = false)
public abstract class LibrarySummonDurationMixin {
    /**
     * Ordinal 0 picks the first int parameter, ticks, and HEAD swaps it before initSummon's body
     * reads it.
     */
    @ModifyVariable(method = "initSummon", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static int akashic$overrideSummonDuration(int original, Entity summoner, Entity summon, int ticks, SummonedEntitiesCastData data) {
        String spell = summon.getPersistentData().getString("akashic_summon_spell");
        // A summon without the tag reads back an empty string and keeps the caller's duration;
        // otherwise summonTicks gets the spell id with the original as its second argument.
        return spell.isEmpty() ? original : LibrarySpellBalanceConfig.summonTicks(spell, original);
    }
}
