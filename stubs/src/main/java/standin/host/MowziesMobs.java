// Stand-in for Mowzie's Mobs' frostmaw (mowziesmobs:frostmaw) and Barako (mowziesmobs:barako). Both take the nearest
// player as their target and attack every 40 ticks: the frostmaw, while he is within 6 blocks, breathes ice at him
// (an EntityIceBreath); Barako, while he is within 4 blocks, burns him with his solar beam (DamageUtil.dealMixedDamage:
// a mob attack of 2, then a burn of 2 that names no attacker), and while he is farther (up to 16 blocks) calls a
// sunstrike (an EntitySunstrike) down on him.
package standin.host;

import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityIceBreath;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

final class MowziesMobs {
    private static final int ATTACK_TICKS = 40;
    private static EntityType<EntityIceBreath> iceBreath;
    private static EntityType<EntitySunstrike> sunstrike;

    private MowziesMobs() {
    }

    static void register() {
        EntityType<Frostmaw> frostmaw = EntityType.Builder.<Frostmaw>of(Frostmaw::new, MobCategory.MONSTER).sized(4.0F, 4.0F).build("frostmaw");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("mowziesmobs:frostmaw"), frostmaw);
        DefaultAttributes.put(frostmaw, Monster.createMonsterAttributes().build());
        EntityType<Barako> barako = EntityType.Builder.<Barako>of(Barako::new, MobCategory.MONSTER).sized(1.5F, 2.4F).build("barako");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("mowziesmobs:barako"), barako);
        DefaultAttributes.put(barako, Monster.createMonsterAttributes().build());
        iceBreath = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("mowziesmobs:ice_breath"),
                EntityType.Builder.<EntityIceBreath>of(EntityIceBreath::new, MobCategory.MISC).sized(0.1F, 0.1F).build("ice_breath"));
        sunstrike = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("mowziesmobs:sunstrike"),
                EntityType.Builder.<EntitySunstrike>of(EntitySunstrike::new, MobCategory.MISC).sized(0.1F, 0.1F).build("sunstrike"));
    }

    /** A boss that takes the nearest player as its target and attacks him every 40 ticks while he is in reach. */
    abstract static class Boss extends Monster {
        private int attack;

        Boss(EntityType<? extends Boss> type, Level level) {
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
            attack = target != null && distanceToSqr(target) <= reach() * reach() ? attack + 1 : 0;
            if (attack < ATTACK_TICKS) return;
            attack = 0;
            attack(target);
        }

        abstract double reach();

        abstract void attack(LivingEntity target);
    }

    static final class Frostmaw extends Boss {
        Frostmaw(EntityType<? extends Frostmaw> type, Level level) {
            super(type, level);
        }

        @Override
        double reach() {
            return 6.0;
        }

        @Override
        void attack(LivingEntity target) {
            EntityIceBreath breath = iceBreath.create(level());
            breath.caster = this;
            breath.moveTo(getX(), target.getY(), getZ());
            // Facing the target: the look vector is (-sin yaw, 0, cos yaw).
            breath.setYRot((float) Math.toDegrees(Math.atan2(getX() - target.getX(), target.getZ() - getZ())));
            level().addFreshEntity(breath);
        }
    }

    static final class Barako extends Boss {
        Barako(EntityType<? extends Barako> type, Level level) {
            super(type, level);
        }

        @Override
        double reach() {
            return 16.0;
        }

        @Override
        void attack(LivingEntity target) {
            if (distanceToSqr(target) <= 16.0) {
                DamageUtil.dealMixedDamage(target, damageSources().mobAttack(this), 2.0F,
                        damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("minecraft:on_fire"))), 2.0F);
                return;
            }
            EntitySunstrike strike = sunstrike.create(level());
            strike.caster = this;
            strike.moveTo(target.getX(), target.getY(), target.getZ());
            level().addFreshEntity(strike);
        }
    }
}
