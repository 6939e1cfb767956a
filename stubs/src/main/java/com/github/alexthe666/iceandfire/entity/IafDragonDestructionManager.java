// Stand-in for Ice and Fire's com.github.alexthe666.iceandfire.entity.IafDragonDestructionManager: where a dragon's
// breath (destroyAreaBreath: within 2 blocks, 3 damage) or charge (destroyAreaCharge: within 3 blocks, 5 damage) lands,
// each living entity there but the dragon takes the dragon's attack, then its effect (applyDragonEffect: set on fire for
// the given seconds).
package com.github.alexthe666.iceandfire.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class IafDragonDestructionManager {
    public static void destroyAreaBreath(Level level, BlockPos center, EntityDragonBase dragon) {
        strike(level, center, dragon, 2.0, 3.0F, 5);
    }

    public static void destroyAreaCharge(Level level, BlockPos center, EntityDragonBase dragon) {
        strike(level, center, dragon, 3.0, 5.0F, 10);
    }

    private static void strike(Level level, BlockPos center, EntityDragonBase dragon, double radius, float damage, int seconds) {
        for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(center).inflate(radius), entity -> entity != dragon)) {
            victim.hurt(dragon.damageSources().mobAttack(dragon), damage);
            applyDragonEffect(victim, dragon, seconds);
        }
    }

    public static void applyDragonEffect(LivingEntity victim, EntityDragonBase dragon, int duration) {
        victim.setSecondsOnFire(duration);
    }
}
