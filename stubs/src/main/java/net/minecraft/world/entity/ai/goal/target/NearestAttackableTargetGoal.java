// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: called members only.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, mustSee, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.targetConditions = TargetingConditions.forCombat().range(getFollowDistance()).selector(selector);
    }

    /**
     * Searches on every call and never checks sight here; the game's goal searches only on random
     * ticks and, with mustSee, needs line of sight.
     */
    @Override
    public boolean canUse() {
        if (mob.level() == null) return false;
        double range = getFollowDistance();
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T candidate : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range), e -> true)) {
            if (!targetConditions.test(mob, candidate)) continue;
            double d = mob.distanceToSqr(candidate);
            if (d < bestDistance) {
                bestDistance = d;
                best = candidate;
            }
        }
        target = best;
        return target != null;
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }
}
