// Stand-in for Spore's howler (spore:howler, com.Harbinger.Spore.Sentities.EvolvedInfected.Howler): an infected that takes
// the nearest player as its target and, by its attack goal (HowlerAttackGoal), every 40 ticks screams at what stands
// within 4 blocks of it (ScreamAOE: weakness for 100 ticks) while he is that near, and shoots a sonic boom at him while he
// is farther, up to 16 blocks (shootSonicBoom: a sonic boom of 3 from the howler, then a push away from it).
package com.Harbinger.Spore.Sentities.EvolvedInfected;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Howler extends Monster {
    private static final double SCREAM_RANGE = 4.0, BOOM_RANGE = 16.0;

    public static void register() {
        EntityType<Howler> type = EntityType.Builder.<Howler>of(Howler::new, MobCategory.MONSTER).sized(0.9F, 2.4F).build("howler");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("spore", "howler"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public Howler(EntityType<? extends Howler> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new HowlerAttackGoal(this));
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public void ScreamAOE(Entity victim) {
        if (victim instanceof LivingEntity living) living.m_7292_(new MobEffectInstance(MobEffects.WEAKNESS, 100));
    }

    public static class HowlerAttackGoal extends Goal {
        private static final int ATTACK_TICKS = 40;
        private final Howler howler;
        private int attack;

        public HowlerAttackGoal(Howler howler) {
            this.howler = howler;
        }

        @Override
        public boolean canUse() {
            return howler.getTarget() != null && howler.getTarget().isAlive();
        }

        @Override
        public void stop() {
            attack = 0;
        }

        @Override
        public void tick() {
            LivingEntity target = howler.getTarget();
            if (++attack < ATTACK_TICKS) return;
            attack = 0;
            if (howler.distanceToSqr(target) <= SCREAM_RANGE * SCREAM_RANGE) {
                for (LivingEntity victim : howler.level().getEntitiesOfClass(LivingEntity.class, howler.getBoundingBox().inflate(SCREAM_RANGE), e -> e != howler))
                    howler.ScreamAOE(victim);
            } else if (howler.distanceToSqr(target) <= BOOM_RANGE * BOOM_RANGE) {
                shootSonicBoom(target, 1.0F);
            }
        }

        public void shootSonicBoom(LivingEntity target, float warning) {
            target.hurt(howler.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("minecraft:sonic_boom")), howler), 3.0F);
            Vec3 away = target.position().subtract(howler.position()).normalize().scale(warning);
            target.m_5997_(away.x, 0.2, away.z);
        }
    }
}
