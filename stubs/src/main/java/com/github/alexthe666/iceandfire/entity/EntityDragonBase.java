// Stand-in for Ice and Fire's com.github.alexthe666.iceandfire.entity.EntityDragonBase: a tamable dragon of stage 1, as
// summoned, read through its public getDragonStage(). It takes the nearest player as its target and every 40 ticks, while he is
// within 10 blocks, charges him where he is within 4 blocks (destroyAreaCharge at its own feet) and breathes at him
// where he is farther (destroyAreaBreath where he stands).
package com.github.alexthe666.iceandfire.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityDragonBase extends TamableAnimal {
    private static final int ATTACK_TICKS = 40;
    private int attack;

    public EntityDragonBase(EntityType<? extends EntityDragonBase> type, Level level) {
        super(type, level);
    }

    public int getDragonStage() {
        return 1;
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = getTarget();
        if (isRemoved() || level().isClientSide) return;
        attack = target != null && distanceToSqr(target) <= 100.0 ? attack + 1 : 0;
        if (attack < ATTACK_TICKS) return;
        attack = 0;
        if (distanceToSqr(target) <= 16.0) IafDragonDestructionManager.destroyAreaCharge(level(), blockPosition(), this);
        else IafDragonDestructionManager.destroyAreaBreath(level(), target.blockPosition(), this);
    }
}
