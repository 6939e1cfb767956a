// Stand-in for Block Factory's Bosses' kraken tentacle (block_factorys_bosses:kraken_tentacle, net.unusual
// .block_factorys_bosses.entity.boss.kraken.KrakenTentacleEntity): it takes the nearest player as its target and every
// 40 ticks slams what stands within 2 blocks of it while he is within 3 blocks (attackEntitiesCollidingBox) and sweeps
// what stands level with it within 8 blocks while he is farther (attackEntitiesCollidingPlane). Each entity struck takes
// the tentacle's attack and is pushed away from it (attackEntityWithSlam).
package net.unusual.block_factorys_bosses.entity.boss.kraken;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.unusual.block_factorys_bosses.util.SpatialUtil;

public class KrakenTentacleEntity extends Monster {
    private static final int ATTACK_TICKS = 40;
    private int attack;

    public static void register() {
        EntityType<KrakenTentacleEntity> type = EntityType.Builder.<KrakenTentacleEntity>of(KrakenTentacleEntity::new, MobCategory.MONSTER)
                .sized(1.0F, 4.0F).build("kraken_tentacle");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("block_factorys_bosses", "kraken_tentacle"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public KrakenTentacleEntity(EntityType<? extends KrakenTentacleEntity> type, Level level) {
        super(type, level);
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
        attack = target != null && distanceToSqr(target) <= 64.0 ? attack + 1 : 0;
        if (attack < ATTACK_TICKS) return;
        attack = 0;
        if (distanceToSqr(target) <= 9.0) attackEntitiesCollidingBox(false, 4.0F);
        else attackEntitiesCollidingPlane(3.0F, 8.0F);
    }

    public void attackEntitiesCollidingBox(boolean checkDownward, float damage) {
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(2.0, checkDownward ? 2.0 : 0.0, 2.0), e -> e != this))
            attackEntityWithSlam(hit, damage);
    }

    public void attackEntitiesCollidingPlane(float damage, float range) {
        for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(range, 0.0, range),
                e -> e != this && Math.abs(e.getY() - getY()) < 1.0))
            attackEntityWithSlam(hit, damage);
    }

    public void attackEntityWithSlam(LivingEntity target, float damage) {
        target.hurt(damageSources().mobAttack(this), damage);
        Vec3 away = target.position().subtract(position());
        SpatialUtil.pushEntity(target, new Vec3(away.x, 0.0, away.z).normalize(), 1.0);
    }
}
