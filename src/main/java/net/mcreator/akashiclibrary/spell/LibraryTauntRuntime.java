/*
 * Makes nearby hostile mobs target a casting player for 100 ticks and holds them on that target.
 * cast picks the mobs, records a Lock per mob in LOCKS, sets each target, shows particles and
 * gives the caster Resistance. While a lock passes valid, the lowest-priority target handler
 * replaces any new target with the caster. The per-level tick puts the target back if it drifted
 * and drops locks that fail valid. ServerStoppedEvent empties the map.
 */
package net.mcreator.akashiclibrary.spell;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryTauntRuntime {
    /**
     * until is an absolute level game time, and the lock stops holding once getGameTime() reaches
     * it.
     */
    private record Lock(ServerPlayer caster, long until) {}

    /**
     * Keys are held weakly, so an entry whose mob is no longer referenced elsewhere can disappear
     * without the tick removing it.
     */
    private static final Map<Mob, Lock> LOCKS = new WeakHashMap<>();

    /**
     * A lock holds only while both are alive and not removed, the caster is not a spectator, both
     * are in the same level, time is before until and the mob is not allied to the caster.
     */
    private static boolean valid(Mob mob, Lock lock) {
        ServerPlayer p = lock.caster();
        return mob.isAlive() && !mob.isRemoved() && p.isAlive() && !p.isRemoved() && !p.isSpectator() && mob.level() == p.level() && mob.level().getGameTime() < lock.until() && !mob.isAlliedTo(p);
    }

    public static void cast(ServerPlayer p) {
        if (!LibraryJuggernautRuntime.eligible(p)) return;
        ServerLevel level = p.serverLevel();
        // The box is only a coarse pre-filter, and the predicate narrows it to a circle of radius
        // 16 (256 = 16²) from 5 below to 16 above. For example, a mob at dx=12, dz=12 gives
        // 144+144=288 > 256 and is excluded even though it is inside the box.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, new AABB(
                p.getX() - 16.0, p.getY() - 5.0, p.getZ() - 16.0, p.getX() + 16.0, p.getY() + 16.01, p.getZ() + 16.0
        ), m -> m.isAlive()
                && Math.pow(m.getX() - p.getX(), 2.0) + Math.pow(m.getZ() - p.getZ(), 2.0) <= 256.0
                && m.getY() >= p.getY() - 5.0 && m.getY() <= p.getY() + 16.0
                && !m.isAlliedTo(p)
                && (m instanceof Enemy || m.getType().getCategory() == MobCategory.MONSTER))) {
            // 100 ticks is 5 seconds at 20 ticks per second. Casting again replaces the mob's lock
            // with the new caster and expiry.
            LOCKS.put(mob, new Lock(p, level.getGameTime() + 100L));
            mob.setTarget(p);
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, mob.getX(), mob.getEyeY() + 0.35, mob.getZ(), 2, 0.15, 0.1, 0.15, 0.0);
        }
        // Amplifier 1 is Resistance II, and 100 ticks matches the lock length.
        p.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1));
        level.playSound(null, p.blockPosition(), SoundEvents.RAVAGER_ROAR, SoundSource.PLAYERS, 0.65F, 1.3F);
    }

    /**
     * LOWEST priority runs after other handlers, so this replacement target is the one left on the
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void target(LivingChangeTargetEvent e) {
        if (!(e.getEntity() instanceof Mob mob)) return;
        Lock lock = LOCKS.get(mob);
        if (lock != null && valid(mob, lock)) e.setNewAboutToBeSetTarget(lock.caster());
    }

    @SubscribeEvent
    public static void tick(LevelTickEvent.Post e) {
        if (e.getLevel().isClientSide()) return;
        for (Iterator<Map.Entry<Mob, Lock>> it = LOCKS.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Mob, Lock> en = it.next();
            Mob m = en.getKey();
            Lock l = en.getValue();
            // LevelTickEvent fires once per level, so each pass handles only that level's mobs and
            // leaves other entries for their own level's tick.
            if (m.level() != e.getLevel()) continue;
            if (!valid(m, l)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // iterating the map.
                it.remove();
            } else if (m.getTarget() != l.caster()) {
                m.setTarget(l.caster());
            }
        }
    }

    @SubscribeEvent
    public static void stop(ServerStoppedEvent e) {
        // Clearing drops player references so locks cannot outlive the server that created them.
        LOCKS.clear();
    }
}
