/*
 * Runs a boss mob's combat as a server-side state machine and mirrors it to clients through synced
 * entity data. On each server update it first checks that the encounter still holds (a 48-block
 * leash from home, support activity and the m_21525_ flag). It then lets the tether controller
 * take the turn, or pursues the target and picks a move, or advances the current move by its age
 * counter. Moves store from/end/mark positions that publish() writes into VISUAL, while sync()
 * copies the state, age and tether snapshot. cancelEncounter() resets all of this when the target
 * changes, when the boss leaves range, dies or is removed, and when it is loaded.
 */
package net.mcreator.akashiclibrary.boss.mothman;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class MothmanEntity extends Monster implements BossTetherSource {
    /**
     * MOVE holds the Move ordinal and AGE the tick count within that move. Only sync() and
     * cancelEncounter() write them, so clients see the same timeline the server runs.
     */
    private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(MothmanEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(MothmanEntity.class, EntityDataSerializers.f_135028_);
    /**
     * VISUAL carries the From/End/Mark positions from publish(). TETHER carries the tether
     * controller's snapshot, and an "Age" below zero there means the tether is inactive.
     */
    private static final EntityDataAccessor<CompoundTag> VISUAL = SynchedEntityData.m_135353_(MothmanEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<CompoundTag> TETHER = SynchedEntityData.m_135353_(MothmanEntity.class, EntityDataSerializers.f_135042_);

    private final BossSupportController support = new BossSupportController();
    private final BossTetherController tether = new BossTetherController();
    /**
     * UUIDs already hit in the current strike window. change() clears the set, and each claw swipe
     * clears it too, so one strike hits each target at most once.
     */
    private final Set<UUID> victims = new HashSet<>();
    private final ServerBossEvent bar = new ServerBossEvent(
        Component.m_237115_("entity.akashic_library.mothman"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * The target this encounter was set up for. Any other value from m_5448_(), including null,
     * resets the whole encounter.
     */
    private LivingEntity encounterTarget;
    /**
     * Non-null only while area() is inside a designated swoop damage call. onSlamParried()
     * compares against it, so a parry only counts during that call.
     */
    private LivingEntity parryVictim;
    /**
     * Set to the block position at the first server update and persisted. Straying more than 48
     * blocks from it (2304 squared) cancels the encounter.
     */
    private BlockPos home;
    private MothmanCombat.Move state = MothmanCombat.Move.PURSUE;
    private int age;
    /**
     * Ticks pursue() counts down before it may choose a move. It starts at the initial rest, is
     * set to the shorter rest after each move, and is set to 8 after a failed choice.
     */
    private int wait = LibraryMobCombatConfig.ticks("akashic_library:mothman", "initialRestTicks", 24);
    /**
     * Counts attacks chosen so far. It drives the claw, claw, veil rotation for close range.
     */
    private int sequence;
    private int nextPath;
    private boolean failedPath;
    /**
     * The yaw fixed by face() when a move starts. It is reapplied every tick the move runs, so the
     * boss cannot turn mid-attack.
     */
    private float lockedYaw;
    /**
     * These three positions default to zero vectors until a move sets them. begin() sets all three
     * to the current position, because its moves stay in place.
     */
    private Vec3 from = Vec3.f_82478_;
    private Vec3 end = Vec3.f_82478_;
    private Vec3 mark = Vec3.f_82478_;

    public MothmanEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21530_();
        this.m_274367_(1.1f);
        // Sets the base crit chance to 0 only when the entity has that attribute.
        AttributeInstance crit = this.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());
        if (crit != null) {
            crit.m_22100_(0.0);
        }
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 600.0)
            .m_22268_(Attributes.f_22281_, 28.72)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22279_, 0.29)
            .m_22268_(Attributes.f_22277_, 32.0)
            .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // Retaliation against attackers ranks ahead of picking the nearest player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MOVE, 0);
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(VISUAL, new CompoundTag());
        // The tether tag starts with Age -1, so clients read the tether as inactive until the
        // server syncs a real snapshot.
        CompoundTag off = new CompoundTag();
        off.m_128405_("Age", -1);
        this.f_19804_.m_135372_(TETHER, off);
    }

    public MothmanCombat.Move move() {
        // Clamps the synced ordinal into range. An out-of-range value maps to the first or last
        // move instead of throwing.
        return MothmanCombat.Move.values()[Mth.m_14045_(this.f_19804_.m_135370_(MOVE), 0, MothmanCombat.Move.values().length - 1)];
    }

    public int moveAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public CompoundTag visual() {
        return this.f_19804_.m_135370_(VISUAL);
    }

    public CompoundTag tetherVisual() {
        return this.f_19804_.m_135370_(TETHER);
    }

    public boolean exposed() {
        return move() == MothmanCombat.Move.STAGGER;
    }

    @Override
    public boolean tetherActive() {
        // Clients cannot see the controller, so they infer its state from the synced tag's Age.
        // The server asks the controller directly.
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(TETHER).m_128451_("Age") >= 0 : this.tether.active();
    }

    public int supportCount() {
        return this.support.count();
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_5997_(double x, double y, double z) {
    }

    @Override
    public void m_7023_(Vec3 input) {
        // In the airborne phase of a move, velocity is zeroed because moveSafely() positions the
        // boss directly. Free movement is allowed only while pursuing with no active tether.
        // Otherwise horizontal velocity is dropped but vertical velocity is kept, and the entity
        // moves with zero input.
        if (MothmanCombat.airborne(this.move(), this.moveAge()) && !this.m_21525_()) {
            this.m_20256_(Vec3.f_82478_);
        } else if (this.move() == MothmanCombat.Move.PURSUE && !this.tetherActive()) {
            super.m_7023_(input);
        } else {
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
            super.m_7023_(Vec3.f_82478_);
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Keeps the boss bar audience matched to the players this entity is sent to.
        this.bar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bar.m_6539_(player);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Clears the tether, supports and boss bar players before super handles death, so nothing
        // outlives the encounter.
        this.cancelEncounter();
        this.bar.m_7706_();
        super.m_6667_(source);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        this.cancelEncounter();
        this.bar.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is raised only while STAGGER is active. For example, 100 damage becomes 135 with
        // the default multiplier of 1.35.
        return super.m_6469_(source, this.exposed() ? (float) (amount * LibraryMobCombatConfig.value(this, "exposedDamageMultiplier", 1.35)) : amount);
    }

    public void cancelEncounter() {
        // The tether is cancelled first so its snapshot is already inactive when sync() runs at
        // the end. The VISUAL reset and sync() let clients see a plain PURSUE at age 0.
        this.tether.cancel(this);
        this.support.clear();
        this.victims.clear();
        this.parryVictim = null;
        this.encounterTarget = null;
        this.state = MothmanCombat.Move.PURSUE;
        this.nextPath = 0;
        this.sequence = 0;
        this.age = 0;
        this.wait = LibraryMobCombatConfig.ticks("akashic_library:mothman", "initialRestTicks", 24);
        this.failedPath = false;
        this.m_20256_(Vec3.f_82478_);
        this.f_21344_.m_26573_();
        this.f_19804_.m_135381_(VISUAL, new CompoundTag());
        this.sync();
    }

    private void sync() {
        // Writes the current state, age and tether snapshot each time. Unchanged values simply
        // repeat.
        this.f_19804_.m_135381_(MOVE, this.state.ordinal());
        this.f_19804_.m_135381_(AGE, this.age);
        this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
    }

    private void change(MothmanCombat.Move nextMove) {
        // Every transition stops navigation and restarts the age counter and the hit set, so each
        // move's timeline starts at 0.
        this.f_21344_.m_26573_();
        this.state = nextMove;
        this.age = 0;
        this.victims.clear();
        this.sync();
    }

    private void resume() {
        this.change(MothmanCombat.Move.PURSUE);
        // The pause after a move is shorter than the initial rest (10 ticks versus 24 by default).
        this.wait = LibraryMobCombatConfig.ticks("akashic_library:mothman", "betweenRestTicks", 10);
        this.f_19804_.m_135381_(VISUAL, new CompoundTag());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only a living server-side entity runs combat logic. Clients just read the synced data.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) {
            return;
        }
        if (this.home == null) {
            this.home = this.m_20183_();
        }
        this.bar.m_142711_(Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0f, 1.0f));
        // Aborts when m_21525_ holds, when support is inactive, or when the boss is beyond the
        // 48-block leash. It cancels only if there is something to reset, which avoids rewriting
        // synced data every tick.
        if (this.m_21525_() || !BossSupportController.active(this) || this.m_20238_(Vec3.m_82512_(this.home)) > 2304.0) {
            if (this.encounterTarget != null || this.state != MothmanCombat.Move.PURSUE || this.tether.active() || this.support.count() > 0) {
                this.cancelEncounter();
            }
            if (!this.m_21525_()) {
                this.m_6710_(null);
            }
            return;
        }

        LivingEntity target = this.m_5448_();
        if (this.encounterTarget != target) {
            this.cancelEncounter();
            this.encounterTarget = target;
        }
        this.support.tick(this, 7);
        // A true result from the tether controller uses up the whole turn: navigation stops and
        // neither pursuit nor the current move advances.
        if (this.tether.tick(this, this.state == MothmanCombat.Move.PURSUE, this.exposed(), this.failedPath)) {
            this.f_21344_.m_26573_();
            this.sync();
            return;
        } else if (this.state == MothmanCombat.Move.PURSUE) {
            this.pursue(target);
        } else {
            // While a move runs, the body, head and rotation are pinned to lockedYaw each tick.
            this.m_146922_(this.lockedYaw);
            this.f_20883_ = this.f_20885_ = this.lockedYaw;
            this.runMove();
        }
        this.sync();
    }

    private void pursue(LivingEntity target) {
        // The path to the target is recomputed at most every 8 ticks. failedPath records whether
        // navigation refused, and that value feeds the tether controller.
        if (this.f_19797_ >= this.nextPath) {
            this.nextPath = this.f_19797_ + 8;
            this.failedPath = !this.f_21344_.m_5624_(target, 1.18);
        }
        if (this.wait > 0) {
            this.wait--;
        } else if (this.m_20096_() && !this.m_20069_() && this.m_142582_(target)) {
            // Summoning takes priority. Otherwise range decides: 4 to 16 blocks tries a swoop,
            // under 4 gives claw or veil, and a swoop that fails its checks falls through to the
            // 8-tick wait.
            if (this.support.beginSummon(this)) {
                this.begin(MothmanCombat.Move.SUMMON, target);
            } else {
                double distance = this.m_20270_(target);
                if (distance >= 4.0 && distance <= 16.0 && this.planSwoop(target)) {
                    this.support.attack();
                    this.sequence++;
                } else if (distance < 4.0) {
                    // The rotation checks sequence % 3 before incrementing it. Values 0, 1 and 2
                    // give CLAW, CLAW and VEIL, and the pattern repeats.
                    this.begin(this.sequence++ % 3 == 2 ? MothmanCombat.Move.VEIL : MothmanCombat.Move.CLAW, target);
                } else {
                    this.wait = 8;
                }
            }
        }
    }

    private boolean planSwoop(LivingEntity target) {
        // Uses only the horizontal offset, so the range checks ignore height difference.
        Vec3 flat = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        double distance = flat.m_82553_();
        if (distance < 3.5 || distance > 16.0 || !this.m_20096_() || !SaltCrabPull.safe(this, this.m_20182_())) {
            return false;
        }
        // Lands 1.7 blocks short of the target on the boss's side. For a target 10 blocks east,
        // the landing spot is 8.3 blocks east, searched up to 4 blocks up or down for a floor.
        Vec3 destination = this.floor(target.m_20182_().m_82546_(flat.m_82541_().m_82490_(1.7)), 4);
        if (destination == null || Math.abs(destination.f_82480_ - this.m_20186_()) > 4.0) {
            return false;
        }
        Vec3 previous = this.m_20182_();
        // Samples the flight curve at 16 points. Each hop must be at most 1.8 blocks and
        // collision-free, the same limits moveSafely() enforces when the swoop actually runs.
        for (int i = 1; i <= 16; i++) {
            Vec3 next = vector(MothmanCombat.flight(point(this.m_20182_()), point(destination), i / 16.0));
            if (previous.m_82554_(next) > 1.8 || !this.clearPath(previous, next)) {
                return false;
            }
            previous = next;
        }
        this.from = this.m_20182_();
        this.end = destination;
        this.face(target.m_20182_());
        // The strike mark is the horizontal midpoint of the left and right SWOOP anchors at age
        // 40, added to the landing spot and placed at the landing height.
        this.mark = this.end.m_82549_(vector(MothmanCombat.anchor(true, MothmanCombat.Move.SWOOP, 40.0, -this.lockedYaw)
            .add(MothmanCombat.anchor(false, MothmanCombat.Move.SWOOP, 40.0, -this.lockedYaw)).scale(0.5))).m_82542_(1.0, 0.0, 1.0).m_82520_(0.0, this.end.f_82480_, 0.0);
        this.change(MothmanCombat.Move.SWOOP);
        this.publish();
        this.sound(SoundEvents.f_12230_, 1.0f, 0.6f);
        return true;
    }

    private void begin(MothmanCombat.Move move, LivingEntity target) {
        // Summoning is not reported to support as an attack, while every other move is.
        if (move != MothmanCombat.Move.SUMMON) {
            this.support.attack();
        }
        this.face(target.m_20182_());
        this.from = this.end = this.m_20182_();
        this.mark = this.m_20182_();
        this.change(move);
        this.publish();
        this.sound(SoundEvents.f_12227_, 0.8f, 0.7f);
    }

    private void runMove() {
        switch (this.state) {
            case SUMMON -> {
                // Supports spawn at age 32, and the move ends at 56.
                if (this.age == 32) {
                    this.support.summon(this, 7);
                }
                if (++this.age >= 56) {
                    this.resume();
                }
            }
            case SWOOP -> {
                if (this.age >= 16 && this.age < 32) {
                    // During ages 16 to 31 the curve parameter is (age - 15) / 16, so age 31 gives
                    // 1 and the boss lands exactly at end. Any blocked step aborts the swoop.
                    Vec3 next = vector(MothmanCombat.flight(point(this.from), point(this.end), (this.age - 16 + 1) / 16.0));
                    if (!this.moveSafely(next)) {
                        this.resume();
                        return;
                    }
                    if (this.age == 31) {
                        // Rechecks the landing spot on the final step, then marks the boss as
                        // grounded.
                        if (!SaltCrabPull.safe(this, this.m_20182_())) {
                            this.resume();
                            return;
                        }
                        this.m_6853_(true);
                    }
                }
                if (this.age == 40) {
                    // The age-40 strike is the only designated one, so it opens the parry window.
                    this.area(this.mark, 2.0, 1.0, true);
                    // A parry during the damage call switches the state to STAGGER. Returning here
                    // keeps the swoop from playing its sound or advancing the new move's age.
                    if (this.state != MothmanCombat.Move.SWOOP) {
                        return;
                    }
                    this.sound(SoundEvents.f_12316_, 1.2f, 0.65f);
                }
                if (++this.age >= 60) {
                    this.resume();
                }
            }
            case CLAW -> {
                // Two swipes, left at age 16 and right at age 34, each with its own hit set. The
                // move ends at 54.
                if (this.age == 16 || this.age == 34) {
                    this.victims.clear();
                    boolean left = this.age == 16;
                    Vec3 at = this.m_20182_().m_82549_(vector(MothmanCombat.anchor(left, MothmanCombat.Move.CLAW, this.age, -this.lockedYaw)));
                    this.area(at, 1.35, 0.8, false);
                    this.sound(SoundEvents.f_12317_, 1.0f, 0.7f);
                }
                if (++this.age >= 54) {
                    this.resume();
                }
            }
            case VEIL -> {
                if (this.age == 24) {
                    // A single ring of radius 3.4 centered on the boss at age 24, at 0.75 times
                    // attack damage. The move ends at 48.
                    this.area(this.m_20182_(), 3.4, 0.75, false);
                    this.sound(SoundEvents.f_12230_, 1.6f, 0.55f);
                }
                if (++this.age >= 48) {
                    this.resume();
                }
            }
            case STAGGER -> {
                if (this.age < 8) {
                    // For the first 8 ticks the boss slides 0.07 blocks per tick opposite its
                    // horizontal look direction, about 0.56 blocks in total, but only onto
                    // positions that pass the safety check.
                    Vec3 next = this.m_20182_().m_82549_(this.m_20156_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(-0.07));
                    if (SaltCrabPull.safe(this, next)) {
                        this.moveSafely(next);
                    }
                }
                // The stagger lasts 40 ticks, followed by 16 ticks of RECOVER before pursuit
                // resumes.
                if (++this.age >= 40) {
                    this.change(MothmanCombat.Move.RECOVER);
                }
            }
            case RECOVER -> {
                if (++this.age >= 16) {
                    this.resume();
                }
            }
            default -> {
            }
        }
    }

    private void area(Vec3 at, double radius, double factor, boolean designated) {
        // The query box reaches 1.2 below and 3 above the point. The exact test below is
        // horizontal only.
        for (LivingEntity target : this.m_9236_().m_6443_(
            LivingEntity.class,
            new AABB(at.m_82520_(-radius, -1.2, -radius), at.m_82520_(radius, 3.0, radius)),
            this::attackable)) {
            AABB b = target.m_20191_();
            // Measures from the closest point of the target's box, so wide targets count if any
            // part overlaps. With radius 2, a box whose edge is 1.5 east of the point is hit.
            double dx = Mth.m_14008_(at.f_82479_, b.f_82288_, b.f_82291_) - at.f_82479_;
            double dz = Mth.m_14008_(at.f_82481_, b.f_82290_, b.f_82293_) - at.f_82481_;
            if (dx * dx + dz * dz > radius * radius || this.victims.contains(target.m_20148_()) || SaltCrabPull.active(target)) {
                continue;
            }
            Vec3 origin = at.m_82520_(0.0, 0.5, 0.0);
            // Needs clear block sight from the boss's eyes to a point 0.5 above the strike center,
            // and from there to the target's center.
            if (!this.ray(this.m_146892_(), origin) || !this.ray(origin, b.m_82399_())) {
                continue;
            }
            this.victims.add(target.m_20148_());
            this.parryVictim = designated ? target : null;
            MothmanCombat.Move before = this.state;
            try {
                // Damage is the configured attack for the move's lowercase name, from base attack
                // damage times the factor. For CLAW that base is 28.72 × 0.8 = 22.976.
                target.m_6469_(this.m_269291_().m_269333_(this), (float) LibraryMobCombatConfig.attack(
                    this, this.state.name().toLowerCase(Locale.ROOT), this.m_21133_(Attributes.f_22281_) * factor));
            } finally {
                // Cleared in finally, so the parry window closes even if the damage call throws.
                this.parryVictim = null;
            }
            // Stops if the hit changed the move (a parry) or killed the boss, so remaining targets
            // are not struck under the wrong state.
            if (this.state != before || !this.m_6084_()) {
                return;
            }
        }
    }

    private boolean attackable(LivingEntity entity) {
        // Excludes the boss itself, dead or removed entities, allies, support entities, any tether
        // source, and creative or spectator players.
        return entity != this && entity.m_6084_() && !entity.m_213877_() && !this.m_7307_(entity)
            && !(entity instanceof BossSupportEntity) && !(entity instanceof BossTetherSource)
            && (!(entity instanceof Player player) || !player.m_7500_() && !player.m_5833_());
    }

    public void onSlamParried(ServerPlayer player) {
        // Accepts only the designated swoop victim, in the same level, exactly at the age-40
        // strike. Since parryVictim is set only inside that damage call, the parry must arrive
        // during it.
        if (this.m_9236_().f_46443_ || !this.m_6084_() || this.parryVictim != player || player.m_9236_() != this.m_9236_()
            || this.state != MothmanCombat.Move.SWOOP || this.age != 40) {
            return;
        }
        this.change(MothmanCombat.Move.STAGGER);
        this.publish();
        this.sound(SoundEvents.f_12346_, 1.2f, 0.7f);
    }

    private boolean ray(Vec3 start, Vec3 finish) {
        // The segment's area must be loaded, and the ray must miss every block collider. Fluids
        // are ignored.
        return SaltCrabPull.loaded(this, new AABB(start, finish).m_82400_(0.05)) && this.m_9236_().m_45547_(new ClipContext(start, finish, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    private Vec3 floor(Vec3 desired, int range) {
        // Scans from range blocks above the desired point down to range below, skipping positions
        // the level rejects and blocks that are empty or hold fluid. It returns the first safe
        // spot 0.01 above a block's collision top, or null.
        BlockPos base = BlockPos.m_274446_(desired);
        for (int dy = range; dy >= -range; dy--) {
            BlockPos pos = base.m_7918_(0, dy, 0);
            if (!this.m_9236_().m_46805_(pos) || this.m_9236_().m_151570_(pos)) {
                continue;
            }
            BlockState block = this.m_9236_().m_8055_(pos);
            VoxelShape shape = block.m_60812_(this.m_9236_(), pos);
            if (shape.m_83281_() || !block.m_60819_().m_76178_()) {
                continue;
            }
            Vec3 at = new Vec3(desired.f_82479_, pos.m_123342_() + shape.m_83297_(Direction.Axis.Y) + 0.01, desired.f_82481_);
            if (SaltCrabPull.safe(this, at)) {
                return at;
            }
        }
        return null;
    }

    private boolean clearPath(Vec3 start, Vec3 finish) {
        // Rejects non-finite endpoints and segments longer than 24 blocks before sampling.
        if (!Double.isFinite(finish.m_82556_()) || start.m_82554_(finish) > 24.0) {
            return false;
        }
        Vec3 delta = finish.m_82546_(start);
        // Samples every 0.2 blocks, including both ends. A 1.0-block segment gives 5 steps and 6
        // sampled boxes.
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() / 0.2));
        for (int i = 0; i <= steps; i++) {
            // Each sample is the boss's own box moved to that point and shrunk by 0.001, so merely
            // touching a surface does not count as a collision.
            AABB box = this.m_20191_().m_82383_(start.m_82549_(delta.m_82490_(i / (double) steps)).m_82546_(this.m_20182_())).m_82406_(0.001);
            if (!SaltCrabPull.loaded(this, box.m_82400_(0.03)) || !this.m_9236_().m_45756_(this, box) || this.m_9236_().m_46855_(box)) {
                return false;
            }
        }
        return true;
    }

    private boolean moveSafely(Vec3 next) {
        Vec3 delta = next.m_82546_(this.m_20182_());
        // Enforces the same 1.8-block step limit as planning. Any refusal sets failedPath for the
        // tether controller.
        if (delta.m_82553_() > 1.8 || !this.clearPath(this.m_20182_(), next)) {
            this.failedPath = true;
            return false;
        }
        this.m_6478_(MoverType.SELF, delta);
        this.m_20256_(Vec3.f_82478_);
        // Movement is placed by hand, so velocity and fall distance are reset and leftover
        // momentum or fall damage cannot build up.
        this.f_19789_ = 0.0f;
        if (delta.f_82480_ > 0.001) {
            this.m_6853_(false);
        }
        // Succeeds only if the move lands within about 0.03 blocks (squared distance under 0.001)
        // of the requested point.
        boolean ok = this.m_20182_().m_82557_(next) < 0.001;
        if (!ok) {
            this.failedPath = true;
        }
        return ok;
    }

    private void face(Vec3 at) {
        Vec3 delta = at.m_82546_(this.m_20182_());
        // Yaw is atan2(-dx, dz) in degrees. A point due +z gives 0, and a point due +x gives -90.
        this.lockedYaw = (float) Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_));
        this.m_146922_(this.lockedYaw);
        this.f_20883_ = this.f_20885_ = this.lockedYaw;
    }

    private void publish() {
        CompoundTag tag = new CompoundTag();
        write(tag, "From", this.from);
        write(tag, "End", this.end);
        write(tag, "Mark", this.mark);
        this.f_19804_.m_135381_(VISUAL, tag);
    }

    /**
     * Stores a vector as X/Y/Z doubles under the key. read() is the inverse that clients use on
     * the VISUAL tag.
     */
    private static void write(CompoundTag tag, String key, Vec3 position) {
        CompoundTag value = new CompoundTag();
        value.m_128347_("X", position.f_82479_);
        value.m_128347_("Y", position.f_82480_);
        value.m_128347_("Z", position.f_82481_);
        tag.m_128365_(key, value);
    }

    public static Vec3 read(CompoundTag tag, String key) {
        CompoundTag value = tag.m_128469_(key);
        return new Vec3(value.m_128459_("X"), value.m_128459_("Y"), value.m_128459_("Z"));
    }

    private static MothmanMesh.Point point(Vec3 position) {
        return MothmanMesh.p(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    private static Vec3 vector(MothmanMesh.Point point) {
        return new Vec3(point.x(), point.y(), point.z());
    }

    private void sound(SoundEvent sound, float volume, float pitch) {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.home != null) {
            // Home is stored as a packed long and only once it has been set.
            tag.m_128356_("MothmanHome", this.home.m_121878_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Combat state is not persisted: loading resets the encounter. When no home was saved,
        // home stays null and is set again at the next server update.
        this.cancelEncounter();
        this.home = tag.m_128441_("MothmanHome") ? BlockPos.m_122022_(tag.m_128454_("MothmanHome")) : null;
    }

}
