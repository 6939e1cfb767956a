// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper: it takes the nearest player as its target, swells
// while he is within 3 blocks and, swollen for 30 ticks, blows up (a mob's blast of radius 3) and is gone.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved() || level().isClientSide) return;
        swell = getTarget() != null && distanceToSqr(getTarget()) < 9.0 ? swell + 1 : Math.max(0, swell - 1);
        if (swell < MAX_SWELL) return;
        level().explode(this, getX(), getY(), getZ(), 3.0F, true);
        discard();
    }
}
