// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions: called members only.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }
    public TargetingConditions selector(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /**
     * isCombat and sight are ignored here; the game's test also checks whether the target can be
     * attacked, teams and line of sight.
     */
    public boolean test(LivingEntity source, LivingEntity target) {
        if (source == target || target == null || !target.isAlive()) return false;
        if (selector != null && !selector.test(target)) return false;
        return range < 0.0 || source == null || source.distanceToSqr(target) <= range * range;
    }
}
