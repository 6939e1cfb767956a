/*
 * Puts a mob that a player has just parried into a short stagger, and keeps per-mob timers that
 * decide when it may be staggered again. start records a State keyed weakly by the mob. For an
 * ordinary mob it launches the mob away from the defender; for a boss it stores a recoil direction
 * instead of a pause. Each server tick, tick replaces a paused mob's own movement, afterTick
 * slides bosses back for a few ticks, and blocksAttack lets combat code cancel hits from a paused
 * attacker. Entries are removed lazily once their retrigger time passes, or all at once by clear.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.loot.LibraryBossRewards;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public final class ParryStagger {
    /**
     * Ticks an ordinary mob stays paused; start writes the same 16 as a literal.
     */
    public static final int DURATION = 16;
    /**
     * Ticks from the stagger until the same mob can be staggered again; start also uses 40
     * directly.
     */
    public static final int RETRIGGER = 40;
    /**
     * Weak keys let an entry go once nothing else holds the mob; WeakHashMap is not synchronized.
     */
    private static final Map<Mob, State> STATES = new WeakHashMap<>();

    private ParryStagger() {
    }

    /**
     * Returns true only when a stagger was applied; every rejection returns before the map is
     * touched.
     */
    public static boolean start(ServerPlayer defender, Object origin) {
        Mob attacker = ParryStagger.mob(origin);
        if (attacker == null || attacker instanceof ParryUnstaggerable || !attacker.m_6084_()) {
            return false;
        }
        if (attacker.m_9236_() != defender.m_9236_()) {
            return false;
        }
        // A far attacker is rejected. Beyond 8 blocks (squared distance 64), it still counts if
        // the defender stands within 3 blocks of its bounding box, so a large mob whose centre is
        // far away can still be staggered. Example: at 10 blocks the squared distance is 100, so
        // only the inflated-box test can accept it.
        if (attacker.m_20280_((Entity)defender) > 64.0 && !attacker.m_20191_().m_82400_(3.0).m_82390_(defender.m_20182_())) {
            return false;
        }
        // Mobs that ride or carry another entity are never staggered.
        if (attacker.m_20159_() || attacker.m_20160_()) {
            return false;
        }
        long now = attacker.m_9236_().m_46467_();
        State previous = STATES.get(attacker);
        // The previous entry blocks a new stagger until its ready tick, even after its pause has
        // ended.
        if (previous != null && now < previous.ready) {
            return false;
        }
        // Bosses get no pause and no launch; only the recoil direction stored below sets them
        // apart.
        boolean boss = LibraryBossRewards.isBossForGold(attacker) || BossCombatTimer.eligible(attacker);
        Vec3 away = attacker.m_20182_().m_82546_(defender.m_20182_());
        // When attacker and defender share a horizontal position, the push falls back to the
        // defender's look vector and then to +Z, so launch and bossRecoil never get a zero
        // direction from here.
        if (away.m_165925_() < 1.0E-6) {
            away = defender.m_20154_();
        }
        if (away.m_165925_() < 1.0E-6) {
            away = new Vec3(0.0, 0.0, 1.0);
        }
        // For a boss, until equals now, so paused is false at once while ready still blocks
        // retriggers for 40 ticks. An ordinary mob staggered at tick 1000 gets until 1016 and
        // ready 1040.
        STATES.put(attacker, new State(boss ? now : now + 16L, now + 40L, now, boss ? away : null));
        if (!boss) {
            // Navigation is stopped so pathing does not steer the mob against the launch.
            attacker.m_21573_().m_26573_();
            ParryStaggerMotion.Motion impulse = ParryStaggerMotion.launch(away.f_82479_, away.f_82481_, attacker.m_20068_());
            attacker.m_20334_(impulse.x(), impulse.y(), impulse.z());
            attacker.m_6853_(false);
        }
        // Setting the impulse and hurt flags makes the server send the new velocity to clients.
        attacker.f_19812_ = true;
        attacker.f_19864_ = true;
        // The hurt-animation packet goes to players tracking the attacker, with the defender's yaw
        // as the hit direction.
        defender.m_284548_().m_7726_().m_8445_((Entity)attacker, (Packet)new ClientboundHurtAnimationPacket(attacker.m_19879_(), defender.m_146908_()));
        defender.m_284548_().m_8767_(ParticleTypes.f_123797_, attacker.m_20185_(), attacker.m_20188_() + 0.2, attacker.m_20189_(), 12, 0.22, 0.12, 0.22, 0.03);
        return true;
    }

    /**
     * Server-side check that also cleans up: a living mob with an entry is paused while now is
     * before until, and the entry is dropped once now reaches ready. Client-side, dead, unknown
     * and non-mob entities are never paused.
     */
    public static boolean paused(Entity entity) {
        if (!(entity instanceof Mob)) {
            return false;
        }
        Mob mob = (Mob)entity;
        if (entity.m_9236_().f_46443_ || !mob.m_6084_()) {
            return false;
        }
        State state = STATES.get(mob);
        if (state == null) {
            return false;
        }
        long now = mob.m_9236_().m_46467_();
        if (now >= state.ready) {
            STATES.remove(mob);
            return false;
        }
        return now < state.until;
    }

    /**
     * Called in place of the mob's normal movement. It returns false to let the mob tick as usual,
     * or true after moving the mob one step of its stagger velocity itself.
     */
    public static boolean tick(Entity entity) {
        if (!ParryStagger.paused(entity)) {
            return false;
        }
        Mob mob = (Mob)entity;
        Vec3 beforePosition = mob.m_20182_();
        Vec3 beforeVelocity = mob.m_20184_();
        mob.m_21573_().m_26573_();
        mob.m_6478_(MoverType.SELF, beforeVelocity);
        // Comparing the actual displacement with the requested velocity shows, axis by axis,
        // whether a block stopped the mob; step then zeroes those axes.
        Vec3 movedBy = mob.m_20182_().m_82546_(beforePosition);
        ParryStaggerMotion.Motion next = ParryStaggerMotion.step(beforeVelocity.f_82479_, beforeVelocity.f_82480_, beforeVelocity.f_82481_, Math.abs(movedBy.f_82479_ - beforeVelocity.f_82479_) > 1.0E-6, Math.abs(movedBy.f_82480_ - beforeVelocity.f_82480_) > 1.0E-6, Math.abs(movedBy.f_82481_ - beforeVelocity.f_82481_) > 1.0E-6, mob.m_20096_(), mob.m_20068_(), mob.m_20069_() || mob.m_20077_());
        mob.m_20334_(next.x(), next.y(), next.z());
        mob.f_19812_ = true;
        return true;
    }

    /**
     * Runs after the mob's tick and acts only on boss entries. Elapsed 0 to 3 gives recoil speeds
     * 0.4, 0.3, 0.2 and 0.1; after that bossRecoil returns zero and this returns early.
     */
    public static void afterTick(Entity entity) {
        if (!(entity instanceof Mob)) {
            return;
        }
        Mob mob = (Mob)entity;
        if (entity.m_9236_().f_46443_ || !mob.m_6084_()) {
            return;
        }
        State state = STATES.get(mob);
        if (state == null || state.bossRecoil == null || mob.m_20159_() || mob.m_20160_()) {
            return;
        }
        long elapsed = entity.m_9236_().m_46467_() - state.started;
        ParryStaggerMotion.Motion recoil = ParryStaggerMotion.bossRecoil(state.bossRecoil.f_82479_, state.bossRecoil.f_82481_, elapsed);
        if (recoil.x() == 0.0 && recoil.z() == 0.0) {
            return;
        }
        boolean grounded = mob.m_20096_();
        float originalStepHeight = mob.m_274421_();
        try {
            // no step-up so the recoil cannot lift the boss onto blocks
            mob.m_274367_(0.0f);
            mob.m_6478_(MoverType.SELF, new Vec3(recoil.x(), 0.0, recoil.z()));
        }
        finally {
            // The finally block restores the step height even if the move throws.
            mob.m_274367_(originalStepHeight);
        }
        // A move with no vertical part reports no ground contact, so a boss that was grounded is
        // marked grounded again.
        if (grounded) {
            mob.m_6853_(true);
        }
        mob.f_19812_ = true;
    }

    /**
     * True when the attacker behind origin is paused right now; bosses never are, so their attacks
     * are not blocked.
     */
    public static boolean blocksAttack(Object origin) {
        Mob mob = ParryStagger.mob(origin);
        return mob != null && ParryStagger.paused(mob);
    }

    /**
     * Drops every entry, ending all pauses and retrigger cooldowns at once.
     */
    public static void clear() {
        STATES.clear();
    }

    // Resolves the attacking mob behind a damage source, projectile or multipart entity,
    // falling back to the guard context origin.
    private static Mob mob(Object origin) {
        // A damage source resolves through its causing entity first, then its direct entity.
        // Projectiles map to their owner and multipart pieces to their parent.
        Entity entity = origin instanceof DamageSource ? ((DamageSource)origin).m_7639_() : (origin instanceof Entity ? (Entity)origin : null);
        if (entity == null && origin instanceof DamageSource) {
            entity = ((DamageSource)origin).m_7640_();
        }
        if (entity instanceof Projectile) {
            entity = ((Projectile)entity).m_19749_();
        }
        if (entity instanceof PartEntity) {
            PartEntity<?> part = (PartEntity<?>)entity;
            entity = part.getParent();
        }
        // If that yields no mob, the guard context's origin is tried once; the check against
        // origin stops the recursive call from recursing again on the same object.
        if (!(entity instanceof Mob || GuardContext.origin() == null || GuardContext.origin() == origin)) {
            return ParryStagger.mob(GuardContext.origin());
        }
        return entity instanceof Mob ? (Mob)entity : null;
    }

    /**
     * All fields are game ticks except bossRecoil. until ends the pause, ready ends the retrigger
     * cooldown, and started times the boss recoil. bossRecoil is null for ordinary mobs.
     */
    private record State(long until, long ready, long started, Vec3 bossRecoil) {
    }
}
