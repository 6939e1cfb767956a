/*
 * Replaces three fixed tick thresholds in VoidTentacle with values derived from one per-entity
 * duration, taken from the sculk tentacles balance setting and cached in the entity's persistent
 * data. The lifetime limit becomes that duration, the attack window ends 20 ticks earlier, and the
 * animation retreat point comes 80 ticks earlier.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle;

import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = VoidTentacle.class, remap = false)
public abstract class LibraryTentacleBalanceMixin {
    /**
     * The first call stores summonTicks (300 passed as the fallback) under
     * akashic_tentacle_duration and later calls read it back, so a tentacle keeps its duration
     * even if the config changes afterwards.
     */
    @Unique
    private int akashic$duration() {
        CompoundTag data = ((Entity) (Object) this).getPersistentData();
        if (!data.contains("akashic_tentacle_duration")) {
            data.putInt("akashic_tentacle_duration", LibrarySpellBalanceConfig.summonTicks("irons_spellbooks:sculk_tentacles", 300));
        }
        return data.getInt("akashic_tentacle_duration");
    }

    @ModifyConstant(method = "tick", constant = @Constant(intValue = 300), remap = true)
    private int akashic$lifetime(int original) {
        return akashic$duration();
    }

    @ModifyConstant(method = "tick", constant = @Constant(intValue = 280), remap = true)
    private int akashic$attackEnd(int original) {
        // Floored at 1: a configured duration of 10 gives 10 - 20 = -10, which becomes 1.
        return Math.max(1, akashic$duration() - 20);
    }

    @ModifyConstant(method = "animationPredicate", constant = @Constant(intValue = 220))
    private int akashic$retreat(int original) {
        // Floored at 10; a 300-tick duration gives 220, the same value as the constant it
        // replaces.
        return Math.max(10, akashic$duration() - 80);
    }
}
