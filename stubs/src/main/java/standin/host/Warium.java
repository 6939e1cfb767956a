// Stand-in for Warium (Crusty Chunks, mod id crusty_chunks): its mortarer (crusty_chunks:mortarer), which takes the
// nearest player as its target and every 40 ticks lobs a shell at his feet, and the shell (crusty_chunks:mortar_shell),
// which falls by its motion and, striking a block, bursts as the mod's procedures do: a blast of radius 2 with no source.
// The mortarer's death runs the mod's MortarerDeathProcedure. Its scout (crusty_chunks:scout) takes the nearest player as
// its target and every 20 ticks, while he is within 16 blocks, fires a bullet (crusty_chunks:bullet) at him, which flies
// straight and, striking an entity, runs the mod's AIArmorBypassProcedure on it.
package standin.host;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.mcreator.crustychunks.CrustyChunksMod;
import net.mcreator.crustychunks.procedures.AIArmorBypassProcedure;
import net.mcreator.crustychunks.procedures.MortarerDeathProcedure;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

final class Warium {
    private static final double GRAVITY = 0.04;
    private static final int FLIGHT = 10, RELOAD = 40;
    private static final int SHOT = 20;
    private static final double BULLET_SPEED = 0.8;
    private static EntityType<Shell> shell;
    private static EntityType<Bullet> bullet;

    private Warium() {
    }

    static void register() {
        // The mod counts as loaded here only because it is added by hand; NeoForge's ModList is
        // filled from the mods found at startup and offers no way to add one afterwards.
        ModList.get().add("crusty_chunks");
        EntityType<Mortarer> mortarer = EntityType.Builder.<Mortarer>of(Mortarer::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("mortarer");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("crusty_chunks:mortarer"), mortarer);
        DefaultAttributes.put(mortarer, Monster.createMonsterAttributes().build());
        shell = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("crusty_chunks:mortar_shell"),
                EntityType.Builder.<Shell>of(Shell::new, MobCategory.MISC).sized(0.25F, 0.25F).build("mortar_shell"));
        EntityType<Scout> scout = EntityType.Builder.<Scout>of(Scout::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("scout");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("crusty_chunks:scout"), scout);
        DefaultAttributes.put(scout, Monster.createMonsterAttributes().build());
        bullet = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("crusty_chunks:bullet"),
                EntityType.Builder.<Bullet>of(Bullet::new, MobCategory.MISC).sized(0.25F, 0.25F).build("bullet"));
        CrustyChunksMod.register();
    }

    static final class Mortarer extends Monster {
        private int reload = RELOAD / 2;

        Mortarer(EntityType<? extends Mortarer> type, Level level) {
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
            if (isRemoved() || level().isClientSide || target == null || --reload > 0) return;
            reload = RELOAD;
            Shell fired = shell.create(level());
            fired.setOwner(this);
            fired.moveTo(getX(), getEyeY(), getZ());
            // Thrown to come down at the target's feet after FLIGHT ticks of falling.
            fired.setDeltaMovement(new Vec3((target.getX() - getX()) / FLIGHT,
                    (target.getY() - getEyeY() + GRAVITY * FLIGHT * (FLIGHT + 1) / 2) / FLIGHT, (target.getZ() - getZ()) / FLIGHT));
            level().addFreshEntity(fired);
        }

        @Override
        public void m_6667_(DamageSource source) {
            super.m_6667_(source);
            MortarerDeathProcedure.execute(level(), getX(), getY(), getZ(), this);
        }
    }

    static final class Scout extends Monster {
        private int reload = SHOT;

        Scout(EntityType<? extends Scout> type, Level level) {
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
            if (isRemoved() || level().isClientSide || target == null || distanceToSqr(target) > 256.0 || --reload > 0) return;
            reload = SHOT;
            Bullet fired = bullet.create(level());
            fired.setOwner(this);
            fired.moveTo(getX(), getEyeY() - 0.5, getZ());
            fired.setDeltaMovement(new Vec3(target.getX() - getX(), target.getEyeY() - getEyeY(), target.getZ() - getZ()).normalize().scale(BULLET_SPEED));
            level().addFreshEntity(fired);
        }
    }

    static final class Bullet extends Projectile {
        private int life = 40;

        Bullet(EntityType<? extends Bullet> type, Level level) {
            super(type, level);
        }

        @Override
        public void tick() {
            super.tick();
            if (level().isClientSide) return;
            move(MoverType.SELF, getDeltaMovement());
            for (Entity hit : level().getEntities(this, getBoundingBox().inflate(0.3), this::canHitEntity)) {
                if (!(hit instanceof LivingEntity)) continue;
                AIArmorBypassProcedure.execute(level(), getX(), getY(), getZ(), hit, this);
                discard();
                return;
            }
            if (onGround() || --life <= 0) discard();
        }
    }

    static final class Shell extends Projectile {
        Shell(EntityType<? extends Shell> type, Level level) {
            super(type, level);
        }

        @Override
        public void tick() {
            super.tick();
            if (level().isClientSide) return;
            setDeltaMovement(getDeltaMovement().add(0, -GRAVITY, 0));
            move(MoverType.SELF, getDeltaMovement());
            if (!onGround()) return;
            level().explode(null, getX(), getY(), getZ(), 2.0F, false);
            discard();
        }
    }
}
