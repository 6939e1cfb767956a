/*
 * Runs a ground-based boss behaviour for an ender dragon on the server, once per tick. Each tick
 * pins the dragon's velocity, places it near its home, picks the nearest eligible player and then
 * either walks toward that player or advances a timed move chosen by SovereignDragonRules. The
 * instance fields form the move state machine. sync copies the visible part of that state into a
 * CompoundTag held through SovereignDragonAccess, and the static state, move and updateParts read
 * it back, so updateParts must follow sync to pose the part hitboxes for the current move. A spike
 * climb runs COIL, CLIMB and PERCH, then VAULT and LAND if planLanding found a spot, and otherwise
 * RECOVER.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh.Point;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonMesh.Pose;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonMesh.Volume;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonRules.Move;
import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.mcreator.akashiclibrary.monster.LibraryMonsterLevelConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.SpikeFeature;
import net.minecraft.world.level.levelgen.feature.SpikeFeature.EndSpike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SovereignDragonController {
    /**
     * Persistent-data flag set once arrival placement is done or not needed, so prepareArrival
     * does no work on later ticks.
     */
    private static final String ARRIVAL_PLACED = "AkashicSovereignArrivalPlaced";
    /**
     * Ticks left before prepareArrival scans its rings again. Each failed scan sets it to 20.
     */
    private int arrivalRetry;
    /**
     * wait counts ticks for which pursue forces WALK. ground rises by one per non-elevated tick up
     * to 160, is reset to 0 by a climb or a vault landing, and is passed to choose.
     */
    private Move move = Move.REGAL; private int age; private int wait = LibraryMobCombatConfig.ticks("minecraft:ender_dragon", "initialRestTicks", 30); private int ground = 160;
    /**
     * sequence grows with each started attack or climb and feeds choose. nextClimb and nextTarget
     * are tick stamps. blocked counts consecutive failed walk steps, capped at 200. from and to
     * are the endpoints of the current climb or dive, grip is the spike-top contact point, and aim
     * is the target's box centre captured by begin.
     */
    private int sequence; private int nextClimb; private int blocked; private int nextTarget; private Vec3 from = Vec3.f_82478_, to = Vec3.f_82478_, grip = Vec3.f_82478_, aim = Vec3.f_82478_, beamFrom = Vec3.f_82478_, beamTo = Vec3.f_82478_;
    /**
     * lockedYaw is captured by begin and held by run, and takeoffYaw is the yaw a vault turns away
     * from. approach is a ground point near a spike that walking heads for until tick
     * approachUntil. climbBase is the climb start, reused as a landing fallback and for
     * ClimbClearance.
     */
    private boolean beamActive; private float lockedYaw, takeoffYaw; private boolean enraged, landingReady; private Vec3 approach, climbBase; private int approachUntil;
    /**
     * hits holds the UUIDs already struck during the current move, so each melee move damages an
     * entity at most once. breathHits maps a UUID to the tick before which breath will not hit it
     * again.
     */
    private final Set<UUID> hits = new HashSet<>(); private final Map<UUID, Integer> breathHits = new HashMap<>();
    private final BossSupportController support = new BossSupportController();
    private final BossTetherController tether = new BossTetherController();

    /**
     * True only when the dragon's level dimension equals this level key.
     */
    public static boolean applies(EnderDragon d) { return d.m_9236_().m_46472_() == Level.f_46430_; }
    public static CompoundTag state(EnderDragon d) { return ((SovereignDragonAccess) d).akashic$sovereignState(); }
    /**
     * Clamps the stored ordinal, so a missing tag (read as 0) or an out-of-range value maps to the
     * first or last constant instead of throwing.
     */
    public static Move move(EnderDragon d) { return Move.values()[Mth.m_14045_(state(d).m_128451_("Move"), 0, Move.values().length - 1)]; }
    /**
     * Counterpart of put: reads three doubles stored under k plus X, Y and Z.
     */
    public static Vec3 read(CompoundTag t, String k) { return new Vec3(t.m_128459_(k + "X"), t.m_128459_(k + "Y"), t.m_128459_(k + "Z")); }
    private static void put(CompoundTag t, String k, Vec3 v) { t.m_128347_(k + "X", v.f_82479_); t.m_128347_(k + "Y", v.f_82480_); t.m_128347_(k + "Z", v.f_82481_); }
    public boolean tetherActive() { return tether.active(); }

    /**
     * Returns to idle REGAL: drops summons, cancels the tether, clears the target and the hit
     * sets, and restarts the initial rest. enraged, ground and sequence survive this reset.
     */
    public void clear(EnderDragon d) {
        support.clear(); tether.cancel(d); hits.clear(); breathHits.clear(); d.m_6710_(null); move = Move.REGAL; age = 0; wait = LibraryMobCombatConfig.ticks(d, "initialRestTicks", 30); approach = null;
        landingReady = false; beamActive = false;
    }

    /**
     * Sets max health from the monster override JSON, server side and in the matching dimension
     * only, keeping the given health fraction. For example maxHealth 2000 with fraction 0.4 gives
     * 800 health. It returns false with no change when the override or maxHealth is missing,
     * applyWorldRules is true, JSON reading throws, or the value is not finite or is below 1. On
     * success it marks the dragon initialized, so tick skips its own 3600 floor.
     */
    public static boolean applyHealthOverride(EnderDragon d, double healthFraction) {
        if (d.m_9236_().m_5776_() || !applies(d)) return false;
        JsonObject fixed = LibraryMonsterLevelConfig.monsterOverride("minecraft:ender_dragon");
        if (fixed == null || !fixed.has("maxHealth")) return false;
        final double value;
        try {
            if (fixed.has("applyWorldRules") && fixed.get("applyWorldRules").getAsBoolean()) return false;
            value = fixed.get("maxHealth").getAsDouble();
        } catch (RuntimeException invalid) { return false; }
        if (!Double.isFinite(value) || value < 1.0) return false;
        d.m_21051_(Attributes.f_22276_).m_22100_(value);
        // The fraction is clamped to 0..1 before scaling by the new maximum.
        d.m_21153_((float) (Mth.m_14008_(healthFraction, 0.0, 1.0) * d.m_21233_()));
        d.getPersistentData().m_128379_("AkashicSovereignInitialized", true);
        return true;
    }

    public void tick(EnderDragon d) {
        if (!(d.m_9236_() instanceof ServerLevel level)) return;
        // First-time setup raises max health to at least 3600 and keeps the current fraction. For
        // example 100 of 200 becomes 1800 of 3600. The max(1) guards against dividing by zero.
        if (!d.getPersistentData().m_128471_("AkashicSovereignInitialized")) {
            double previousFraction = d.m_21223_() / Math.max(1.0F, d.m_21233_());
            d.m_21051_(Attributes.f_22276_).m_22100_(Math.max(3600.0, d.m_21051_(Attributes.f_22276_).m_22115_()));
            d.m_21153_((float) (previousFraction * d.m_21233_()));
            d.getPersistentData().m_128379_("AkashicSovereignInitialized", true);
        }
        // Velocity and fall distance are zeroed every tick, because all movement below sets the
        // position directly.
        d.m_20256_(Vec3.f_82478_); d.f_19789_ = 0.0F;
        // While this flag holds, the dragon is reset to idle and only its state and parts are
        // refreshed.
        if (d.m_21525_()) { clear(d); sync(d); updateParts(d); return; }
        // Nothing else runs until arrival placement has succeeded.
        if (!prepareArrival(d)) { sync(d); updateParts(d); return; }
        // Retargets when the current target is ineligible, or every 40 ticks while idle. It picks
        // the eligible player closest by squared distance, or null.
        if (!eligible(d, d.m_5448_()) || d.f_19797_ >= nextTarget && move == Move.REGAL) {
            nextTarget = d.f_19797_ + 40;
            d.m_6710_(level.m_6907_().stream().filter(p -> eligible(d, p)).min(Comparator.comparingDouble(d::m_20280_)).orElse(null));
        }
        // With no target, any active move, summon or tether is reset, then settle lets the dragon
        // drop toward the floor.
        if (d.m_5448_() == null) {
            if (move != Move.REGAL || support.count() > 0 || tether.active()) clear(d);
            settle(d); sync(d); updateParts(d); return;
        }
        // Enrages once, below the health fraction (default 0.5), and only from idle, walking or
        // recovering, so a running attack is not cut off. enraged is never cleared.
        if (!enraged && d.m_21223_() < d.m_21233_() * LibraryMobCombatConfig.value(d, "enrageHealthFraction", .5) && (move == Move.REGAL || move == Move.WALK || move == Move.RECOVER)) {
            enraged = true; begin(d, Move.ROAR);
        }
        if (!SovereignDragonRules.elevated(move)) ground = Math.min(160, ground + 1);
        support.tick(d, 8);
        // When tether.tick reports true, the dragon goes back to idle and skips its own move for
        // this tick.
        if (tether.tick(d, move == Move.REGAL || move == Move.WALK, false, blocked > 40)) { move = Move.REGAL; age = 0; sync(d); updateParts(d); return; }
        if (move == Move.REGAL || move == Move.WALK) pursue(d); else run(d);
        sync(d); updateParts(d);
    }

    /**
     * Eligible means alive, not removed, in the same level, not allied, and not a creative or
     * spectator player. The entity must also be within 112 blocks of home horizontally (12544 =
     * 112²) and within 160 blocks of the dragon (25600 = 160²).
     */
    private static boolean eligible(EnderDragon d, LivingEntity e) {
        if (e == null || !e.m_6084_() || e.m_213877_() || e.m_9236_() != d.m_9236_() || d.m_7307_(e)) return false;
        if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        BlockPos home = d.m_287165_(); double x = e.m_20185_() - home.m_123341_(), z = e.m_20189_() - home.m_123343_();
        return x * x + z * z <= 12544 && d.m_20280_(e) < 25600;
    }

    /**
     * Starting CLAW, BITE, TAIL, BREATH or COIL notifies support. Every start resets age, the hit
     * records and the beam, locks the current yaw, and snapshots the target's box centre as the
     * breath aim.
     */
    private void begin(EnderDragon d, Move next) {
        if (next == Move.CLAW || next == Move.BITE || next == Move.TAIL || next == Move.BREATH || next == Move.COIL) support.attack();
        move = next; age = 0; hits.clear(); breathHits.clear(); beamActive = false; lockedYaw = d.m_146908_();
        if (d.m_5448_() != null) aim = d.m_5448_().m_20191_().m_82399_();
        if (next != Move.WALK && next != Move.REGAL && next != Move.RECOVER) sound(d, SoundEvents.f_11894_, 2, .6F);
    }

    private void resume(EnderDragon d) { begin(d, Move.RECOVER); }

    /**
     * Does nothing until settle reports the dragon grounded. facing is the cosine between the
     * dragon's forward vector and the flat direction to the target. grouped counts eligible
     * players within 8 blocks of the target (64 = 8²).
     */
    private void pursue(EnderDragon d) {
        LivingEntity target = d.m_5448_(); Vec3 delta = target.m_20182_().m_82546_(d.m_20182_()); double distance = delta.m_165924_();
        if (!settle(d)) return;
        double facing = forward(d.m_146908_()).m_82526_(delta.m_82542_(1, 0, 1).m_82541_()); boolean cover = !d.m_142582_(target);
        int grouped = (int) ((ServerLevel) d.m_9236_()).m_6907_().stream().filter(p -> eligible(d, p) && p.m_20280_(target) < 64).count();
        Move selected = SovereignDragonRules.choose(distance, facing, cover, target.m_20186_() > d.m_20186_() + 8, grouped, d.f_19797_ >= nextClimb, ground, sequence);
        // Rest ticks override the choice with WALK. A summon is tried only when not resting and
        // not heading for a spike.
        if (wait > 0) { wait--; selected = Move.WALK; }
        else if (approach == null && support.beginSummon(d)) { begin(d, Move.SUMMON); return; }
        if (approach != null && d.f_19797_ > approachUntil) approach = null;
        // A CLIMB choice, or arriving within 2.5 blocks (6.25 = 2.5²) of the approach point, runs
        // planClimb. nextClimb is set 40 ticks ahead so a failed plan retries soon. planClimb may
        // set a new approach and return false, and the fallback breathes if the target is within
        // 54 blocks and in sight.
        if (selected == Move.CLIMB || approach != null && d.m_20182_().m_82557_(approach) < 6.25) {
            nextClimb = d.f_19797_ + 40;
            if (planClimb(d)) { nextClimb = d.f_19797_ + LibraryMobCombatConfig.ticks(d, "climbCooldownTicks", 240); ground = 0; sequence++; approach = null; return; }
            selected = distance <= 54 && !cover ? Move.BREATH : Move.WALK;
        }
        if (approach != null) selected = Move.WALK;
        if (selected == Move.WALK) {
            // A close target in sight makes the dragon stand idle rather than walk into it.
            if (distance < 10.0 && !cover && approach == null) { move = Move.REGAL; return; }
            Vec3 dir = (approach == null ? delta : approach.m_82546_(d.m_20182_())).m_82542_(1, 0, 1).m_82541_();
            double speed = enraged
                    ? LibraryMobCombatConfig.value(d, "enragedWalkSpeed", .34) : LibraryMobCombatConfig.value(d, "walkSpeed", .27);
            boolean stepped = false;
            // Try straight ahead first, then widening detours to either side.
            for (double angle : new double[]{0, .45, -.45, .9, -.9, 1.35, -1.35}) {
                Vec3 step = dir.m_82524_((float) angle).m_82490_(speed); Vec3 desired = d.m_20182_().m_82549_(step); Vec3 floor = groundAt(d, desired, 2.0, 2.4);
                if (floor != null && travelClear(d, d.m_20182_(), floor, d.m_146908_(), approach != null ? Move.APPROACH : Move.WALK, age)) { d.m_146884_(floor); face(d, floor.m_82549_(step.m_82490_(10)), 3.0F); stepped = true; break; }
            }
            // A step resets blocked to 0; a failed step adds 1, up to 200. The move becomes WALK
            // or REGAL to match.
            blocked = stepped ? 0 : Math.min(200, blocked + 1); move = stepped ? Move.WALK : Move.REGAL; age++;
            if (stepped && d.f_19797_ % 22 == 0) sound(d, SoundEvents.f_12361_, 2, .5F);
            // After 30 blocked ticks, and when not resting and the target is in sight, the dragon
            // breathes instead of walking.
            if (blocked >= 30 && wait == 0 && !cover) { approach = null; begin(d, Move.BREATH); }
            return;
        }
        // Every move except TAIL starts only once the dragon is nearly aligned (cosine 0.998,
        // about 3.6 degrees). Until then it turns 6 degrees per tick while idle.
        if (selected != Move.TAIL && facing < .998) { face(d, target.m_20182_(), 6.0F); move = Move.REGAL; age = 0; return; }
        if (selected != Move.TAIL) face(d, target.m_20182_(), 10.0F);
        begin(d, selected); sequence++;
    }

    /**
     * Returns true once the dragon is placed. A dragon 12 or more blocks from home, or already
     * standing level on a clear floor, counts as placed. Otherwise it is marked airborne, and one
     * ring scan runs every 21 calls until a spot is found.
     */
    private boolean prepareArrival(EnderDragon d) {
        CompoundTag data = d.getPersistentData(); if (data.m_128471_(ARRIVAL_PLACED)) return true;
        BlockPos home = d.m_287165_(); if (Math.hypot(d.m_20185_() - home.m_123341_(), d.m_20189_() - home.m_123343_()) >= 12.0) { data.m_128379_(ARRIVAL_PLACED, true); return true; }
        Vec3 floor = groundAt(d, d.m_20182_(), 0.2, 2.0);
        if (floor != null && Math.abs(floor.f_82480_ - d.m_20186_()) < 0.1 && arrivalClear(d, d.m_20182_(), d.m_146908_())) { data.m_128379_(ARRIVAL_PLACED, true); return true; }
        d.m_6853_(false);
        if (arrivalRetry > 0) { arrivalRetry--; return false; }
        // Search rings around the fight origin for a clear landing spot facing the center.
        arrivalRetry = 20; Vec3 center = new Vec3(home.m_123341_(), 0.0, home.m_123343_());
        // Tests 64 points: radii 24, 30, 18 and 36, each at 16 angles 22.5 degrees apart. Each
        // column starts from the heightmap top, and the first clear spot wins, facing the centre.
        for (double radius : new double[]{24, 30, 18, 36}) for (int i = 0; i < 16; i++) {
            double angle = i * Math.PI / 8.0, x = center.f_82479_ + Math.cos(angle) * radius, z = center.f_82481_ + Math.sin(angle) * radius;
            BlockPos column = BlockPos.m_274561_(x, d.m_20186_(), z);
            if (!d.m_9236_().m_46805_(column)) continue;
            int y = d.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.m_123341_(), column.m_123343_());
            Vec3 at = groundAt(d, new Vec3(x, y, z), 0.0, 3.0); if (at == null) continue;
            float facing = yaw(center.m_82546_(at));
            if (arrivalClear(d, at, facing)) { d.m_146884_(at); d.m_146922_(facing); d.m_146926_(0); d.f_20885_ = facing; d.f_20883_ = facing; d.m_6853_(true); data.m_128379_(ARRIVAL_PLACED, true); return true; }
        }
        return false;
    }

    /**
     * The torso box and the three REGAL core boxes, rotated to yaw, must all be loaded and pass
     * both level checks.
     */
    private static boolean arrivalClear(EnderDragon d, Vec3 at, float yaw) {
        AABB hull = torso(at); if (!SaltCrabPull.loaded(d, hull) || !d.m_9236_().m_45756_(d, hull) || d.m_9236_().m_46855_(hull)) return false;
        for (int part = 0; part < 3; part++) { Volume core = SovereignDragonMesh.core(Move.REGAL, 0, 0, part); AABB box = posedBox(at, core.center(), core.size(), yaw); if (!SaltCrabPull.loaded(d, box) || !d.m_9236_().m_45756_(d, box) || d.m_9236_().m_46855_(box)) return false; }
        return true;
    }

    /**
     * Snaps to a floor within 0.05 blocks, or to a lower floor within 0.55 blocks when the drop
     * path is clear. For example y 65.3 over a floor at 65.01 snaps. Otherwise it sinks 0.55
     * blocks if clear, and returns whether the dragon is grounded.
     */
    private boolean settle(EnderDragon d) {
        Vec3 floor = groundAt(d, d.m_20182_(), 0.2, 2.0); Move pose = approach != null ? Move.APPROACH : Move.REGAL;
        if (floor != null && (Math.abs(floor.f_82480_ - d.m_20186_()) < 0.05 || floor.f_82480_ <= d.m_20186_() && d.m_20186_() - floor.f_82480_ <= .55 && travelClear(d, d.m_20182_(), floor, d.m_146908_(), pose, 0))) {
            d.m_146884_(floor); d.m_6853_(true); return true;
        }
        Vec3 next = d.m_20182_().m_82520_(0, -.55, 0); if (travelClear(d, d.m_20182_(), next, d.m_146908_(), pose, 0)) d.m_146884_(next); d.m_6853_(false); return false;
    }

    /**
     * Walks spikes nearest first, skipping any farther than 52 blocks or closer than radius + 4.
     * The start lies radius + 18 out from the spike toward the dragon. If the dragon is more than
     * 0.35 blocks from the start, it records approach for 240 ticks and returns false so walking
     * gets there first.
     */
    private boolean planClimb(EnderDragon d) {
        ArrayList<EndSpike> spikes = new ArrayList<>(SpikeFeature.m_66858_((ServerLevel) d.m_9236_())); spikes.sort(Comparator.comparingDouble(s -> d.m_20275_(s.m_66886_(), d.m_20186_(), s.m_66893_())));
        for (EndSpike spike : spikes) {
            Vec3 center = new Vec3(spike.m_66886_(), d.m_20186_(), spike.m_66893_()); double distance = center.m_82554_(d.m_20182_());
            if (distance > 52 || distance < spike.m_66896_() + 4) continue;
            Vec3 outward = d.m_20182_().m_82546_(center).m_82542_(1, 0, 1).m_82541_(); Vec3 start = center.m_82549_(outward.m_82490_(spike.m_66896_() + 18)); start = groundAt(d, start, 3, 4); if (start == null) continue;
            float yaw = yaw(center.m_82546_(start));
            if (start.m_82554_(d.m_20182_()) > .35) { approach = start; approachUntil = d.f_19797_ + 240; return false; }
            // The perch end lies radius + 7.4 out, 7 blocks below the spike top. It must rise more
            // than 5 blocks above the start.
            Vec3 ledge = center.m_82549_(outward.m_82490_(spike.m_66896_() + 7.4)); Vec3 end = new Vec3(ledge.f_82479_, spike.m_66899_() - 7 + .01, ledge.f_82481_);
            if (end.f_82480_ <= start.f_82480_ + 5) continue;
            // The grip block is the block just under the spike top. It must be loaded and of the
            // required block type.
            Vec3 contact = Vec3.m_82512_(new BlockPos(spike.m_66886_(), spike.m_66899_() - 1, spike.m_66893_()));
            if (!d.m_9236_().m_46805_(BlockPos.m_274446_(contact)) || !d.m_9236_().m_8055_(BlockPos.m_274446_(contact)).m_60713_(Blocks.f_50080_)) continue;
            boolean safe = true; Vec3 prev = d.m_20182_();
            // Every climb tick and the later return dive are simulated before committing. Success
            // stores the endpoints, faces the spike and begins COIL.
            for (int i = 1; i <= SovereignDragonRules.duration(Move.CLIMB); i++) {
                Vec3 next = pillarLeap(d.m_20182_(), end, (double) i / SovereignDragonRules.duration(Move.CLIMB));
                if (!travelClear(d, prev, next, yaw, Move.CLIMB, i)) { safe = false; break; }
                prev = next;
            }
            if (!safe || !diveClear(d, end, start, yaw)) continue;
            from = d.m_20182_(); climbBase = from; to = end; grip = contact; landingReady = false; d.m_146922_(yaw); d.f_20885_ = yaw; d.f_20883_ = yaw; begin(d, Move.COIL); return true;
        }
        return false;
    }

    /**
     * Candidates are the target's position, eight offsets 3 and 6 blocks along the axes, then
     * climbBase. The first one that is grounded, at least 4 blocks below the dragon, within 80
     * blocks of it (6400 = 80²), within 95 blocks of home, and dive-clear sets from, to and
     * landingReady.
     */
    private boolean planLanding(EnderDragon d) {
        LivingEntity target = d.m_5448_(); List<Vec3> candidates = new ArrayList<>();
        if (target != null) { Vec3 at = target.m_20182_(); candidates.add(at); for (double[] offset : new double[][]{{3,0},{-3,0},{0,3},{0,-3},{6,0},{-6,0},{0,6},{0,-6}}) candidates.add(at.m_82520_(offset[0], 0, offset[1])); }
        if (climbBase != null) candidates.add(climbBase);
        for (Vec3 desired : candidates) {
            BlockPos p = BlockPos.m_274446_(desired); if (!d.m_9236_().m_46805_(p)) continue; int y = d.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.m_123341_(), p.m_123343_());
            Vec3 end = groundAt(d, new Vec3(desired.f_82479_, y, desired.f_82481_), 1.0, 3.0); if (end == null || end.f_82480_ > d.m_20186_() - 4 || end.m_82557_(d.m_20182_()) > 6400) continue;
            BlockPos home = d.m_287165_(); if (Math.hypot(end.f_82479_ - home.m_123341_(), end.f_82481_ - home.m_123343_()) > 95 || !diveClear(d, d.m_20182_(), end, d.m_146908_())) continue;
            from = d.m_20182_(); to = end; landingReady = true; return true;
        }
        return false;
    }

    /**
     * Position is interpolated with the clamped t. The height offset comes from leapHeight given
     * the raw t.
     */
    public static Vec3 leap(Vec3 a, Vec3 b, double t) { return a.m_165921_(b, SovereignDragonRules.clamp(t)).m_82520_(0, SovereignDragonRules.leapHeight(t), 0); }
    /**
     * The arc height depends on the rise between the endpoints and on t.
     */
    public static Vec3 pillarLeap(Vec3 a, Vec3 b, double t) { return a.m_165921_(b, SovereignDragonRules.clamp(t)).m_82520_(0, SovereignDragonRules.pillarArc(b.f_82480_ - a.f_82480_, t), 0); }
    /**
     * x and z are interpolated, while y comes wholly from diveY.
     */
    public static Vec3 dive(Vec3 a, Vec3 b, double t) { Vec3 p = a.m_165921_(b, SovereignDragonRules.clamp(t)); return new Vec3(p.f_82479_, SovereignDragonRules.diveY(a.f_82480_, b.f_82480_, t), p.f_82481_); }
    /**
     * Simulates each VAULT tick. The yaw blends from startYaw to the dive direction by smooth(i /
     * 8), the same blend run uses, so the check matches the real dive.
     */
    private static boolean diveClear(EnderDragon d, Vec3 start, Vec3 end, float startYaw) {
        float finishYaw = yaw(end.m_82546_(start)); Vec3 previous = start;
        for (int i = 1; i <= SovereignDragonRules.duration(Move.VAULT); i++) {
            Vec3 next = dive(start, end, (double) i / SovereignDragonRules.duration(Move.VAULT));
            float facing = Mth.m_14189_((float) SovereignDragonRules.smooth(i / 8.0), startYaw, finishYaw);
            if (!travelClear(d, previous, next, facing, Move.VAULT, i)) return false;
            previous = next;
        }
        return true;
    }

    private void run(EnderDragon d) {
        // During VAULT the yaw blends from takeoffYaw to lockedYaw. Every other move holds
        // lockedYaw.
        beamActive = false; float facing = move == Move.VAULT ? Mth.m_14189_((float) SovereignDragonRules.smooth((age + 1) / 8.0), takeoffYaw, lockedYaw) : lockedYaw;
        d.m_146922_(facing); d.f_20885_ = facing; d.f_20883_ = facing;
        if (move == Move.SUMMON) {
            if (age == 32) { support.summon(d, 8); sound(d, SoundEvents.f_11894_, 4, .8F); }
        } else if (move == Move.CLIMB) {
            Vec3 next = pillarLeap(from, to, (age + 1.0) / SovereignDragonRules.duration(move));
            // A climb whose path has become blocked aborts to RECOVER.
            if (!travelClear(d, d.m_20182_(), next, lockedYaw, move, age + 1)) { resume(d); return; }
            d.m_146884_(next); d.m_6853_(false); if (age == 0) sound(d, SoundEvents.f_11893_, 3, .7F);
        } else if (move == Move.PERCH) {
            // The landing is planned at perch age 32. Its result is read when the perch ends.
            if (age == 32) { planLanding(d); sound(d, SoundEvents.f_11894_, 3, .55F); }
        } else if (move == Move.VAULT) {
            Vec3 next = dive(from, to, (age + 1.0) / SovereignDragonRules.duration(move));
            if (!travelClear(d, d.m_20182_(), next, facing, move, age + 1)) { landingReady = false; resume(d); return; }
            d.m_146884_(next); d.m_6853_(false);
        } else if (move == Move.RECOVER) settle(d);
        else if (SovereignDragonRules.damaging(move, age)) { if (move == Move.BREATH) breath(d); else melee(d); }
        if (age == 0 && (move == Move.ROAR || move == Move.LAND)) sound(d, SoundEvents.f_11894_, 4, .5F);
        // The move ends when age reaches its duration. The checks below pick the follow-up.
        if (++age < SovereignDragonRules.duration(move)) return;
        if (move == Move.COIL) { from = d.m_20182_(); begin(d, Move.CLIMB); return; }
        if (move == Move.CLIMB) { sound(d, SoundEvents.f_12442_, 3, .5F); begin(d, Move.PERCH); return; }
        if (move == Move.PERCH) {
            // takeoffYaw is read before begin, and lockedYaw is set after it, because begin
            // overwrites lockedYaw with the current yaw.
            if (landingReady) { takeoffYaw = d.m_146908_(); begin(d, Move.VAULT); lockedYaw = yaw(to.m_82546_(from)); } else resume(d);
            return;
        }
        if (move == Move.VAULT) { ground = 0; landingReady = false; d.m_6853_(true); begin(d, Move.LAND); return; }
        // RECOVER ends idle with a betweenRestTicks rest (default 12). Every other finished move
        // goes to RECOVER.
        if (move == Move.RECOVER) { move = Move.REGAL; age = 0; wait = LibraryMobCombatConfig.ticks(d, "betweenRestTicks", 12); }
        else resume(d);
    }

    /**
     * TAIL is handled by tailHit. The strike centre is the claw, head or a point 1 block above the
     * origin for LAND, and it needs line of sight from 4 blocks above the origin. LAND reaches 9
     * blocks measured flat from the entity's feet; other moves reach 3 blocks from its box centre,
     * each widened by half its width. Damage uses the config keyed by the lowercase move name.
     */
    private void melee(EnderDragon d) {
        Pose q = SovereignDragonMesh.pose(move, age, d.f_19797_, false);
        if (move == Move.TAIL) { tailHit(d, q); return; }
        Vec3 center = world(d, move == Move.CLAW ? q.left() : move == Move.BITE ? q.head() : move == Move.TAIL ? q.tail2() : new Point(0, 1, 0));
        if (!line(d, d.m_20182_().m_82520_(0, 4, 0), center)) return;
        double radius = move == Move.LAND ? 9.0 : move == Move.TAIL ? 4.0 : 3.0;
        for (LivingEntity e : d.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius), e -> e != d && eligible(d, e))) {
            if ((move == Move.LAND ? e.m_20182_().m_82546_(center).m_165924_() > radius + e.m_20205_() / 2 : e.m_20191_().m_82399_().m_82554_(center) > radius + e.m_20205_() / 2) || hits.contains(e.m_20148_()) || SaltCrabPull.active(e) || !line(d, center, e.m_20191_().m_82399_())) continue;
            hits.add(e.m_20148_()); e.m_6469_(d.m_269291_().m_269333_(d),
                    (float) LibraryMobCombatConfig.attack(d, move.name().toLowerCase(Locale.ROOT), SovereignDragonRules.damage(move)));
        }
        // Impact sound and particles play once, on the move's fixed impact tick.
        if (age == (move == Move.LAND ? 4 : move == Move.CLAW ? 24 : move == Move.BITE ? 20 : 26)) { sound(d, SoundEvents.f_11913_, 2, .55F); ((ServerLevel) d.m_9236_()).m_8767_(ParticleTypes.f_123799_, center.f_82479_, center.f_82480_, center.f_82481_, 28, radius * .5, .3, radius * .5, .02); }
    }

    private void tailHit(EnderDragon d, Pose pose) {
        // Sample the sweep at sub-tick steps so fast tail motion does not skip targets.
        for (double t : new double[]{Math.max(26, age - 1), age - .5, age}) {
            // The chain runs from a root behind the torso through three tail points. Max(26, …)
            // keeps the first sample from going before tick 26.
            Pose q = SovereignDragonMesh.pose(Move.TAIL, t, d.f_19797_, false); Point[] nodes = {new Point(0, 4.65 + q.lift(), -3.8), q.tail1(), q.tail2(), q.tail3()};
            for (int i = 0; i < 3; i++) {
                Vec3 a = world(d, nodes[i]), b = world(d, nodes[i + 1]), ray = b.m_82546_(a);
                if (!line(d, d.m_20182_().m_82520_(0, 4, 0), a) || !line(d, a, b)) continue;
                for (LivingEntity e : d.m_9236_().m_6443_(LivingEntity.class, new AABB(a, b).m_82400_(2.0), e -> e != d && eligible(d, e))) {
                    if (hits.contains(e.m_20148_()) || SaltCrabPull.active(e)) continue;
                    // u is the clamped projection onto the segment. For example an entity 1 block
                    // off the midpoint of a 4-block segment has u = 0.5 and lies within reach 1.8
                    // plus half its width.
                    Vec3 point = e.m_20191_().m_82399_(); double u = Mth.m_14008_(point.m_82546_(a).m_82526_(ray) / Math.max(1e-6, ray.m_82556_()), 0, 1); Vec3 nearest = a.m_82549_(ray.m_82490_(u));
                    if (point.m_82554_(nearest) > 1.8 + e.m_20205_() / 2 || !line(d, nearest, point)) continue;
                    hits.add(e.m_20148_()); e.m_6469_(d.m_269291_().m_269333_(d),
                            (float) LibraryMobCombatConfig.attack(d, "tail", SovereignDragonRules.damage(Move.TAIL)));
                }
            }
        }
        if (age == 26) sound(d, SoundEvents.f_12317_, 3, .45F);
    }

    /**
     * The beam heads along yaw plus breathSweep, with a vertical slope from the mouth toward the
     * aim height. For example aim 10 blocks lower over 20 horizontal gives slope -0.5 before
     * normalizing. It reaches 58 blocks and stops at the first block hit, and each entity is hit
     * again only after breathHitIntervalTicks (default 12).
     */
    private void breath(EnderDragon d) {
        Vec3 mouth = world(d, SovereignDragonMesh.mouth(move, age, d.f_19797_));
        // Breath needs a clear line from a point inside the neck to the mouth.
        if (!line(d, world(d, new Point(0, 6, 3)), mouth)) return;
        Vec3 facing = forward((float) (d.m_146908_() + SovereignDragonRules.breathSweep(age)));
        double horizontal = Math.max(1.0, aim.m_82546_(mouth).m_165924_());
        Vec3 direction = new Vec3(facing.f_82479_, (aim.f_82480_ - mouth.f_82480_) / horizontal, facing.f_82481_).m_82541_(); Vec3 end = mouth.m_82549_(direction.m_82490_(58));
        if (!SaltCrabPull.loaded(d, new AABB(mouth, end))) return;
        BlockHitResult collision = d.m_9236_().m_45547_(new ClipContext(mouth, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, d));
        if (collision.m_6662_() != HitResult.Type.MISS) end = collision.m_82450_(); Vec3 ray = end.m_82546_(mouth); double length = ray.m_82553_();
        if (length < .01) return; beamActive = true; beamFrom = mouth; beamTo = end;
        if (age % 4 == 0) for (double step = 0; step < length; step += 4.0) { Vec3 p = mouth.m_82549_(ray.m_82490_(step / length)); ((ServerLevel) d.m_9236_()).m_8767_(ParticleTypes.f_123799_, p.f_82479_, p.f_82480_, p.f_82481_, 1, .4, .4, .4, .01); }
        if (age % 12 == 0) sound(d, SoundEvents.f_11896_, 2, .55F);
        for (LivingEntity e : d.m_9236_().m_6443_(LivingEntity.class, new AABB(mouth, end).m_82400_(1.4), e -> e != d && eligible(d, e))) {
            if (d.f_19797_ < breathHits.getOrDefault(e.m_20148_(), 0) || SaltCrabPull.active(e)) continue;
            Vec3 point = e.m_20191_().m_82399_(); double t = Mth.m_14008_(point.m_82546_(mouth).m_82526_(ray) / ray.m_82556_(), 0, 1);
            if (point.m_82557_(mouth.m_82549_(ray.m_82490_(t))) > Math.pow(1.4 + e.m_20205_() / 2, 2) || !line(d, mouth, point)) continue;
            breathHits.put(e.m_20148_(), d.f_19797_ + LibraryMobCombatConfig.ticks(d, "breathHitIntervalTicks", 12));
            e.m_6469_(d.m_269291_().m_269333_(d), (float) LibraryMobCombatConfig.attack(d, "breath", 12.0));
        }
    }

    /**
     * True when the box between the points is loaded and a block-collider ray between them hits
     * nothing.
     */
    private static boolean line(EnderDragon d, Vec3 a, Vec3 b) { return SaltCrabPull.loaded(d, new AABB(a, b)) && d.m_9236_().m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, d)).m_6662_() == HitResult.Type.MISS; }
    /**
     * Yaw 0 faces +Z and yaw 90 faces -X. yaw is the inverse.
     */
    private static Vec3 forward(float yaw) { double a = Math.toRadians(yaw); return new Vec3(-Math.sin(a), 0, Math.cos(a)); }
    private static float yaw(Vec3 v) { return (float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_)); }
    /**
     * Moves the yaw toward the target's yaw by at most speed degrees, and copies it to the head
     * and body yaw.
     */
    private static void face(EnderDragon d, Vec3 target, float speed) { d.m_146922_(Mth.m_14148_(d.m_146908_(), yaw(target.m_82546_(d.m_20182_())), speed)); d.f_20885_ = d.f_20883_ = d.m_146908_(); }
    private static Vec3 world(EnderDragon d, Point p) { Point q = SovereignDragonMesh.rotate(p, d.m_146908_()); return d.m_20182_().m_82520_(q.x(), q.y(), q.z()); }
    /**
     * A 5.8 × 7.6 × 5.8 box starting 0.2 blocks above the feet.
     */
    private static AABB torso(Vec3 p) { return new AABB(p.f_82479_ - 2.9, p.f_82480_ + .2, p.f_82481_ - 2.9, p.f_82479_ + 2.9, p.f_82480_ + 7.8, p.f_82481_ + 2.9); }

    /**
     * Samples the path every 0.5 blocks, so a 3-block move checks 6 points. Paths over 12 blocks
     * (24 samples) are rejected outright. Each sample needs the torso loaded and passing both
     * checks, and the posed core part 0 loaded and collision-free.
     */
    public static boolean travelClear(EnderDragon d, Vec3 a, Vec3 b, float yaw, Move move, int age) {
        int steps = Math.max(1, (int) Math.ceil(a.m_82554_(b) / .5)); if (steps > 24) return false;
        for (int i = 1; i <= steps; i++) {
            Vec3 at = a.m_165921_(b, (double) i / steps); AABB box = torso(at);
            if (!SaltCrabPull.loaded(d, box) || !d.m_9236_().m_45756_(d, box) || d.m_9236_().m_46855_(box)) return false;
            Volume core = SovereignDragonMesh.core(move, age, 0, 0); AABB head = posedBox(at, core.center(), core.size(), yaw);
            if (!SaltCrabPull.loaded(d, head) || !d.m_9236_().m_45756_(d, head)) return false;
        }
        return true;
    }

    /**
     * Scans down from desired.y + up to desired.y - down. It skips unloaded or out-of-range
     * positions, empty collision shapes and blocks holding fluid. The candidate stands 0.01 above
     * the shape top and needs room for the torso.
     */
    private static Vec3 groundAt(EnderDragon d, Vec3 desired, double up, double down) {
        for (int y = Mth.m_14107_(desired.f_82480_ + up); y >= Mth.m_14107_(desired.f_82480_ - down); y--) {
            BlockPos p = BlockPos.m_274561_(desired.f_82479_, y, desired.f_82481_); if (!d.m_9236_().m_46805_(p) || d.m_9236_().m_151570_(p)) continue;
            BlockState state = d.m_9236_().m_8055_(p); VoxelShape shape = state.m_60812_(d.m_9236_(), p);
            if (shape.m_83281_() || !state.m_60819_().m_76178_()) continue;
            Vec3 at = new Vec3(desired.f_82479_, y + shape.m_83297_(Direction.Axis.Y) + .01, desired.f_82481_); AABB box = torso(at);
            if (!SaltCrabPull.loaded(d, box) || !d.m_9236_().m_45756_(d, box)) continue;
            // Require at least three of the four corner feet to rest on something solid.
            int supports = 0;
            // Feet are 0.2-block probes at the ±2 corners, reaching 0.3 blocks below the
            // candidate.
            for (double x : new double[]{-2, 2}) for (double z : new double[]{-2, 2}) {
                AABB foot = new AABB(at.f_82479_ + x - .1, at.f_82480_ - .3, at.f_82481_ + z - .1, at.f_82479_ + x + .1, at.f_82480_, at.f_82481_ + z + .1);
                if (d.m_9236_().m_186434_(d, foot).iterator().hasNext()) supports++;
            }
            if (supports >= 3) return at;
        }
        return null;
    }

    /**
     * Writes the tag read by updateParts and the static readers. ClimbClearance is the height
     * above the climb base, never negative.
     */
    private void sync(EnderDragon d) { CompoundTag t = new CompoundTag(); t.m_128405_("Move", move.ordinal()); t.m_128405_("Age", age); t.m_128379_("Enraged", enraged); t.m_128379_("PillarApproach", approach != null); t.m_128379_("LandingReady", landingReady); t.m_128379_("BeamActive", beamActive); put(t, "BeamFrom", beamFrom); put(t, "BeamTo", beamTo); t.m_128347_("ClimbClearance", climbBase == null ? 0.0 : Math.max(0.0, d.m_20186_() - climbBase.f_82480_)); put(t, "Aim", aim); put(t, "Grip", grip); put(t, "Landing", to); t.m_128365_("Tether", tether.snapshot()); ((SovereignDragonAccess) d).akashic$sovereignState(t); }

    /**
     * Poses the part boxes from the synced tag, using APPROACH while heading for a spike. The
     * first three boxes come from the mesh core volumes. Rotated extents swap with yaw: at yaw 90,
     * size x 2 and z 5 becomes width 5 and depth 2. Old positions are copied into the
     * previous-position fields.
     */
    public static void updateParts(EnderDragon d) {
        CompoundTag t = state(d); Move m = t.m_128471_("PillarApproach") ? Move.APPROACH : move(d); int poseAge = t.m_128451_("Age");
        Pose q = SovereignDragonMesh.pose(m, poseAge, d.f_19797_, m == Move.WALK, t.m_128459_("ClimbClearance"));
        Point[] centers = {q.head(), new Point(0, 7.4, 4.8), new Point(0, 3.9, 0), q.tail1(), q.tail2(), q.tail3(), q.left(), q.right()};
        double[][] dims = {{2.9, 2.2, 5.6}, {3, 4.6, 4}, {5.8, 7.6, 8}, {2.5, 2, 3.4}, {1.8, 1.5, 4}, {1.4, 1.4, 4}, {1.9, 1.6, 2.5}, {1.9, 1.6, 2.5}};
        for (int i = 0; i < 3; i++) { Volume v = SovereignDragonMesh.core(m, poseAge, d.f_19797_, i); centers[i] = v.center(); dims[i] = new double[]{v.size().x(), v.size().y(), v.size().z()}; }
        EnderDragonPart[] parts = d.m_31156_(); for (int i = 0; i < parts.length; i++) { Vec3 old = parts[i].m_20182_(); Vec3 at = world(d, centers[i]); double[] size = dims[i]; parts[i].m_6034_(at.f_82479_, at.f_82480_ - size[1] / 2, at.f_82481_); double a = Math.toRadians(d.m_146908_()); double w = Math.abs(Math.cos(a)) * size[0] + Math.abs(Math.sin(a)) * size[2], z = Math.abs(Math.sin(a)) * size[0] + Math.abs(Math.cos(a)) * size[2]; parts[i].m_20011_(new AABB(at.f_82479_ - w / 2, at.f_82480_ - size[1] / 2, at.f_82481_ - z / 2, at.f_82479_ + w / 2, at.f_82480_ + size[1] / 2, at.f_82481_ + z / 2)); parts[i].f_19854_ = parts[i].f_19790_ = old.f_82479_; parts[i].f_19855_ = parts[i].f_19791_ = old.f_82480_; parts[i].f_19856_ = parts[i].f_19792_ = old.f_82481_; }
    }

    /**
     * Rotates the offset by yaw and builds an axis-aligned box that bounds the rotated extents,
     * using the same formula as updateParts.
     */
    private static AABB posedBox(Vec3 origin, Point center, Point size, float yaw) { Point q = SovereignDragonMesh.rotate(center, yaw); Vec3 at = origin.m_82520_(q.x(), q.y(), q.z()); double a = Math.toRadians(yaw), w = Math.abs(Math.cos(a)) * size.x() + Math.abs(Math.sin(a)) * size.z(), z = Math.abs(Math.sin(a)) * size.x() + Math.abs(Math.cos(a)) * size.z(); return new AABB(at.f_82479_ - w / 2, at.f_82480_ - size.y() / 2, at.f_82481_ - z / 2, at.f_82479_ + w / 2, at.f_82480_ + size.y() / 2, at.f_82481_ + z / 2); }
    /**
     * Plays at the dragon's position in the hostile category. The null player means no one is
     * excluded.
     */
    private static void sound(EnderDragon d, SoundEvent e, float volume, float pitch) { d.m_9236_().m_6263_(null, d.m_20185_(), d.m_20186_(), d.m_20189_(), e, SoundSource.HOSTILE, volume, pitch); }
}
