/*
 * Runs a boss monster whose attacks come from a GeyserPattern state machine. Each server tick it
 * updates the boss bar, drops invalid targets and walks home, lets the tether and support
 * controllers take over, asks the pattern for a new move when ready, runs the current move's hit
 * areas, particles and sounds, and then advances the pattern. begin sets per-move state (aim yaw,
 * origin, geyser points, leap landing) that runMove, runLeap and damage read; the victims set
 * limits each entity to one hit per move. Move, age, pressure, aim, tether and visual data reach
 * clients through synced entity data, and visualState rebuilds a cached view from it.
 */
package net.mcreator.akashiclibrary.boss.geyser;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * tetherActive satisfies BossTetherSource: on the client it reads the synced tether snapshot, on
 * the server it asks the tether controller.
 */
public final class GeyserSalamanderEntity extends Monster implements BossTetherSource {
    /**
     * Serves both as the registered attack damage default and as the value a load migration
     * writes; damage() multiplies the current attack attribute by each move's multiplier.
     */
    private static final double BASE_ATTACK_DAMAGE = 28.72D;
    /**
     * Written into every save; a load that reads a lower value applies the one-time attribute
     * migration in the load method.
     */
    private static final int DAMAGE_TUNING_VERSION = 1;
    /**
     * Holds the ordinal of the pattern's current move; move() clamps it before indexing, so a bad
     * value never throws.
     */
    private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PRESSURE = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> AIM = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Compound with Origin, Geysers, Landing and LeapOutcome entries; publishVisuals always stores
     * a fresh copy, which is what lets visualState detect changes by reference.
     */
    private static final EntityDataAccessor<CompoundTag> VISUALS = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135042_);
    /**
     * Tether controller snapshot; an Age below zero marks the tether as inactive for client reads.
     */
    private static final EntityDataAccessor<CompoundTag> TETHER = SynchedEntityData.m_135353_(GeyserSalamanderEntity.class, EntityDataSerializers.f_135042_);
    /**
     * Client-side view of one attack's markers: origin, up to six geyser points, an optional leap
     * landing and the leap outcome code.
     */
    public record VisualState(Vec3 origin, List<Vec3> geysers, @Nullable Vec3 landing, int leapOutcome) {
    }

    private final GeyserPattern pattern = new GeyserPattern();
    private final BossSupportController support = new BossSupportController();
    private final BossTetherController tether = new BossTetherController();
    /**
     * UUIDs already damaged during the current move; cleared whenever a move starts or ends, so
     * repeated hit checks within one move land only once per entity.
     */
    private final Set<UUID> victims = new HashSet<>();
    /**
     * Floor points picked in begin for a GEYSERS move; each one erupts on its own tick in runMove.
     */
    private final List<Vec3> geysers = new ArrayList<>();
    private final ServerBossEvent bar = new ServerBossEvent(Component.m_237115_("entity.akashic_library.geyser_salamander"),
            BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Set from the boss's position on the first server tick if nothing was loaded, then used as
     * the leash centre and retreat point.
     */
    @Nullable private BlockPos home;
    /**
     * Counts consecutive ticks without a usable target; only the first such tick cancels the
     * encounter, so later idle ticks do not keep resetting state.
     */
    private int withoutTarget;
    private Vec3 attackOrigin = Vec3.f_82478_;
    /**
     * Once set during a CHARGE it stays set for the rest of that move; begin clears it.
     */
    private boolean rushedIntoObstacle;
    @Nullable private Vec3 leapLanding;
    /**
     * Zero while a leap is pending, 1 after a successful landing, -1 after an abort; runLeap and
     * scriptedFlight act only at zero.
     */
    private int leapOutcome;
    /**
     * Tick count before which begin refuses a LEAP; pushed 10 ticks ahead each time a landing
     * cannot be planned.
     */
    private int nextLeapAttempt;
    /**
     * Refreshed every 10 idle ticks from pathfinding and handed to the tether controller, which
     * may use it to decide on tethering.
     */
    private boolean blockedNavigation;
    /**
     * Together with visualCache, lets visualState skip reparsing while the synced tag instance is
     * unchanged.
     */
    @Nullable private CompoundTag lastVisualTag;
    @Nullable private VisualState visualCache;

    public GeyserSalamanderEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21530_();
        this.m_274367_(1.0F);
        // Zeroes the base crit chance from the attributes library when that attribute exists on
        // this entity.
        var critical = this.m_21051_(dev.shadowsoffire.attributeslib.api.ALObjects.Attributes.CRIT_CHANCE.get());
        if (critical != null) critical.m_22100_(0.0D);
    }

    public static AttributeSupplier.Builder attributes() {
        // Attack damage defaults to BASE_ATTACK_DAMAGE; damage() reads that attribute live, so
        // later changes to it rescale every move.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 600.0D).m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22284_, 10.0D).m_22268_(Attributes.f_22279_, 0.22D).m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22278_, 0.9D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 16.0F));
        // Retaliation has priority over seeking the nearest player, so whoever last hurt the boss
        // becomes the target first.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MOVE, 0);
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(PRESSURE, 0);
        this.f_19804_.m_135372_(AIM, 0.0F);
        this.f_19804_.m_135372_(VISUALS, new CompoundTag());
        // Starts the synced tether with Age -1 so clients read it as inactive until the server
        // sends its first snapshot.
        CompoundTag inactive = new CompoundTag();
        inactive.m_128405_("Age", -1);
        this.f_19804_.m_135372_(TETHER, inactive);
    }

    /**
     * An ordinal above the last Move maps to the last one and a negative ordinal maps to the
     * first.
     */
    public GeyserPattern.Move move() { return GeyserPattern.Move.values()[Mth.m_14045_(this.f_19804_.m_135370_(MOVE), 0, GeyserPattern.Move.values().length - 1)]; }
    public int moveAge() { return this.f_19804_.m_135370_(AGE); }
    public int pressure() { return this.f_19804_.m_135370_(PRESSURE); }
    public float attackYaw() { return this.f_19804_.m_135370_(AIM); }
    /**
     * Compares health to max health times a configurable fraction; with the default 0.5 and 600
     * max health, the boss is enraged at 300 health or less.
     */
    public boolean enraged() { return this.m_21223_() <= this.m_21233_() * LibraryMobCombatConfig.value(this, "enrageHealthFraction", 0.50D); }
    public int pendingGeysers() { return this.geysers.size(); }
    public boolean exposed() { return this.move() == GeyserPattern.Move.VENTING; }
    /**
     * Clients cannot see the controller, so they use the synced snapshot's Age, where 0 or more
     * means active.
     */
    @Override public boolean tetherActive() { return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(TETHER).m_128451_("Age") >= 0 : this.tether.active(); }
    public CompoundTag tetherVisual() { return this.f_19804_.m_135370_(TETHER); }

    /**
     * Rebuilds only when the synced tag is a different instance from the last one parsed, relying
     * on publishVisuals and clearVisuals always storing new tags. An empty tag yields the boss's
     * own position as origin, no markers, no landing and outcome 0.
     */
    public VisualState visualState() {
        CompoundTag data = this.f_19804_.m_135370_(VISUALS);
        if (data != this.lastVisualTag || this.visualCache == null) {
            Vec3 origin = data.m_128441_("Origin") ? point(data.m_128469_("Origin")) : this.m_20182_();
            List<Vec3> markers = new ArrayList<>();
            // Type 10 is the NBT compound tag id, so only compound entries are read, and at most
            // six of them become markers.
            var list = data.m_128437_("Geysers", 10);
            for (int index = 0; index < Math.min(6, list.size()); index++) markers.add(point(list.m_128728_(index)));
            @Nullable Vec3 landing = data.m_128441_("Landing") ? point(data.m_128469_("Landing")) : null;
            this.visualCache = new VisualState(origin, List.copyOf(markers), landing, data.m_128451_("LeapOutcome"));
            this.lastVisualTag = data;
        }
        return this.visualCache;
    }

    private static Vec3 point(CompoundTag tag) { return new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")); }
    /**
     * Inverse of the reader above: writes X, Y and Z as doubles that point(CompoundTag) reads
     * back.
     */
    private static CompoundTag point(Vec3 point) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("X", point.f_82479_);
        tag.m_128347_("Y", point.f_82480_);
        tag.m_128347_("Z", point.f_82481_);
        return tag;
    }
    /**
     * Packs the current attack state into a new tag; Landing is left out when no leap is planned,
     * so clients read it back as null.
     */
    private void publishVisuals() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Origin", point(this.attackOrigin));
        ListTag marks = new ListTag();
        this.geysers.forEach(point -> marks.add(point(point)));
        tag.m_128365_("Geysers", marks);
        if (this.leapLanding != null) tag.m_128365_("Landing", point(this.leapLanding));
        tag.m_128405_("LeapOutcome", this.leapOutcome);
        // Storing a copy gives the tracker and visualState a new instance, so the change is always
        // seen.
        this.f_19804_.m_135381_(VISUALS, tag.m_6426_());
    }

    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    @Override public boolean m_6040_() { return true; }
    @Override public boolean m_6785_(double distance) { return false; }

    /**
     * Players are added to the boss bar when this hook fires for them and removed again by the
     * paired hook, so only tracking players see it.
     */
    @Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); this.bar.m_6543_(player); }
    @Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); this.bar.m_6539_(player); }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Releases the tether, summoned support and per-move collections and empties the boss bar
        // before the entity leaves the level.
        this.tether.cancel(this);
        this.support.clear();
        this.geysers.clear();
        this.victims.clear();
        this.bar.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Resets every move and tether state before death handling, so no pending attack or tether
        // outlives the boss.
        this.cancelEncounter();
        this.bar.m_7706_();
        super.m_6667_(source);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only while VENTING is incoming damage scaled, by a configurable factor defaulting to
        // 1.35; for example a 20-point hit becomes 27.
        return super.m_6469_(source, this.exposed() ? (float) (amount * LibraryMobCombatConfig.value(this, "exposedDamageMultiplier", 1.35F)) : amount);
    }

    @Override
    public void m_7023_(Vec3 input) {
        // During a planned leap runLeap moves the body directly, so normal travel is skipped and
        // velocity zeroed to keep physics from adding to the arc.
        if (!this.m_9236_().f_46443_ && this.scriptedFlight()) {
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(input);
    }

    // While airborne during a planned leap, position is driven by runLeap instead of normal travel.
    private boolean scriptedFlight() {
        // Only a leap that is still pending counts as airborne; a landed or aborted leap hands
        // control back to normal travel.
        if (!this.m_6084_() || this.leapLanding == null || this.leapOutcome != 0) return false;
        GeyserPattern.Move move = this.pattern.move();
        return GeyserLeap.airborne(move, this.pattern.age());
    }

    @Override
    public void m_8119_() {
        // Halting tether movement before the inherited update makes that update run with
        // navigation stopped and zero movement inputs.
        if (!this.m_9236_().f_46443_ && this.tether.active()) this.stopTetherMovement();
        super.m_8119_();
        // Everything below runs only on the server and only while the boss is alive.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;
        if (this.home == null) this.home = this.m_20183_();
        // Progress is the health fraction clamped to the range 0 to 1, so overheal or negative
        // health cannot break the bar.
        this.bar.m_142711_(Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0F, 1.0F));
        this.bar.m_6451_(this.enraged() ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.YELLOW);
        this.bar.m_6456_(Component.m_237110_("boss.akashic_library.geyser.status", this.m_5446_(), this.pattern.pressure()));

        // When this check is true the encounter is cancelled on every tick and no targeting or
        // attacks run.
        if (this.m_21525_()) {
            this.cancelEncounter();
            return;
        }

        LivingEntity target = this.m_5448_();
        // The target is dropped when invalid or when the boss has strayed more than 48 blocks from
        // home, compared as squared distance against 2304.
        if (target == null || !this.validTarget(target) || this.m_20238_(Vec3.m_82512_(this.home)) > 48.0D * 48.0D) {
            this.m_6710_(null);
            this.withoutTarget++;
            if (this.withoutTarget == 1) this.cancelEncounter();
            // When more than 5 blocks from home it walks back, re-issuing the path only once every
            // 20 ticks.
            if (this.m_20238_(Vec3.m_82512_(this.home)) > 5.0D * 5.0D && this.f_19797_ % 20 == 0) {
                this.f_21344_.m_26519_(this.home.m_123341_() + 0.5D, this.home.m_123342_(), this.home.m_123343_() + 0.5D, 0.80D);
            }
            this.syncPattern();
            return;
        }
        this.withoutTarget = 0;
        this.support.tick(this, 1);
        // The tether controller sees whether the pattern is ready, whether it is vulnerable and
        // whether pathing is blocked; its snapshot is synced every tick whatever it decides.
        boolean tethered = this.tether.tick(this, this.pattern.ready(), this.pattern.vulnerable(), this.blockedNavigation);
        this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
        if (tethered) {
            this.stopTetherMovement();
            this.syncPattern();
            return;
        }

        if (this.pattern.ready()) {
            Vec3 delta = target.m_20182_().m_82546_(this.m_20182_());
            Vec3 horizontal = new Vec3(delta.f_82479_, 0.0D, delta.f_82481_);
            // Facing is the dot product of the unit direction to the target with the boss's
            // forward vector, from 1 in front to -1 behind; it defaults to 1 when the target is
            // almost straight above or below.
            double facing = horizontal.m_82556_() < 1.0E-3D ? 1.0D : horizontal.m_82541_().m_82526_(forward(this.m_146908_()));
            // A summon wins when the pattern allows one and the support controller accepts it;
            // otherwise the pattern picks using distance, facing, line of sight, enrage and a
            // random number from 0 to 999.
            GeyserPattern.Move chosen = this.pattern.canSummon() && this.support.beginSummon(this) ? GeyserPattern.Move.SUMMON : this.pattern.choose(horizontal.m_82553_(), facing, this.m_142582_(target), this.enraged(), this.f_19796_.m_188503_(1000));
            // begin can still refuse a LEAP, leaving the pattern ready to choose again next tick.
            if (chosen != GeyserPattern.Move.IDLE) this.begin(chosen, target);
        }

        if (this.pattern.move() == GeyserPattern.Move.IDLE) {
            if (this.f_19797_ % 10 == 0) {
                boolean reachable = this.f_21344_.m_5624_(target, 1.0D);
                // Pathing counts as blocked when the target is unreachable, there is no path, or
                // the path cannot reach its end.
                this.blockedNavigation = !reachable || this.f_21344_.m_26570_() == null || !this.f_21344_.m_26570_().m_77403_();
            }
            this.m_21563_().m_24960_(target, 10.0F, 10.0F);
        } else {
            // While any move runs, pathing stops and body, head and yaw are pinned to the synced
            // aim, so attacks fire in the direction chosen in begin.
            this.f_21344_.m_26573_();
            this.m_146922_(this.attackYaw());
            this.f_20885_ = this.attackYaw();
            this.f_20883_ = this.attackYaw();
            if (this.pattern.move() == GeyserPattern.Move.SUMMON) {
                this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
                // Support minions spawn at a single point of the SUMMON move, age 32.
                if (this.pattern.age() == 32) this.support.summon(this, 1);
            } else this.runMove();
        }

        // When the pattern's tick reports true, all per-move state is cleared, published as empty
        // visuals, and horizontal drift is stopped.
        if (this.pattern.tick(this.enraged())) {
            this.geysers.clear();
            this.victims.clear();
            this.leapLanding = null;
            this.leapOutcome = 0;
            this.clearVisuals();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        }
        this.syncPattern();
    }

    private boolean validTarget(LivingEntity target) {
        // Requires a living, present target in the same level, not allied, within 40 blocks
        // (squared 1600), and not a creative or spectator player.
        return target != null && target.m_6084_() && !target.m_213877_() && target.m_9236_() == this.m_9236_()
                && !this.m_7307_(target) && this.m_20280_(target) < 40.0D * 40.0D
                && (!(target instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));
    }

    private void begin(GeyserPattern.Move move, LivingEntity target) {
        // A LEAP that cannot be planned leaves the pattern untouched and retries no sooner than 10
        // ticks later.
        if (move == GeyserPattern.Move.LEAP && this.f_19797_ < this.nextLeapAttempt) return;
        @Nullable Vec3 landing = move == GeyserPattern.Move.LEAP ? this.planLeap(target) : null;
        if (move == GeyserPattern.Move.LEAP && landing == null) {
            this.nextLeapAttempt = this.f_19797_ + 10;
            return;
        }
        // TAIL keeps the current facing because its hit cone points backward; other moves aim at
        // the target. A target straight along +Z gives atan2(0, positive) = 0 degrees, matching
        // forward(0) = (0, 0, 1); one along +X gives -90 degrees, and forward(-90) = (1, 0, 0).
        float yaw = move == GeyserPattern.Move.TAIL ? this.m_146908_() : (float) (Math.atan2(-(target.m_20185_() - this.m_20185_()), target.m_20189_() - this.m_20189_()) * 180.0D / Math.PI);
        this.f_19804_.m_135381_(AIM, yaw);
        this.m_146922_(yaw);
        this.f_20885_ = yaw;
        this.f_20883_ = yaw;
        this.attackOrigin = this.m_20182_();
        this.victims.clear();
        this.geysers.clear();
        this.rushedIntoObstacle = false;
        this.leapLanding = landing;
        this.leapOutcome = 0;
        this.pattern.begin(move);
        // Every move except a summon informs the support controller that an attack has started.
        if (move != GeyserPattern.Move.SUMMON) this.support.attack();

        // Geysers form rows of three around the target: across is index mod 3 minus 1 (-1, 0, 1)
        // times 2.2 blocks sideways, and depth is index / 3 times 2.8 blocks forward. Four geysers
        // give one full row plus one at -2.2 in the second row; six fill both rows. Points with no
        // floor are dropped, so fewer may erupt.
        if (move == GeyserPattern.Move.GEYSERS) {
            Vec3 forward = forward(yaw);
            Vec3 side = new Vec3(forward.f_82481_, 0.0D, -forward.f_82479_);
            int count = this.enraged() ? 6 : 4;
            for (int index = 0; index < count; index++) {
                int across = index % 3 - 1;
                int depth = index / 3;
                Vec3 estimate = target.m_20182_().m_82549_(side.m_82490_(across * 2.2D)).m_82549_(forward.m_82490_(depth * 2.8D));
                Vec3 floor = this.floorNear(estimate);
                if (floor != null) this.geysers.add(floor);
            }
        }
        this.publishVisuals();
        this.sound(SoundEvents.f_11937_, 1.0F, move == GeyserPattern.Move.ERUPTION ? 0.45F : 0.75F);
        if (move == GeyserPattern.Move.CHARGE || move == GeyserPattern.Move.LEAP || move == GeyserPattern.Move.ERUPTION) {
            this.sound(SoundEvents.f_12363_, 0.85F, move == GeyserPattern.Move.ERUPTION ? 0.65F : 0.85F);
        }
        this.syncPattern();
    }

    private void syncPattern() {
        // Mirrors the pattern's move, age and pressure into synced data so clients animate from
        // the server's state.
        this.f_19804_.m_135381_(MOVE, this.pattern.move().ordinal());
        this.f_19804_.m_135381_(AGE, this.pattern.age());
        this.f_19804_.m_135381_(PRESSURE, this.pattern.pressure());
    }

    /**
     * Returns the boss to a neutral state: tether released and synced, support cleared, pattern
     * reset, attack collections and visuals emptied, pathing stopped, leap cooldown cleared and
     * horizontal motion zeroed.
     */
    public void cancelEncounter() {
        this.tether.cancel(this);
        this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
        this.blockedNavigation = false;
        this.support.clear();
        this.pattern.reset();
        this.geysers.clear();
        this.victims.clear();
        this.clearVisuals();
        this.f_21344_.m_26573_();
        this.leapLanding = null;
        this.leapOutcome = 0;
        this.nextLeapAttempt = 0;
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        this.syncPattern();
    }

    private void stopTetherMovement() {
        this.f_21344_.m_26573_();
        // Targets the move control at the current position with zero speed and zeroes the movement
        // inputs, so nothing pushes the body while it is tethered; vertical velocity is kept so
        // gravity still acts.
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
        this.m_7910_(0.0F);
        this.m_21570_(0.0F);
        this.m_21564_(0.0F);
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
    }

    private static Vec3 forward(float yaw) {
        // Minecraft yaw convention: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        double radians = Math.toRadians(yaw);
        return new Vec3(-Math.sin(radians), 0.0D, Math.cos(radians));
    }

    private void runMove() {
        GeyserPattern.Move move = this.pattern.move();
        int age = this.pattern.age();
        // Horizontal velocity is zeroed every tick except during the active phase of a CHARGE,
        // which sets its own motion.
        if (move != GeyserPattern.Move.CHARGE || !this.pattern.active()) this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        Vec3 forward = forward(this.attackYaw());
        // Mouth point is 0.9 blocks up and 1.7 blocks along the aim; STEAM particles come from it.
        Vec3 mouth = this.m_20182_().m_82520_(0.0D, 0.9D, 0.0D).m_82549_(forward.m_82490_(1.7D));

        // VENTING shows only steam and returns early: it has no windup cue, no hits and no active
        // phase handling here.
        if (move == GeyserPattern.Move.VENTING) {
            if (age % 5 == 0) this.particles(ParticleTypes.f_123796_, this.m_20182_().m_82520_(0.0D, 2.1D, 0.0D), 4, 0.40D, 0.10D, 0.40D, 0.025D);
            return;
        }
        if (age < move.windup) {
            if (age % 5 == 0) this.particles(ParticleTypes.f_123796_, this.m_20182_().m_82520_(0.0D, 2.0D, 0.0D), 2, 0.25D, 0.05D, 0.25D, 0.010D);
            // The warning sound plays 10 ticks before the windup ends, only for ERUPTION and
            // GEYSERS.
            if ((move == GeyserPattern.Move.ERUPTION || move == GeyserPattern.Move.GEYSERS) && age == move.windup - 10) this.sound(SoundEvents.f_11776_, 0.80F, 0.65F);
        }
        if (move == GeyserPattern.Move.GEYSERS) {
            // Each geyser erupts 6 ticks after the previous one.
            for (int index = 0; index < this.geysers.size(); index++) {
                Vec3 point = this.geysers.get(index);
                // With a windup of W ticks and four points, eruptions fall on ages W, W+6, W+12
                // and W+18.
                int eruption = move.windup + index * 6;
                if (age == eruption) {
                    this.particles(ParticleTypes.f_123796_, point.m_82520_(0.0D, 3.8D, 0.0D), 9, 0.40D, 0.50D, 0.40D, 0.07D);
                    this.particles(ParticleTypes.f_123769_, point.m_82520_(0.0D, 1.0D, 0.0D), 18, 0.45D, 0.70D, 0.45D, 0.10D);
                    this.soundAt(point, SoundEvents.f_11917_, 1.40F, 0.65F);
                    this.soundAt(point, SoundEvents.f_11913_, 0.40F, 1.35F);
                    // Each column is 2.3 blocks wide and 4 tall from the floor point; because
                    // victims is shared across the move, an entity hit by one geyser is not hit by
                    // later ones.
                    this.hitArea(new net.minecraft.world.phys.AABB(point.f_82479_ - 1.15D, point.f_82480_, point.f_82481_ - 1.15D, point.f_82479_ + 1.15D, point.f_82480_ + 4.0D, point.f_82481_ + 1.15D), point.m_82520_(0.0D, 0.4D, 0.0D), 1.05F, 0.0D, 0.35D);
                }
            }
        }
        // From here on only the pattern's active phase matters; firstActive marks its opening tick
        // for one-shot hits and sounds.
        if (!this.pattern.active()) return;
        if (this.pattern.firstActive()) this.sound(SoundEvents.f_12357_, 0.90F, 0.65F);
        switch (move) {
            case BITE -> {
                if (this.pattern.firstActive()) {
                    // Minimum dot 0.65 limits the bite to roughly 49 degrees either side of the
                    // aim within 3.4 blocks.
                    this.cone(forward, 3.4D, 0.65D, 1.0F, 0.45D);
                    this.sound(SoundEvents.f_12316_, 1.10F, 0.70F);
                }
            }
            case TAIL -> {
                if (this.pattern.firstActive()) {
                    // Uses the reversed aim with a minimum dot of -0.15, so the sweep covers the
                    // rear and reaches slightly past each side, about 99 degrees from straight
                    // back.
                    this.cone(forward.m_82548_(), 4.2D, -0.15D, 1.1F, 0.80D);
                    this.particles(ParticleTypes.f_123766_, this.m_20182_().m_82546_(forward.m_82490_(2.0D)).m_82520_(0.0D, 0.5D, 0.0D), 1, 0.0D, 0.0D, 0.0D, 0.0D);
                    this.sound(SoundEvents.f_12317_, 1.40F, 0.60F);
                }
            }
            case STEAM -> {
                if (age % 3 == 0) {
                    this.particles(ParticleTypes.f_123796_, mouth, 2, 0.12D, 0.12D, 0.12D, 0.025D);
                    // Re-checks every third tick with a 10-block cone of about 37 degrees either
                    // side, but victims still limits each entity to one hit for the whole move.
                    this.cone(forward, 10.0D, 0.80D, 0.9F, 0.20D);
                }
                if (age % 8 == 0) this.sound(SoundEvents.f_11937_, 1.0F, 0.55F);
            }
            case CHARGE -> {
                if (age % 4 == 0) {
                    this.sound(SoundEvents.f_12361_, 0.95F, 0.70F);
                    this.particles(ParticleTypes.f_123796_, this.m_20182_().m_82546_(forward.m_82490_(1.6D)).m_82520_(0.0D, 0.2D, 0.0D), 4, 0.7D, 0.1D, 0.25D, 0.025D);
                }
                // A horizontal collision ends the rush for the rest of the move.
                if (this.f_19862_) this.rushedIntoObstacle = true;
                if (!this.rushedIntoObstacle) {
                    Vec3 motion = forward.m_82490_(0.65D);
                    // The probe rounds each axis of the aim to its sign; a yaw of 30 gives forward
                    // (-0.5, 0, 0.87) and a probe offset of (-4, 0, 4). An unloaded position there
                    // stops the charge rather than running into it.
                    if (!this.m_9236_().m_46805_(this.m_20183_().m_7918_((int) Math.signum(forward.f_82479_) * 4, 0, (int) Math.signum(forward.f_82481_) * 4))) {
                        this.rushedIntoObstacle = true;
                    } else {
                        this.m_20334_(motion.f_82479_, this.m_20184_().f_82480_, motion.f_82481_);
                        // The hit box is the body box stretched along this tick's 0.65-block
                        // motion and inflated by 0.2.
                        this.hitArea(this.m_20191_().m_82369_(motion).m_82400_(0.2D), this.m_146892_(), 1.2F, 0.0D, 0.70D);
                    }
                }
                if (this.rushedIntoObstacle) this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            }
            case LEAP -> this.runLeap();
            case ERUPTION -> {
                if (this.pattern.firstActive()) {
                    this.particles(ParticleTypes.f_123796_, this.attackOrigin.m_82520_(0.0D, 3.0D, 0.0D), 24, 2.0D, 0.7D, 2.0D, 0.10D);
                    this.particles(ParticleTypes.f_123769_, this.attackOrigin.m_82520_(0.0D, 1.0D, 0.0D), 30, 2.0D, 0.5D, 2.0D, 0.2D);
                    this.sound(SoundEvents.f_11913_, 1.80F, 0.60F);
                    this.sound(SoundEvents.f_11917_, 1.80F, 0.55F);
                    // The 15 by 15 box is narrowed by the 7.5-block radius check in hitArea, so
                    // corners of the box are not hit.
                    this.hitArea(new net.minecraft.world.phys.AABB(this.attackOrigin.f_82479_ - 7.5D, this.attackOrigin.f_82480_ - 0.2D, this.attackOrigin.f_82481_ - 7.5D, this.attackOrigin.f_82479_ + 7.5D, this.attackOrigin.f_82480_ + 4.0D, this.attackOrigin.f_82481_ + 7.5D), this.attackOrigin.m_82520_(0.0D, 1.0D, 0.0D), 1.30F, 7.5D, 1.0D);
                }
            }
            default -> {
            }
        }
    }

    private void cone(Vec3 forward, double range, double minimumDot, float multiplier, double knockback) {
        // Candidates come from a box widened by the range horizontally and 2 vertically, then are
        // filtered by distance measured from a point 0.8 above the boss's feet.
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(range, 2.0D, range))) {
            Vec3 relative = living.m_20191_().m_82399_().m_82546_(this.m_20182_().m_82520_(0.0D, 0.8D, 0.0D));
            double distance = Math.sqrt(relative.f_82479_ * relative.f_82479_ + relative.f_82481_ * relative.f_82481_);
            if (distance > range || Math.abs(relative.f_82480_) > 2.4D) continue;
            // The angle test is skipped at near-zero distance, so an entity standing at the boss's
            // centre is always in the cone.
            if (distance > 0.001D && new Vec3(relative.f_82479_, 0.0D, relative.f_82481_).m_82490_(1.0D / distance).m_82526_(forward) < minimumDot) continue;
            // Damage uses the boss's eye position as the origin for the line-of-sight check.
            this.damage(living, this.m_146892_(), multiplier, knockback);
        }
    }

    private void hitArea(net.minecraft.world.phys.AABB box, Vec3 origin, float multiplier, double maxRadius, double knockback) {
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            // A maxRadius of 0 disables the radial filter; otherwise horizontal distance from
            // origin must be within the radius, compared squared.
            if (maxRadius > 0.0D && living.m_20182_().m_82546_(origin).m_165925_() > maxRadius * maxRadius) continue;
            this.damage(living, origin, multiplier, knockback);
        }
    }

    private void damage(LivingEntity target, Vec3 origin, float multiplier, double knockback) {
        // Other salamanders, support minions, allies, dead targets, entities already hit this move
        // and creative or spectator players are never damaged.
        if (!this.m_6084_() || target == this || target instanceof GeyserSalamanderEntity || target instanceof BossSupportEntity || !target.m_6084_()
                || this.m_7307_(target) || this.victims.contains(target.m_20148_())
                || (target instanceof Player player && (player.m_7500_() || player.m_5833_()))) return;
        // A block collider between the origin and the target's centre stops the hit.
        HitResult blocked = this.m_9236_().m_45547_(new ClipContext(origin, target.m_20191_().m_82399_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blocked.m_6662_() != HitResult.Type.MISS) return;
        // The victim is recorded before hurting, so even a rejected hit is not retried during the
        // same move.
        this.victims.add(target.m_20148_());
        // Damage is the config value keyed by the lower-case move name, defaulting to attack
        // damage times the multiplier; with the base attack, an ERUPTION hit defaults to 28.72
        // times 1.3, about 37.3.
        float damage = (float) LibraryMobCombatConfig.attack(this, this.pattern.move().name().toLowerCase(Locale.ROOT),
                (float) this.m_21133_(Attributes.f_22281_) * multiplier);
        // Knockback applies only when the hurt call succeeds; passing the boss-minus-target offset
        // pushes the target away from the boss.
        if (target.m_6469_(this.m_269291_().m_269333_(this), damage)) target.m_147240_(knockback, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
    }

    @Nullable private Vec3 planLeap(LivingEntity target) {
        // Leaps start only from the ground, only at a valid target, and only when it is at least 4
        // blocks away horizontally (squared 16).
        if (!this.m_20096_() || !this.validTarget(target)) return null;
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 horizontal = new Vec3(toTarget.f_82479_, 0.0D, toTarget.f_82481_);
        if (horizontal.m_82556_() < 16.0D) return null;
        // Leads the target by eight ticks of its horizontal velocity, capped at 3 blocks, then
        // stops 1.4 blocks short along the approach line.
        Vec3 lead = target.m_20184_().m_82542_(1.0D, 0.0D, 1.0D).m_82490_(8.0D);
        if (lead.m_82553_() > 3.0D) lead = lead.m_82541_().m_82490_(3.0D);
        Vec3 desired = target.m_20182_().m_82549_(lead).m_82546_(horizontal.m_82541_().m_82490_(1.4D));
        Vec3 delta = desired.m_82546_(this.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        // Horizontal reach is capped at 18 blocks; a target 30 blocks east standing still gives
        // 28.6 east, shortened to 18.
        if (delta.m_82553_() > 18.0D) {
            delta = delta.m_82541_().m_82490_(18.0D);
            desired = this.m_20182_().m_82549_(delta);
        }
        Vec3 landing = this.floorNear(desired);
        // The landing floor must be within 4 blocks of the boss's height and 18.75 blocks
        // horizontally, leaving room for floorNear snapping to a block centre.
        if (landing == null || Math.abs(landing.f_82480_ - this.m_20186_()) > 4.0D || landing.m_82546_(this.m_20182_()).m_165924_() > 18.75D) return null;

        // Sweep the bounding box along the whole arc so the leap cannot clip through terrain.
        net.minecraft.world.phys.AABB current = this.m_20191_();
        Vec3 previous = this.m_20182_();
        // Checks each tick of the leap's active phase: the box is moved to the previous arc point
        // and stretched to the next, and every step must lie in loaded chunks with no collision.
        for (int step = 1; step <= GeyserPattern.Move.LEAP.active; step++) {
            Vec3 next = arc(this.m_20182_(), landing, step / (double) GeyserPattern.Move.LEAP.active);
            net.minecraft.world.phys.AABB swept = current.m_82383_(previous.m_82546_(this.m_20182_())).m_82369_(next.m_82546_(previous));
            if (!this.loaded(swept) || !this.m_9236_().m_45756_(this, swept)) return null;
            previous = next;
        }
        return landing;
    }

    private static Vec3 arc(Vec3 start, Vec3 end, double progress) {
        // Delegates the curve shape to GeyserLeap, so planLeap's sweep and runLeap's motion follow
        // the same path.
        GeyserLeap.Point point = GeyserLeap.at(new GeyserLeap.Point(start.f_82479_, start.f_82480_, start.f_82481_),
                new GeyserLeap.Point(end.f_82479_, end.f_82480_, end.f_82481_), progress);
        return new Vec3(point.x(), point.y(), point.z());
    }

    private boolean loaded(net.minecraft.world.phys.AABB box) {
        // Converts block coordinates to chunk coordinates by shifting right 4; a box spanning x
        // 15.5 to 17.2 checks chunks 0 and 1.
        for (int x = Mth.m_14107_(box.f_82288_) >> 4; x <= Mth.m_14107_(box.f_82291_) >> 4; x++) {
            for (int z = Mth.m_14107_(box.f_82290_) >> 4; z <= Mth.m_14107_(box.f_82293_) >> 4; z++) {
                if (!this.m_9236_().m_46805_(new BlockPos(x * 16, Mth.m_14107_(box.f_82289_), z * 16))) return false;
            }
        }
        // The box must also lie between the level's minimum build height and its maximum.
        return box.f_82289_ >= this.m_9236_().m_141937_() && box.f_82292_ < this.m_9236_().m_151558_();
    }

    private void abortLeap() {
        // A -1 outcome stops runLeap and scriptedFlight for the rest of the move and is published
        // so clients can show the abort.
        this.leapOutcome = -1;
        this.m_20256_(Vec3.f_82478_);
        this.publishVisuals();
    }

    private void runLeap() {
        if (this.leapLanding == null || this.leapOutcome != 0) return;
        // Uses age + 1 so the position reached is where the arc should be at the end of this tick.
        double progress = GeyserLeap.progress(this.pattern.age() + 1);
        Vec3 target = arc(this.attackOrigin, this.leapLanding, progress);
        Vec3 movement = target.m_82546_(this.m_20182_());
        net.minecraft.world.phys.AABB sweep = this.m_20191_().m_82369_(movement);
        // A step longer than 2 blocks, or one entering unloaded chunks or colliding, aborts the
        // leap instead of moving.
        if (movement.m_82553_() > 2.0D || !this.loaded(sweep) || !this.m_9236_().m_45756_(this, sweep)) {
            this.abortLeap();
            return;
        }
        this.m_6478_(MoverType.SELF, movement);
        this.m_20256_(Vec3.f_82478_);
        // Fall distance is reset each arc step, so the scripted descent builds none up.
        this.f_19789_ = 0.0F;
        // Ending more than 0.1 blocks (squared 0.01) from the arc point means something blocked
        // the move, so the leap is aborted.
        if (this.m_20182_().m_82557_(target) > 0.01D) {
            this.abortLeap();
            return;
        }
        if (this.pattern.age() % 3 == 0) this.particles(ParticleTypes.f_123796_, this.m_20182_().m_82520_(0.0D, 0.5D, 0.0D), 5, 0.5D, 0.2D, 0.5D, 0.04D);
        // Landing checks and the impact run only once progress reaches 1.
        if (progress < 1.0D) return;
        // Abort if there is no ground directly beneath the landing spot.
        net.minecraft.world.phys.AABB support = this.m_20191_().m_165897_(0.15D, 0.0D, 0.15D).m_82386_(0.0D, -0.08D, 0.0D);
        if (this.m_9236_().m_45756_(this, support)) {
            this.abortLeap();
            return;
        }
        // A successful landing sets outcome 1, marks the boss on the ground, publishes it and hits
        // everything within 2.6 blocks horizontally.
        this.leapOutcome = 1;
        this.m_6853_(true);
        this.publishVisuals();
        this.sound(SoundEvents.f_11917_, 1.5F, 0.65F);
        this.sound(SoundEvents.f_11913_, 0.65F, 1.1F);
        this.particles(ParticleTypes.f_123769_, this.m_20182_().m_82520_(0.0D, 0.4D, 0.0D), 24, 1.6D, 0.25D, 1.6D, 0.1D);
        double radius = 2.6D;
        this.hitArea(new net.minecraft.world.phys.AABB(this.m_20185_() - radius, this.m_20186_() - 0.2D, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 3.0D, this.m_20189_() + radius), this.m_20182_().m_82520_(0.0D, 0.5D, 0.0D), 1.0F, radius, 0.55D);
    }

    @Nullable private Vec3 floorNear(Vec3 around) {
        // Returns null when the chunk at the point is unloaded.
        BlockPos center = BlockPos.m_274446_(around);
        if (!this.m_9236_().m_46805_(center)) return null;
        // Scans from 3 blocks above to 5 below, top down, and takes the first block with a
        // collision shape whose block above has none; positions outside build height are skipped.
        // The result is the top face centre plus 0.02.
        for (int step = 3; step >= -5; step--) {
            BlockPos floor = center.m_7918_(0, step, 0);
            if (this.m_9236_().m_151570_(floor) || this.m_9236_().m_8055_(floor).m_60812_(this.m_9236_(), floor).m_83281_()
                    || !this.m_9236_().m_8055_(floor.m_7494_()).m_60812_(this.m_9236_(), floor.m_7494_()).m_83281_()) continue;
            return new Vec3(floor.m_123341_() + 0.5D, floor.m_123342_() + 1.02D, floor.m_123343_() + 0.5D);
        }
        return null;
    }

    private void particles(SimpleParticleType type, Vec3 position, int count, double dx, double dy, double dz, double speed) {
        // Particles are sent only through a server level; on any other level the call does
        // nothing.
        if (this.m_9236_() instanceof ServerLevel server) server.m_8767_(type, position.f_82479_, position.f_82480_, position.f_82481_, count, dx, dy, dz, speed);
    }

    private void sound(SoundEvent event, float volume, float pitch) { this.soundAt(this.m_20182_(), event, volume, pitch); }

    private void soundAt(Vec3 position, SoundEvent event, float volume, float pitch) {
        // A null player means the sound plays for everyone nearby in the hostile category.
        this.m_9236_().m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, event, SoundSource.HOSTILE, volume, pitch);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the tuning version, pressure and home are saved; home is stored as a packed long.
        tag.m_128405_("GeyserDamageTuning", DAMAGE_TUNING_VERSION);
        tag.m_128405_("GeyserPressure", this.pattern.pressure());
        if (this.home != null) tag.m_128356_("GeyserHome", this.home.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Older saves carry the previous default attack and crit values; migrate them once.
        var attack = this.m_21051_(Attributes.f_22281_);
        // Migration needs both an older tuning version and an exact match with the old default, so
        // an attack of 12.0 becomes 28.72 while a changed value such as 15 is kept.
        if (tag.m_128451_("GeyserDamageTuning") < DAMAGE_TUNING_VERSION && attack != null
                && Double.compare(attack.m_22115_(), 12.0D) == 0) {
            attack.m_22100_(BASE_ATTACK_DAMAGE);
        }
        var critical = this.m_21051_(dev.shadowsoffire.attributeslib.api.ALObjects.Attributes.CRIT_CHANCE.get());
        if (tag.m_128451_("GeyserDamageTuning") < DAMAGE_TUNING_VERSION && critical != null
                && Double.compare(critical.m_22115_(), 0.05D) == 0) {
            critical.m_22100_(0.0D);
        }
        // After load, everything except pressure and home starts fresh: the pattern resets with
        // the restored pressure, and the tether, support, attack collections, leap state and
        // visuals are cleared.
        this.pattern.reset();
        this.pattern.restorePressure(tag.m_128451_("GeyserPressure"));
        this.tether.cancel(this);
        this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
        this.blockedNavigation = false;
        this.support.clear();
        this.home = tag.m_128441_("GeyserHome") ? BlockPos.m_122022_(tag.m_128454_("GeyserHome")) : null;
        this.victims.clear();
        this.geysers.clear();
        this.leapLanding = null;
        this.leapOutcome = 0;
        this.clearVisuals();
        this.syncPattern();
    }

    /**
     * An empty tag makes visualState show the boss's own position with no markers, no landing and
     * outcome 0.
     */
    private void clearVisuals() { this.f_19804_.m_135381_(VISUALS, new CompoundTag()); }
}
