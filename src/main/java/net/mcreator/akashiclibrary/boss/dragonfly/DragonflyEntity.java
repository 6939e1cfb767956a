/*
 * Runs a flying boss that circles its current target, alternating a curved dive attack with a
 * five-shot ranged volley, and summons supports through BossSupportController. The server-side
 * update (m_8119_) drives a state machine over DragonflyCombat.Move, and each branch moves the
 * body itself through moveToward or moveSafely, which collision-check every step with clearPath.
 * State, state age, pitch, bank, the published curve points and the tether snapshot are written
 * into synced entity data, which the client-side accessors read back for rendering. A parry during
 * the dive's damage call sends the boss to FALL and then DOWN, where it takes extra damage.
 * Leaving home range, losing the target or removal cancels the encounter and resets everything to
 * ORBIT.
 */
package net.mcreator.akashiclibrary.boss.dragonfly;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportProjectile;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class DragonflyEntity extends Monster implements BossTetherSource {
	/**
	 * Synced ordinal of the current Move. move() clamps it so an out-of-range value still maps to
	 * a valid constant.
	 */
	private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> BANK = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * Curve points (From, Control, End, Aim) published by publish() for the current dive, turn or
	 * sap. It is reset to an empty tag whenever the boss returns to orbit.
	 */
	private static final EntityDataAccessor<CompoundTag> VISUAL = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135042_);
	/**
	 * Snapshot from BossTetherController. An "Age" below zero is read on the client as an inactive
	 * tether.
	 */
	private static final EntityDataAccessor<CompoundTag> TETHER = SynchedEntityData.m_135353_(
			DragonflyEntity.class, EntityDataSerializers.f_135042_);
	private final BossSupportController support = new BossSupportController();
	private final BossTetherController tether = new BossTetherController();
	/**
	 * Projectiles spawned by sap(). They are discarded when the boss is pulled, parried or the
	 * encounter is cancelled.
	 */
	private final List<BossSupportProjectile> shots = new ArrayList<>();
	/**
	 * UUIDs already struck during the current dive, so each entity takes dive damage at most once
	 * per pass.
	 */
	private final Set<UUID> victims = new HashSet<>();
	private final ServerBossEvent bar = new ServerBossEvent(
			Component.m_237115_("entity.akashic_library.azure_predator"),
			BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
	/**
	 * Target that the current encounter state belongs to. Any change of target cancels and
	 * restarts the encounter.
	 */
	private LivingEntity encounterTarget;
	/**
	 * Set only for the duration of the dive's damage call, so onDiveParried can tell that the
	 * defender is the entity being hit right now.
	 */
	private LivingEntity parryVictim;
	/**
	 * Spawn anchor that is captured on the first server update. It is persisted, and the 48-block
	 * leash is measured from it.
	 */
	private BlockPos home;
	private int age;
	/**
	 * Ticks of orbiting before the first attack plan. resumeOrbit replaces it with the shorter
	 * betweenRestTicks value, 32 by default.
	 */
	private int orbitWait = LibraryMobCombatConfig.ticks(
			"akashic_library:azure_predator", "initialRestTicks", 48);
	/**
	 * Parity chooses the next attack. Even values try a dive first, while odd values go straight
	 * to the volley.
	 */
	private int sequence;
	private int nextPlan;
	/**
	 * Game tick before which orbit() will not retry a tether landing. Each attempt pushes it 80
	 * ticks ahead.
	 */
	private int landingRetry;
	private double angle;
	private double groundY;
	/**
	 * True when the last flight step could not reach its goal. It is passed to the tether tick.
	 */
	private boolean flightBlocked;
	/**
	 * Control points of the current quadratic dive curve, or the turn curve together with
	 * turnControl.
	 */
	private Vec3 from = Vec3.f_82478_;
	private Vec3 control = Vec3.f_82478_;
	private Vec3 end = Vec3.f_82478_;
	private Vec3 turnControl = Vec3.f_82478_;
	private Vec3 aim = Vec3.f_82478_;
	/**
	 * Target floor point for LAND and FALL. It is null when none has been found.
	 */
	private Vec3 landing;
	private DragonflyCombat.Move state = DragonflyCombat.Move.ORBIT;

	public DragonflyEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.f_21364_ = 0;
		this.m_21530_();

		// The crit chance attribute may be absent, so its base value is zeroed only when present.
		AttributeInstance crit = this.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());

		if (crit != null) {
			crit.m_22100_(0.0D);
		}
	}

	public static AttributeSupplier.Builder attributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 600.0D)
				.m_22268_(Attributes.f_22281_, 28.72D)
				.m_22268_(Attributes.f_22284_, 10.0D)
				.m_22268_(Attributes.f_22279_, 0.24D)
				.m_22268_(Attributes.f_22277_, 32.0D)
				.m_22268_(Attributes.f_22278_, 1.0D);
	}

	@Override
	protected void m_8099_() {
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2,
				new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(MOVE, 0);
		this.f_19804_.m_135372_(AGE, 0);
		this.f_19804_.m_135372_(PITCH, 0.0F);
		this.f_19804_.m_135372_(BANK, 0.0F);
		this.f_19804_.m_135372_(VISUAL, new CompoundTag());
		// Tether data starts with Age -1 so clients see no active tether until the server syncs
		// one.
		CompoundTag off = new CompoundTag();
		off.m_128405_("Age", -1);
		this.f_19804_.m_135372_(TETHER, off);
	}

	public DragonflyCombat.Move move() {
		return DragonflyCombat.Move.values()[Mth.m_14045_(this.f_19804_.m_135370_(MOVE), 0,
				DragonflyCombat.Move.values().length - 1)];
	}

	public int moveAge() {
		return this.f_19804_.m_135370_(AGE);
	}

	public float pitch() {
		return this.f_19804_.m_135370_(PITCH);
	}

	public float bank() {
		return this.f_19804_.m_135370_(BANK);
	}

	public CompoundTag visual() {
		return this.f_19804_.m_135370_(VISUAL);
	}

	public CompoundTag tetherVisual() {
		return this.f_19804_.m_135370_(TETHER);
	}

	/**
	 * FALL and DOWN are the vulnerable window after a parry. m_6469_ scales incoming damage during
	 * them.
	 */
	public boolean exposed() {
		return move() == DragonflyCombat.Move.FALL || move() == DragonflyCombat.Move.DOWN;
	}

	@Override
	public boolean tetherActive() {
		// The client only has the synced snapshot, while the server asks the controller directly.
		return this.m_9236_().f_46443_
				? this.f_19804_.m_135370_(TETHER).m_128451_("Age") >= 0
				: this.tether.active();
	}

	@Override
	public double tetherReferenceY() {
		return this.groundY;
	}

	public int supportCount() {
		return this.support.count();
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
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
		// Flight is driven directly by the encounter logic, so vanilla travel is suppressed while it runs
		if (this.m_6084_() && !this.m_21525_() && (this.m_9236_().f_46443_ || BossSupportController.active(this))) {
			this.m_20256_(Vec3.f_82478_);
			return;
		}

		super.m_7023_(input);
	}

	@Override
	public void m_6457_(ServerPlayer player) {
		super.m_6457_(player);
		// Keeps the boss bar's viewer set in step with the players tracking this entity.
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
		// The encounter is cleared before the bar is hidden and the base handling runs, so
		// projectiles, supports and the tether are released first.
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
		// With the default multiplier of 1.35, a 20-point hit while exposed becomes 27. Outside
		// FALL and DOWN, the amount passes through unchanged.
		return super.m_6469_(source,
				this.exposed()
						? (float) (amount * LibraryMobCombatConfig.value(
						this,
						"exposedDamageMultiplier",
						1.35F))
						: amount);
	}

	private void clearShots() {
		for (BossSupportProjectile s : this.shots) {
			if (!s.m_213877_()) {
				s.m_146870_();
			}
		}

		this.shots.clear();
	}

	public void cancelEncounter() {
		// The tether is cancelled before sync() below pushes its snapshot, so clients receive the
		// inactive state.
		this.tether.cancel(this);
		this.support.clear();
		this.clearShots();
		this.victims.clear();
		this.encounterTarget = null;
		this.parryVictim = null;
		this.landing = null;
		this.flightBlocked = false;
		this.state = DragonflyCombat.Move.ORBIT;
		this.age = 0;
		this.orbitWait = LibraryMobCombatConfig.ticks("akashic_library:azure_predator", "initialRestTicks", 48);
		this.sequence = 0;
		this.landingRetry = 0;
		this.nextPlan = 0;
		this.m_20256_(Vec3.f_82478_);
		this.f_21344_.m_26573_();
		this.f_19804_.m_135381_(VISUAL, new CompoundTag());
		this.sync();
		this.f_19804_.m_135381_(PITCH, 0.0F);
		this.f_19804_.m_135381_(BANK, 0.0F);
	}

	/**
	 * Pushes the state ordinal, the state age and the tether snapshot to the synced data. It runs
	 * at the end of every server update and after each state change.
	 */
	private void sync() {
		this.f_19804_.m_135381_(MOVE, this.state.ordinal());
		this.f_19804_.m_135381_(AGE, this.age);
		this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
	}

	/**
	 * Every transition restarts the age counter, and each state's timings are measured from it.
	 */
	private void change(DragonflyCombat.Move next) {
		this.state = next;
		this.age = 0;
		this.sync();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_ || !this.m_6084_()) {
			return;
		}

		// Home and the first ground reference are taken from the position on the first live server
		// update, unless m_7378_ already restored home.
		if (this.home == null) {
			this.home = this.m_20183_();
			this.groundY = this.m_20186_();
		}

		this.bar.m_142711_(Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0F, 1.0F));
		// The encounter is abandoned once the boss strays more than 48 blocks from home
		if (this.m_21525_() || !BossSupportController.active(this) || this.m_20238_(Vec3.m_82512_(this.home)) > 2304.0D) {
			// Cancels only when something is active, so a boss idling outside the fight does not
			// rewrite its synced data every tick.
			if (this.encounterTarget != null || this.state != DragonflyCombat.Move.ORBIT || this.tether.active() || this.support.count() > 0) {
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

		// Refreshes the tether's reference height every 10 ticks from the floor up to 14 blocks
		// below.
		if (this.f_19797_ % 10 == 0) {
			Vec3 floor = this.findFloor(this.m_20182_(), 14);
			if (floor != null) {
				this.groundY = floor.f_82480_;
			}
		}

		this.shots.removeIf(Entity::m_213877_);
		this.support.tick(this, 2);
		// The tether is told whether the boss is standing after a LAND, is exposed, or was blocked
		// last tick. While it pulls, all attack states are frozen with zero motion and a level
		// pose.
		boolean pulling = this.tether.tick(this, this.state == DragonflyCombat.Move.LAND && this.m_20096_(), this.exposed(), this.flightBlocked);
		this.f_19804_.m_135381_(TETHER, this.tether.snapshot());
		if (pulling) {
			this.clearShots();
			this.m_20256_(Vec3.f_82478_);
			this.f_19804_.m_135381_(PITCH, 0.0F);
			this.f_19804_.m_135381_(BANK, 0.0F);
			this.sync();
			return;
		}

		switch (this.state) {
			case SUMMON -> {
				this.f_19804_.m_135381_(PITCH, -12.0F);
				this.f_19804_.m_135381_(BANK, 0.0F);
				// Supports are summoned on tick 32 of the 56-tick SUMMON state, after which the
				// boss returns to orbit.
				if (this.age == 32) {
					this.support.summon(this, 2);
				}

				if (++this.age >= 56) {
					this.resumeOrbit();
				}
			}
			case ORBIT -> this.orbit(target);
			case DIVE -> this.dive();
			case TURN -> this.turnFlight();
			case SAP -> this.sap();
			case FALL -> this.fall();
			case DOWN -> {
				// If the ground drops away while DOWN, the boss goes back to FALL with no landing,
				// so fall() searches afresh.
				if (!this.supported()) {
					this.change(DragonflyCombat.Move.FALL);
					this.landing = null;
					break;
				}

				// Stays grounded for 36 ticks, then rises from the current spot.
				if (++this.age >= 36) {
					this.from = this.m_20182_();
					this.change(DragonflyCombat.Move.RISE);
				}
			}
			case RISE -> {
				// Climbs toward 3.5 blocks above the rise start at up to 0.24 per tick. Twenty
				// ticks allow 4.8 blocks, which is enough when nothing blocks the climb.
				this.moveToward(this.from.m_82520_(0.0D, 3.5D, 0.0D), 0.24D);
				this.f_19804_.m_135381_(PITCH, 0.0F);
				this.f_19804_.m_135381_(BANK, 0.0F);
				if (++this.age >= 20) {
					this.resumeOrbit();
				}
			}
			case LAND -> this.groundForTether();
		}

		this.sync();
	}

	private void resumeOrbit() {
		this.landing = null;
		this.victims.clear();
		this.f_19804_.m_135381_(PITCH, 0.0F);
		this.f_19804_.m_135381_(VISUAL, new CompoundTag());
		this.change(DragonflyCombat.Move.ORBIT);
		// Later rests use betweenRestTicks, 32 by default, instead of the initial 48.
		this.orbitWait = LibraryMobCombatConfig.ticks("akashic_library:azure_predator", "betweenRestTicks", 32);
	}

	private void orbit(LivingEntity target) {
		// When the tether asks for grounding, the boss tries a floor below itself at most once
		// every 80 ticks and lands only if the straight path there is clear.
		if (this.tether.needsGrounding(this) && this.f_19797_ >= this.landingRetry) {
			this.landingRetry = this.f_19797_ + 80;
			this.landing = this.findFloor(this.m_20182_(), 14);
			if (this.landing != null && this.clearPath(this.m_20182_(), this.landing)) {
				this.change(DragonflyCombat.Move.LAND);
				return;
			}
		}

		// At 0.048 radians per tick, one lap takes about 131 ticks. The radius is 7.5 blocks, and
		// the height is 3.6 blocks above the target with a 0.4-block bob twice per lap.
		this.angle += 0.048D;
		Vec3 desired = target.m_20182_().m_82520_(
				Math.sin(this.angle) * 7.5D,
				3.6D + Math.sin(this.angle * 2.0D) * 0.4D,
				Math.cos(this.angle) * 7.5D);
		boolean moved = this.moveToward(desired, 0.42D);
		// When blocked, the boss skips 0.30 radians along the circle and tries to climb a block,
		// so it can route around obstacles.
		if (!moved) {
			this.angle += 0.30D;
			this.moveToward(this.m_20182_().m_82520_(0.0D, 1.0D, 0.0D), 0.22D);
		}

		this.flightBlocked = !moved;
		this.f_19804_.m_135381_(BANK, moved ? -14.0F : 0.0F);
		if (this.orbitWait > 0) {
			--this.orbitWait;
			return;
		}

		// After the rest ends, a plan is attempted at most every 20 ticks, and only if the
		// m_142582_ check against the target passes.
		if (this.f_19797_ < this.nextPlan) {
			return;
		}

		this.nextPlan = this.f_19797_ + 20;
		if (!this.m_142582_(target)) {
			return;
		}

		if (this.support.beginSummon(this)) {
			this.change(DragonflyCombat.Move.SUMMON);
			this.sound(SoundEvents.f_12230_, 1.4F, 0.6F);
			return;
		}

		// With even parity the dive is tried first. If planning fails, the volley below is used
		// instead. Out of 24 blocks (576 squared) neither fires and the parity stays unchanged.
		if (this.sequence % 2 == 0 && this.planDive(target)) {
			this.support.attack();
			++this.sequence;
			return;
		}

		if (this.m_20280_(target) < 576.0D) {
			this.beginSap(target);
			this.support.attack();
			++this.sequence;
		}
	}

	private boolean planDive(LivingEntity target) {
		// Needs ground within 5 blocks under the target and a horizontal distance of 3 to 16
		// blocks. The curve bottoms out just above that floor and ends 5 blocks past it along the
		// approach direction.
		Vec3 floor = this.findFloor(target.m_20182_(), 5);
		if (floor == null) {
			return false;
		}

		Vec3 flat = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
		if (flat.m_82553_() < 3.0D || flat.m_82553_() > 16.0D) {
			return false;
		}

		Vec3 forward = flat.m_82541_();
		Vec3 finalFloor = this.findFloor(floor.m_82549_(forward.m_82490_(5.0D)), 5);
		if (finalFloor == null) {
			return false;
		}

		this.from = this.m_20182_();
		this.control = floor.m_82520_(0.0D, 0.10D, 0.0D);
		this.end = finalFloor.m_82520_(0.0D, 0.40D, 0.0D);
		Vec3 previous = this.from;
		// Samples the same 20 points that dive() will fly. Each step must be at most 1.8 blocks,
		// the limit in moveSafely, and collision-free, or else no dive is started.
		for (int i = 1; i <= 20; ++i) {
			Vec3 next = this.divePoint(i / 20.0D);
			if (next.m_82554_(previous) > 1.80D || !this.clearPath(previous, next)) {
				return false;
			}

			previous = next;
		}

		this.aim = target.m_20191_().m_82399_();
		this.face(this.aim.m_82546_(this.m_146892_()));
		this.victims.clear();
		this.change(DragonflyCombat.Move.DIVE);
		this.f_19804_.m_135381_(PITCH, -8.0F);
		this.f_19804_.m_135381_(BANK, 0.0F);
		this.publish();
		this.sound(SoundEvents.f_12232_, 1.2F, 1.2F);
		return true;
	}

	private Vec3 divePoint(double t) {
		return vector(DragonflyCombat.curve(point(this.from), point(this.control), point(this.end), t));
	}

	private void dive() {
		// The first 22 ticks are a wind-up in place. Pitch moves from -8 by 40 times
		// DragonflyChoreography.smooth of the wind-up fraction.
		if (this.age < 22) {
			this.f_19804_.m_135381_(PITCH, (float) (-8.0D + 40.0D * DragonflyChoreography.smooth(this.age / 22.0D)));
			++this.age;
			return;
		}

		Vec3 before = this.m_20182_();
		// Ticks 22 to 41 fly curve samples 1/20 through 20/20, so the last tick of the dive lands
		// exactly on the end point.
		Vec3 next = this.divePoint((this.age - 22 + 1) / 20.0D);
		if (!this.moveSafely(next)) {
			this.resumeOrbit();
			return;
		}

		this.face(next.m_82546_(before));
		this.f_19804_.m_135381_(BANK, 0.0F);
		// Covers the whole stretch flown this tick so fast dives cannot skip over victims
		AABB swept = this.m_20191_().m_82367_(this.m_20191_().m_82383_(before.m_82546_(this.m_20182_()))).m_82400_(0.25D);
		for (LivingEntity victim : this.m_9236_().m_6443_(LivingEntity.class, swept, this::attackable)) {
			// Entities already struck this dive, or currently held by a SaltCrabPull, are skipped.
			// So is anyone hidden from the eye position by a block collider.
			if (this.victims.contains(victim.m_20148_()) || SaltCrabPull.active(victim)) {
				continue;
			}

			Vec3 hit = victim.m_20191_().m_82399_();
			if (this.m_9236_().m_45547_(new ClipContext(
							this.m_146892_(),
							hit,
							ClipContext.Block.COLLIDER,
							ClipContext.Fluid.NONE,
							this))
					.m_6662_() != HitResult.Type.MISS) {
				continue;
			}

			this.victims.add(victim.m_20148_());
			this.parryVictim = victim;
			// parryVictim is cleared in finally, so it never outlives this damage call even if the
			// call throws.
			try {
				victim.m_6469_(this.m_269291_().m_269333_(this),
						(float) LibraryMobCombatConfig.attack(this, "dive", this.m_21133_(Attributes.f_22281_)));
			} finally {
				this.parryVictim = null;
			}

			// The damage call may have triggered a parry and switched the state to FALL, or killed
			// the boss. Either way the dive loop must stop.
			if (this.state != DragonflyCombat.Move.DIVE || !this.m_6084_()) {
				return;
			}
		}

		// The turn curve starts 4 blocks ahead along the dive direction, swings through a point 6
		// blocks above and beside the target, and ends back at orbit height near it.
		if (++this.age >= 42) {
			Vec3 direction = next.m_82546_(before).m_82541_();
			this.from = this.m_20182_();
			this.control = this.from.m_82549_(direction.m_82490_(4.0D));
			Vec3 target = this.m_5448_().m_20182_();
			this.turnControl = target.m_82520_(6.0D, 6.0D, 6.0D);
			this.end = target.m_82520_(5.0D, 3.6D, -4.0D);
			this.change(DragonflyCombat.Move.TURN);
			this.publish();
		}
	}

	private boolean attackable(LivingEntity e) {
		return e != this && e.m_6084_() && !e.m_213877_() && !this.m_7307_(e)
				&& !(e instanceof BossSupportEntity)
				&& !(e instanceof DragonflyEntity)
				&& !(e instanceof SaltCrabEntity)
				&& !(e instanceof GeyserSalamanderEntity)
				&& (!(e instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));
	}

	public void onDiveParried(ServerPlayer defender) {
		// A parry counts only on the server, while alive, for the entity currently taking dive
		// damage in the same level, and when DragonflyCombat.diveActive accepts the state and age.
		if (this.m_9236_().f_46443_
				|| !this.m_6084_()
				|| this.parryVictim != defender
				|| defender.m_9236_() != this.m_9236_()
				|| !DragonflyCombat.diveActive(this.state, this.age)) {
			return;
		}

		this.landing = this.findFloor(this.m_20182_(), 14);
		this.clearShots();
		this.change(DragonflyCombat.Move.FALL);
		this.sound(SoundEvents.f_12346_, 1.3F, 0.8F);
	}

	private void turnFlight() {
		// Samples (age+1)/54 over 54 ticks. Bank follows -25 times sin(pi·age/54), which is 0 at
		// the start and -25 at age 27.
		Vec3 next = vector(DragonflyCombat.turn(
				point(this.from),
				point(this.control),
				point(this.turnControl),
				point(this.end),
				(this.age + 1) / 54.0D));
		Vec3 delta = next.m_82546_(this.m_20182_());
		if (!this.moveSafely(next)) {
			this.resumeOrbit();
			return;
		}

		this.face(delta);
		this.f_19804_.m_135381_(BANK, (float) (-25.0D * Math.sin(Math.PI * this.age / 54.0D)));
		if (++this.age >= 54) {
			this.resumeOrbit();
		}
	}

	private void beginSap(LivingEntity target) {
		this.aim = target.m_20191_().m_82399_();
		this.face(this.aim.m_82546_(this.m_146892_()));
		this.change(DragonflyCombat.Move.SAP);
		this.publish();
		this.sound(SoundEvents.f_12388_, 1.0F, 0.7F);
	}

	private void sap() {
		this.f_19804_.m_135381_(PITCH, -3.0F);
		this.f_19804_.m_135381_(BANK, 0.0F);
		// On tick 24 the mouth is placed 1.5 blocks ahead horizontally and 1.2 up. The volley of
		// five lanes, -2 to 2 and sharing one Volley, fires only if the eye-to-mouth line is
		// unobstructed.
		if (this.age == 24) {
			Vec3 mouth = this.m_20182_().m_82520_(0.0D, 1.2D, 0.0D)
					.m_82549_(this.m_20156_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_(1.5D));
			BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(
					this.m_146892_(),
					mouth,
					ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE,
					this));
			if (hit.m_6662_() == HitResult.Type.MISS) {
				BossSupportProjectile.Volley volley = new BossSupportProjectile.Volley();
				for (int lane = -2; lane <= 2; ++lane) {
					BossSupportProjectile shot = LibraryContentEntityRegistry.BOSS_SUPPORT_SHOT.get().m_20615_(this.m_9236_());
					if (shot != null) {
						shot.configureBoss(this, mouth, this.aim, lane, volley);
						if (this.m_9236_().m_7967_(shot)) {
							this.shots.add(shot);
						}
					}
				}

				this.sound(SoundEvents.f_12387_, 1.3F, 0.65F);
			}
		}

		// The sap state lasts 100 ticks whether or not the volley fired.
		if (++this.age >= 100) {
			this.resumeOrbit();
		}
	}

	private void fall() {
		// An unset or no-longer-valid landing is replaced each tick by a fresh search up to 14
		// blocks down.
		if (this.landing == null || !this.safeLanding(this.landing)) {
			this.landing = this.findFloor(this.m_20182_(), 14);
		}

		if (this.landing != null) {
			// Speed spreads the remaining distance over the ticks left until tick 18, capped at
			// 0.40. For example, 4 blocks at age 10 gives 4/8 = 0.5, which is capped to 0.40.
			this.moveToward(this.landing, Math.min(0.40D, this.m_20182_().m_82554_(this.landing) / Math.max(1, 18 - this.age)));
			this.f_19804_.m_135381_(PITCH, 4.0F);
			this.f_19804_.m_135381_(BANK, 8.0F);
			// Touchdown needs at least 18 ticks, a position within about 0.055 blocks of the
			// landing point, and ground underneath. Otherwise the boss gives up and rises at tick
			// 48.
			if (this.age >= 18 && this.m_20182_().m_82557_(this.landing) < 0.003D && this.supported()) {
				this.m_6853_(true);
				this.change(DragonflyCombat.Move.DOWN);
				this.sound(SoundEvents.f_11988_, 1.2F, 0.6F);
				return;
			}
		}

		if (++this.age >= 48) {
			this.from = this.m_20182_();
			this.change(DragonflyCombat.Move.RISE);
		}
	}

	private void groundForTether() {
		// The boss has ticks 0 to 80 to reach a landing that is still valid. It returns to orbit
		// once grounded and the tether no longer needs grounding, or when time or the landing runs
		// out.
		if (this.age <= 80 && this.landing != null && this.safeLanding(this.landing)) {
			if (!this.m_20096_()) {
				this.moveToward(this.landing, 0.28D);
			}

			if (this.m_20182_().m_82557_(this.landing) < 0.003D && this.supported()) {
				this.m_6853_(true);
			}

			if (this.m_20096_() && !this.tether.needsGrounding(this)) {
				this.resumeOrbit();
				return;
			}

			this.f_19804_.m_135381_(PITCH, 0.0F);
			this.f_19804_.m_135381_(BANK, 0.0F);
			++this.age;
			return;
		}

		this.resumeOrbit();
	}

	private boolean supported() {
		// Probes a box 0.15 narrower on each horizontal axis and 0.10 lower. Any collision there
		// counts as standing on something.
		return !this.m_9236_().m_45756_(this, this.m_20191_().m_165897_(0.15D, 0.0D, 0.15D)
				.m_82386_(0.0D, -0.10D, 0.0D));
	}

	private boolean safeLanding(Vec3 at) {
		return SaltCrabPull.safe(this, at);
	}

	private Vec3 findFloor(Vec3 desired, int down) {
		BlockPos base = BlockPos.m_274446_(desired);
		// Scans from one block above the desired point down to `down` blocks below. It returns the
		// first solid, fluid-free block whose top, plus 0.01, passes safeLanding, keeping the
		// desired x and z. For example, y 70.3 with solid ground at 64 gives 65.01.
		for (int dy = 1; dy >= -down; --dy) {
			BlockPos pos = base.m_7918_(0, dy, 0);
			if (!this.m_9236_().m_46805_(pos) || this.m_9236_().m_151570_(pos)) {
				continue;
			}

			BlockState state = this.m_9236_().m_8055_(pos);
			VoxelShape shape = state.m_60812_(this.m_9236_(), pos);
			if (!shape.m_83281_() && state.m_60819_().m_76178_()) {
				Vec3 candidate = new Vec3(desired.f_82479_, pos.m_123342_() + shape.m_83297_(Direction.Axis.Y) + 0.01D, desired.f_82481_);
				if (this.safeLanding(candidate)) {
					return candidate;
				}
			}
		}

		return null;
	}

	private boolean clearPath(Vec3 start, Vec3 finish) {
		// Paths longer than 24 blocks or with a non-finite end are refused outright.
		if (!Double.isFinite(finish.m_82556_()) || start.m_82554_(finish) > 24.0D) {
			return false;
		}

		Vec3 delta = finish.m_82546_(start);
		// Sweeps the body box in steps of at most 0.2 blocks. A 1-block path checks 6 positions, i
		// = 0 to 5. Every sample must be loaded, collision-free and pass the level's box check.
		int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() / 0.20D));
		for (int i = 0; i <= steps; ++i) {
			AABB box = this.m_20191_().m_82383_(start.m_82549_(delta.m_82490_(i / (double) steps)).m_82546_(this.m_20182_()))
					.m_82406_(0.001D);
			if (!SaltCrabPull.loaded(this, box.m_82400_(0.03D)) || !this.m_9236_().m_45756_(this, box) || this.m_9236_().m_46855_(box)) {
				return false;
			}
		}

		return true;
	}

	private boolean moveSafely(Vec3 next) {
		Vec3 delta = next.m_82546_(this.m_20182_());
		// Refuses steps over 1.8 blocks. Any refusal marks flight as blocked, and callers drop
		// back to orbit or try another angle.
		if (delta.m_82553_() > 1.8D || !this.clearPath(this.m_20182_(), next)) {
			this.flightBlocked = true;
			return false;
		}

		this.m_6478_(MoverType.SELF, delta);
		this.m_20256_(Vec3.f_82478_);
		this.f_19789_ = 0.0F;
		// The step counts as blocked if the body ended more than about 0.03 blocks short of the
		// requested point.
		this.flightBlocked = this.m_20182_().m_82557_(next) > 0.001D;
		if (delta.f_82480_ > 0.001D) {
			this.m_6853_(false);
		}

		return !this.flightBlocked;
	}

	private boolean moveToward(Vec3 to, double speed) {
		Vec3 delta = to.m_82546_(this.m_20182_());
		// Within about 0.003 blocks the goal counts as reached without moving. Otherwise the step
		// is capped to `speed` blocks.
		if (delta.m_82556_() < 1.0E-5D) {
			return true;
		}

		if (delta.m_82553_() > speed) {
			delta = delta.m_82541_().m_82490_(speed);
		}

		boolean moved = this.moveSafely(this.m_20182_().m_82549_(delta));
		if (moved) {
			this.face(delta);
		}

		return moved;
	}

	private void face(Vec3 direction) {
		if (direction.m_82556_() < 1.0E-8D) {
			return;
		}

		// Yaw is updated only for a horizontal component, so purely vertical moves keep the
		// heading. Pitch is clamped to -35 to 40. For example, (0,-1,1) gives 45, which is clamped
		// to 40.
		if (direction.m_165925_() > 1.0E-6D) {
			float yaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
			this.m_146922_(yaw);
			this.f_20885_ = yaw;
			this.f_20883_ = yaw;
		}

		this.f_19804_.m_135381_(PITCH, (float) Mth.m_14008_(
				-Math.toDegrees(Math.atan2(direction.f_82480_, direction.m_165924_())),
				-35.0D,
				40.0D));
	}

	/**
	 * Clients rebuild the current curve and aim point from this tag with read().
	 */
	private void publish() {
		CompoundTag tag = new CompoundTag();
		write(tag, "From", this.from);
		write(tag, "Control", this.control);
		write(tag, "End", this.end);
		write(tag, "Aim", this.aim);
		this.f_19804_.m_135381_(VISUAL, tag);
	}

	private static void write(CompoundTag tag, String key, Vec3 value) {
		CompoundTag t = new CompoundTag();
		t.m_128347_("X", value.f_82479_);
		t.m_128347_("Y", value.f_82480_);
		t.m_128347_("Z", value.f_82481_);
		tag.m_128365_(key, t);
	}

	public static Vec3 read(CompoundTag tag, String key) {
		CompoundTag t = tag.m_128469_(key);
		return new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
	}

	private static DragonflyMesh.Point point(Vec3 v) {
		return DragonflyMesh.p(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	private static Vec3 vector(DragonflyMesh.Point v) {
		return new Vec3(v.x(), v.y(), v.z());
	}

	private void sound(SoundEvent sound, float volume, float pitch) {
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		if (this.home != null) {
			// Home is stored as a packed block position. Everything else about the encounter is
			// rebuilt after loading.
			tag.m_128356_("DragonflyHome", this.home.m_121878_());
		}
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Loading always starts from a clean ORBIT state. Without a saved home, the current height
		// becomes the ground reference until the first update captures a home.
		this.cancelEncounter();
		this.home = tag.m_128441_("DragonflyHome") ? BlockPos.m_122022_(tag.m_128454_("DragonflyHome")) : null;
		this.groundY = this.home == null ? this.m_20186_() : this.home.m_123342_();
	}
}
