// Stand-in for two bosses that break the ground they fight on: Block Factory's Bosses' underworld knight
// (block_factorys_bosses:underworld_knight), whose tick is the mod's UnderworldKnightOnEntityTickUpdateProcedure, and
// Bosses of Mass Destruction's lich (bosses_of_mass_destruction:lich, in place of the plain monster standing there), which,
// while the nearest player is within 4 blocks, clears the blocks around it every 40 ticks through the mod's
// VanillaCopiesServer.destroyBlocks. Both take the nearest player as their target.
package standin.host;

import com.cerbon.bosses_of_mass_destruction.util.VanillaCopiesServer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.procedures.UnderworldKnightOnEntityTickUpdateProcedure;

final class TerrainBosses {
    private static final int SMASH_TICKS = 40;

    private TerrainBosses() {
    }

    static void register() {
        EntityType<Knight> knight = EntityType.Builder.<Knight>of(Knight::new, MobCategory.MONSTER).sized(0.9F, 2.6F).build("underworld_knight");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("block_factorys_bosses:underworld_knight"), knight);
        DefaultAttributes.put(knight, Monster.createMonsterAttributes().build());
        EntityType<Lich> lich = EntityType.Builder.<Lich>of(Lich::new, MobCategory.MONSTER).sized(1.8F, 3.0F).build("lich");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("bosses_of_mass_destruction:lich"), lich);
        DefaultAttributes.put(lich, Monster.createMonsterAttributes().build());
    }

    static final class Knight extends Monster {
        Knight(EntityType<? extends Knight> type, Level level) {
            super(type, level);
        }

        @Override
        protected void registerGoals() {
            targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }

        @Override
        public void m_8119_() {
            super.m_8119_();
            if (!isRemoved()) UnderworldKnightOnEntityTickUpdateProcedure.execute(level(), getX(), getY(), getZ(), this);
        }
    }

    static final class Lich extends Monster {
        private int smash;

        Lich(EntityType<? extends Lich> type, Level level) {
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
            smash = getTarget() != null && distanceToSqr(getTarget()) < 16.0 ? smash + 1 : 0;
            if (smash < SMASH_TICKS) return;
            smash = 0;
            VanillaCopiesServer.destroyBlocks(this, getBoundingBox().inflate(1.0));
        }
    }
}
