/*
 * Runs a boss crab that plays timed attacks from a SaltCrabPattern, moves along approach routes it
 * has checked in advance, and pulls targets it cannot reach using a pressure strike. Server ticks
 * resolve in priority order: reset when the target is invalid or the crab has left its home leash,
 * then continue an approach, then continue a pressure, then start a pressure, summon, approach or
 * ordinary move, and finally steer pursuit and resolve hits. Scalar timeline values reach clients
 * through sync() on most server ticks. Geometry (attack origin, shard lane lengths, route and pull
 * data) is packed into one tag by publish() only when it changes, and readVisuals() decodes it
 * lazily. Hit bookkeeping lasts for one attack and is cleared whenever an attack starts, ends or
 * is cancelled.
 */
package net.mcreator.akashiclibrary.boss.salt;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Optional;
import java.util.TreeSet;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.combat.StandaloneParry;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class SaltCrabEntity extends Monster implements BossTetherSource {
	/**
	 * The tether counts as active only while the synced pressure age is non-negative, so both
	 * sides read the same state.
	 */
	@Override public boolean tetherActive() { return pressuring(); }
	/**
	 * MOVE and APPROACH hold enum ordinals, with -1 meaning none. AGE, APPROACH_AGE and
	 * PRESSURE_AGE are tick counters, and PRESSURE_AGE is -1 when idle. WEAK carries the pattern's
	 * remaining exposed ticks.
	 */
	private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> WEAK = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> APPROACH = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> APPROACH_AGE = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> PRESSURE_AGE = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * AIM is the yaw the attack geometry is laid out in. VISUALS is the tag built by publish().
	 */
	private static final EntityDataAccessor<Float> AIM = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<CompoundTag> VISUALS = SynchedEntityData.m_135353_(SaltCrabEntity.class, EntityDataSerializers.f_135042_);

	/**
	 * Owns the attack timeline: the current move, its age, readiness and the exposed window. The
	 * entity drives it through begin, tick, choose and reset.
	 */
	private final SaltCrabPattern pattern = new SaltCrabPattern();
	private final BossSupportController support = new BossSupportController();
	/**
	 * Per-attack hit bookkeeping keyed by entity UUID. It holds a bitmask of damage keys 0 to 3
	 * already landed, the number of shard hits, and the pattern age of each entity's last shard
	 * hit.
	 */
	private final Map<UUID, Integer> hitMasks = new HashMap<>();
	private final Map<UUID, Integer> shardHits = new HashMap<>();
	private final Map<UUID, Integer> lastShardHit = new HashMap<>();
	/**
	 * There are nine shard lanes. The first array holds each lane's current reach in blocks (at
	 * most 6.4); the second marks lanes that have stopped growing.
	 */
	private final double[] shardEnds = new double[9];
	private final boolean[] shardDone = new boolean[9];
	private final ServerBossEvent bar = new ServerBossEvent(Component.m_237115_("entity.akashic_library.salt_crab"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);
	/**
	 * Anchor of the current attack. world() lays local attack points out from here using
	 * attackYaw().
	 */
	private Vec3 origin = Vec3.f_82478_;
	/**
	 * Leash centre, captured on the first server tick and saved with the entity. Targets are
	 * dropped once the crab is more than 48 blocks (2304 squared) from it.
	 */
	private BlockPos home;
	private boolean blockedRush;
	private int nextRepath;
	/**
	 * Server approach state: the kind in progress (null when none), its tick age, the tick count
	 * before which no new approach is tried, and the route's start, end and per-tick checked
	 * positions.
	 */
	private SaltCrabApproach.Kind approach;
	private int approachAge;
	private int nextApproach;
	private Vec3 approachStart = Vec3.f_82478_;
	private Vec3 approachEnd = Vec3.f_82478_;
	private Vec3[] approachRoute = new Vec3[0];
	/**
	 * Pressure tick age, -1 when no pressure runs. blockedTicks counts consecutive ticks the
	 * target was judged unreachable and is capped at 40.
	 */
	private int pressureAge = -1;
	private int blockedTicks;
	private int nextPressure;
	private Vec3 pressurePoint = Vec3.f_82478_;
	/**
	 * pulledTarget is the entity being pulled right now. pressureVictim is the target the pressure
	 * was aimed at; the pressure ends if the crab's target changes. pressureObserved is the target
	 * blockedTicks is being counted for.
	 */
	private LivingEntity pulledTarget;
	private LivingEntity pressureVictim;
	private LivingEntity pressureObserved;
	/**
	 * Set by the last repath when no path came back or the path cannot reach the target. It feeds
	 * the inaccessibility test.
	 */
	private boolean blockedNavigation;
	private boolean approachAborted;
	/**
	 * Non-null only for the duration of a BREAKER heavy hit's damage call. This lets
	 * onBreakerParried match a parry to that hit.
	 */
	private LivingEntity heavyVictim;
	/**
	 * Client cache of the last VISUALS tag that readVisuals() decoded, compared by object
	 * identity.
	 */
	private CompoundTag visualTag;
	private Vec3 visualOrigin = Vec3.f_82478_;
	private double[] visualEnds = new double[9];
	private SaltCrabMesh.Point[] visualRoute = new SaltCrabMesh.Point[0];

	public SaltCrabEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		m_21530_();
		m_274367_(1.0F);
		f_21364_ = 0;
		// Zeroes the base critical chance from the attributes library when the crab has that
		// attribute.
		AttributeInstance criticals = m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());
		if (criticals != null) criticals.m_22100_(0D);
	}
	/**
	 * The builder values are also the targets that loading raises older saves to. Attack damage
	 * equals CRUSH's raw value, which damage() treats as the 1x baseline.
	 */
	public static AttributeSupplier.Builder attributes() {
		return Monster.m_33035_().m_22268_(Attributes.f_22276_, 600D)
				.m_22268_(Attributes.f_22281_, SaltCrabCombat.CRUSH.raw()).m_22268_(Attributes.f_22277_, 28D)
				.m_22268_(Attributes.f_22279_, 0.2D).m_22268_(Attributes.f_22284_, 10D)
				.m_22268_(Attributes.f_22278_, 0.9D);
	}
	/**
	 * Movement goals only float and look at players. Targeting retaliates first, then picks the
	 * nearest player. Chasing is done by hand in updatePursuit, not by a goal.
	 */
	@Override
	protected void m_8099_() {
		f_21345_.m_25352_(0, new FloatGoal(this));
		f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 16F));
		f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
	}
	/**
	 * The defaults mean idle: no move, no approach, not pressuring, and an empty visuals tag.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(MOVE, -1);
		f_19804_.m_135372_(AGE, 0);
		f_19804_.m_135372_(WEAK, 0);
		f_19804_.m_135372_(AIM, 0F);
		f_19804_.m_135372_(VISUALS, new CompoundTag());
		f_19804_.m_135372_(APPROACH, -1);
		f_19804_.m_135372_(APPROACH_AGE, 0);
		f_19804_.m_135372_(PRESSURE_AGE, -1);
	}

	public SaltCrabApproach.Kind approach() {
		// Any out-of-range ordinal, including -1, maps to null.
		int value = f_19804_.m_135370_(APPROACH);
		return value >= 0 && value < SaltCrabApproach.Kind.values().length ? SaltCrabApproach.Kind.values()[value] : null;
	}
	public double approachAge(float partial) { return f_19804_.m_135370_(APPROACH_AGE) + partial; }
	public Vec3 approachEnd() {
		// Reads the endpoint straight from the tag, so an empty tag yields the zero vector.
		CompoundTag tag = f_19804_.m_135370_(VISUALS);
		return new Vec3(tag.m_128459_("EX"), tag.m_128459_("EY"), tag.m_128459_("EZ"));
	}
	public SaltCrabMesh.Point[] approachRoute() { readVisuals(); return visualRoute; }
	public boolean pressuring() { return f_19804_.m_135370_(PRESSURE_AGE) >= 0; }
	public double pressureAge(float partial) { return f_19804_.m_135370_(PRESSURE_AGE) + partial; }
	public Vec3 pressurePoint() {
		CompoundTag tag = f_19804_.m_135370_(VISUALS);
		return new Vec3(tag.m_128459_("PX"), tag.m_128459_("PY"), tag.m_128459_("PZ"));
	}
	/**
	 * Resolves the pulled entity by network id on the calling side. publish() writes -1 when no
	 * pull is active.
	 */
	public Entity pulledTarget() { return m_9236_().m_6815_(f_19804_.m_135370_(VISUALS).m_128451_("PullId")); }
	public SaltCrabCombat.Move move() {
		int value = f_19804_.m_135370_(MOVE);
		return value >= 0 && value < SaltCrabCombat.Move.values().length ? SaltCrabCombat.Move.values()[value] : null;
	}
	public double moveAge() { return SaltCrabCombat.animationTick(move(), f_19804_.m_135370_(AGE)); }
	/**
	 * While exposed and past animation tick 74, the partial tick is ignored so the pose holds
	 * still between ticks.
	 */
	public double moveAge(float partial) {
		return exposed() && moveAge() >= 74D ? moveAge()
				: SaltCrabCombat.animationTick(move(), f_19804_.m_135370_(AGE) + partial);
	}
	public float attackYaw() { return f_19804_.m_135370_(AIM); }
	/**
	 * Clients use the synced WEAK counter; the server asks the pattern directly.
	 */
	public boolean exposed() { return m_9236_().f_46443_ ? f_19804_.m_135370_(WEAK) > 0 : pattern.exposed(); }
	/**
	 * Counts only when called during the BREAKER hit on this same defender in the same level,
	 * because heavyVictim is set only inside damage(). It syncs only if the pattern accepts the
	 * parry.
	 */
	public void onBreakerParried(ServerPlayer defender) {
		if (!m_9236_().f_46443_ && m_6084_() && heavyVictim == defender && defender.m_9236_() == m_9236_() && pattern.breakerParried()) sync();
	}

	/**
	 * Decodes lazily. publish() always stores a fresh tag object, so a change in identity means
	 * new data; otherwise the cached arrays are reused. Lane ends are clamped to 0 to 6.4, and at
	 * most 21 route points are read.
	 */
	private void readVisuals() {
		CompoundTag tag = f_19804_.m_135370_(VISUALS);
		if (visualTag == tag) return;
		visualTag = tag;
		visualOrigin = new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
		double[] ends = new double[9];
		for (int i = 0; i < ends.length; i++) ends[i] = Mth.m_14008_(tag.m_128459_("L" + i), 0D, 6.4D);
		visualEnds = ends;
		ListTag route = tag.m_128437_("Route", 10);
		visualRoute = new SaltCrabMesh.Point[Math.min(21, route.size())];
		for (int i = 0; i < visualRoute.length; i++) {
			CompoundTag entry = route.m_128728_(i);
			// Route points stay relative to the attack origin, as publish() wrote them.
			visualRoute[i] = new SaltCrabMesh.Point(entry.m_128459_("X"), entry.m_128459_("Y"), entry.m_128459_("Z"));
		}
	}
	public Vec3 attackOrigin() { readVisuals(); return visualOrigin; }
	public double shardEnd(int lane) {
		readVisuals();
		// The lane index is clamped to 0 to 8, so an out-of-range lane reads the nearest edge
		// lane.
		return visualEnds[Mth.m_14045_(lane, 0, 8)];
	}
	/**
	 * Builds a new tag on each call, which lets readVisuals() detect changes by identity. Call it
	 * after origin, shardEnds, the route, the pressure point or the pull changes.
	 */
	private void publish() {
		CompoundTag tag = new CompoundTag();
		tag.m_128347_("X", origin.f_82479_);
		tag.m_128347_("Y", origin.f_82480_);
		tag.m_128347_("Z", origin.f_82481_);
		for (int i = 0; i < shardEnds.length; i++) tag.m_128347_("L" + i, shardEnds[i]);
		tag.m_128347_("EX", approachEnd.f_82479_);
		tag.m_128347_("EY", approachEnd.f_82480_);
		tag.m_128347_("EZ", approachEnd.f_82481_);
		ListTag route = new ListTag();
		// The route is written only while an approach is set, each point relative to origin. In
		// tryApproach, origin is set to the route start before this runs.
		if (approach != null) for (Vec3 at : approachRoute) {
			CompoundTag entry = new CompoundTag();
			Vec3 relative = at.m_82546_(origin);
			entry.m_128347_("X", relative.f_82479_); entry.m_128347_("Y", relative.f_82480_); entry.m_128347_("Z", relative.f_82481_);
			route.add(entry);
		}
		tag.m_128365_("Route", route);
		tag.m_128347_("PX", pressurePoint.f_82479_);
		tag.m_128347_("PY", pressurePoint.f_82480_);
		tag.m_128347_("PZ", pressurePoint.f_82481_);
		// -1 marks that no pull is active.
		tag.m_128405_("PullId", pulledTarget != null && SaltCrabPull.active(pulledTarget) ? pulledTarget.m_19879_() : -1);
		f_19804_.m_135381_(VISUALS, tag);
	}
	/**
	 * Copies only the scalar timeline into synced data. Geometry is left to publish().
	 */
	private void sync() {
		f_19804_.m_135381_(MOVE, pattern.move() == null ? -1 : pattern.move().ordinal());
		f_19804_.m_135381_(AGE, pattern.age());
		f_19804_.m_135381_(WEAK, pattern.exposedTicks());
		f_19804_.m_135381_(APPROACH, approach == null ? -1 : approach.ordinal());
		f_19804_.m_135381_(APPROACH_AGE, approachAge);
		f_19804_.m_135381_(PRESSURE_AGE, pressureAge);
	}
	/**
	 * Rotates a local point about the vertical axis by yaw and adds origin, with local +z as
	 * forward. Example: at yaw 90, cos is 0 and sin is 1, so local (0,0,1) becomes origin +
	 * (-1,0,0).
	 */
	public static Vec3 world(SaltCrabMesh.Point local, Vec3 origin, float yaw) {
		double angle = Math.toRadians(yaw), sin = Math.sin(angle), cos = Math.cos(angle);
		return origin.m_82520_(local.x() * cos - local.z() * sin, local.y(), local.x() * sin + local.z() * cos);
	}

	@Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
	@Override public boolean m_6040_() { return true; }
	/**
	 * Returning false keeps the boss from being removed for distance.
	 */
	@Override public boolean m_6785_(double distance) { return false; }
	/**
	 * Players join the boss bar when they start tracking the crab and leave it when they stop.
	 */
	@Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); bar.m_6543_(player); }
	@Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); bar.m_6539_(player); }
	/**
	 * On removal, support entities, any pull and the hit state are cleared and the bar is emptied
	 * before the superclass runs.
	 */
	@Override public void m_142687_(RemovalReason reason) { support.clear(); SaltCrabPull.finish(this); clearAttack(); bar.m_7706_(); super.m_142687_(reason); }
	@Override public void m_6667_(DamageSource source) { cancelEncounter(); bar.m_7706_(); super.m_6667_(source); }

	/**
	 * While exposed, incoming damage is multiplied by the configured factor, 1.35 by default: a
	 * 10-point hit becomes 13.5.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return super.m_6469_(source, exposed() ? (float)(amount
				* LibraryMobCombatConfig.value(this, "exposedDamageMultiplier", 1.350000023841858D)) : amount);
	}

	/**
	 * True from the approach's tell tick until its end. This is the window in which runApproach
	 * moves the crab along the route.
	 */
	private boolean scriptedTravel() {
		return approach != null && !approachAborted && approachAge >= approach.tell && approachAge < approach.end();
	}

	// Ordinary movement is suppressed while the approach moves the crab along its planned route.
	@Override
	public void m_7023_(Vec3 input) {
		if (!m_9236_().f_46443_ && scriptedTravel()) {
			m_20256_(Vec3.f_82478_);
			return;
		}
		super.m_7023_(input);
	}

	/**
	 * Chase limit is 40 blocks (1600 squared). Dead or removed entities, allies, entities in other
	 * levels, and creative or spectator players are rejected.
	 */
	private boolean valid(LivingEntity target) {
		return target != null && target.m_6084_() && !target.m_213877_() && target.m_9236_() == m_9236_() && !m_7307_(target) && m_20280_(target) < 1600D && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
	}
	@Override
	public void m_8119_() {
		// Navigation is halted before the superclass tick whenever an approach, a pressure, or a
		// move that forbids pursuit is running. This keeps ordinary movement from drifting the
		// crab off its scripted spot.
		if (!m_9236_().f_46443_ && m_6084_() && (approach != null || pressureAge >= 0
				|| pattern.move() != null && !SaltCrabPursuit.canPursue(pattern.move(), pattern.animationAge(), pattern.exposed()))) {
			stopPursuit();
		}
		super.m_8119_();
		// Everything below runs only on the server and only while alive.
		if (m_9236_().f_46443_ || !m_6084_()) return;
		if (home == null) home = m_20183_();
		bar.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0F, 1F));
		bar.m_6456_(m_5446_());
		// With AI disabled, any running encounter is torn down and nothing else runs.
		if (m_21525_()) {
			support.clear();
			if (pattern.move() != null || approach != null || pressureAge >= 0) cancelEncounter();
			return;
		}
		LivingEntity target = m_5448_();
		// A bad target, or leaving the 48-block leash, drops the target and cancels anything
		// running. The pattern still ticks so its timers keep advancing.
		if (!valid(target) || m_20238_(Vec3.m_82512_(home)) > 2304D) {
			support.clear();
			m_6710_(null);
			if (pattern.move() != null || approach != null || pressureAge >= 0 || target != null) cancelEncounter();
			// Walk back toward home once more than five blocks away from it.
			if (m_20238_(Vec3.m_82512_(home)) > 25D && f_19797_ % 20 == 0) {
				f_21344_.m_26519_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0.8D);
			}
			pattern.tick();
			sync();
			return;
		}
		support.tick(this, 0);
		// A running approach, and then a running pressure, takes the whole tick until it ends.
		if (approach != null) {
			runApproach(target);
			sync();
			return;
		}
		if (pressureAge >= 0) {
			runPressure();
			sync();
			return;
		}
		// Switching target restarts the inaccessibility count.
		if (pressureObserved != target) {
			blockedTicks = 0;
			pressureObserved = target;
		}
		// Blocked time is not counted while exposed. A pressure needs 40 consecutive inaccessible
		// ticks before it can be tried.
		boolean inaccessible = !exposed() && BossTetherController.inaccessible(this, target, blockedNavigation);
		blockedTicks = inaccessible ? Math.min(40, blockedTicks + 1) : 0;
		// When the pattern is ready, the order is: pressure (after 40 blocked ticks and its
		// cooldown), then summon, then approach (only if no summon began and its cooldown passed),
		// then pattern.choose from distance, line of sight and a 0 to 999 roll.
		if (pattern.ready()) {
			if (blockedTicks >= 40 && f_19797_ >= nextPressure && tryPressure(target)) {
				runPressure();
				sync();
				return;
			}
			if (support.beginSummon(this)) begin(SaltCrabCombat.Move.SUMMON, target);
			else if (f_19797_ >= nextApproach && tryApproach(target)) {
				runApproach(target);
				sync();
				return;
			}
			SaltCrabCombat.Move chosen = pattern.choose(m_20270_(target), m_142582_(target),
					f_19796_.m_188503_(1000));
			if (chosen != null) begin(chosen, target);
		}
		updatePursuit(target);
		if (pattern.move() == SaltCrabCombat.Move.SUMMON) {
			stopPursuit();
			// Support entities are spawned at pattern age 32 of the summon.
			if (pattern.age() == 32) support.summon(this, 0);
		}
		else if (pattern.move() != null) runMove();
		// When pattern.tick reports true, the per-attack hit state is cleared.
		if (pattern.tick()) clearAttack();
		sync();
	}

	/**
	 * Aligns AIM and all body rotations to the target so the hit geometry and the model agree.
	 * clearAttack zeroes shardEnds, so captureAttackOrigin must run after it to refill them.
	 */
	private void begin(SaltCrabCombat.Move next, LivingEntity target) {
		pattern.begin(next);
		if (next != SaltCrabCombat.Move.SUMMON) support.attack();
		float yaw = targetYaw(next, target);
		f_19804_.m_135381_(AIM, yaw); m_146922_(yaw); f_20885_ = yaw; f_20883_ = yaw;
		clearAttack(); nextRepath = 0; captureAttackOrigin(next); sync();
		sound(SoundEvents.f_12442_, 0.8F, 0.7F);
		if (next == SaltCrabCombat.Move.BREAKER) sound(SoundEvents.f_12363_, 0.8F, 0.65F);
	}
	/**
	 * Example: a target straight along +z (dx 0, dz 5) gives yaw 0 normally, but -90 for STRAFE,
	 * whose formula swaps and negates the axes.
	 */
	private float targetYaw(SaltCrabCombat.Move move, LivingEntity target) {
		double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
		return move == SaltCrabCombat.Move.STRAFE ? (float) Math.toDegrees(Math.atan2(-dz, -dx))
				: (float) Math.toDegrees(Math.atan2(-dx, dz));
	}
	/**
	 * Lanes start at full 6.4-block reach. For SHARDS, each lane is raycast against block
	 * colliders and shortened to the hit distance: a wall 3 blocks along lane 2 makes shardEnds[2]
	 * = 3.
	 */
	private void captureAttackOrigin(SaltCrabCombat.Move move) {
		origin = m_20182_();
		Arrays.fill(shardEnds, 6.4D);
		if (move == SaltCrabCombat.Move.SHARDS) for (int i = 0; i < shardEnds.length; i++) {
			Vec3 start = world(SaltCrabCombat.shardPoint(i, 0D), origin, attackYaw());
			Vec3 end = world(SaltCrabCombat.shardPoint(i, 6.4D), origin, attackYaw());
			BlockHitResult hit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			if (hit.m_6662_() != HitResult.Type.MISS) shardEnds[i] = start.m_82554_(hit.m_82450_());
		}
		publish();
	}
	/**
	 * Keeps the vertical velocity while zeroing horizontal motion, so the crab still falls.
	 */
	private void stopPursuit() {
		f_21344_.m_26573_(); m_21566_().m_6849_(m_20185_(), m_20186_(), m_20189_(), 0D);
		m_7910_(0F); m_21570_(0F); m_21564_(0F); m_20334_(0D, m_20184_().f_82480_, 0D); nextRepath = 0;
	}
	/**
	 * If the move forbids pursuit, the crab stops and holds attackYaw. Otherwise SaltCrabPursuit
	 * supplies a speed; zero means stand still, and any other value repaths at most every 5 ticks.
	 */
	private void updatePursuit(LivingEntity target) {
		SaltCrabCombat.Move move = pattern.move();
		double age = pattern.animationAge();
		if (!SaltCrabPursuit.canPursue(move, age, pattern.exposed())) {
			stopPursuit();
			m_146922_(attackYaw()); f_20885_ = f_20883_ = attackYaw();
			return;
		}
		double speed = SaltCrabPursuit.speed(move, age, m_20270_(target));
		if (speed == 0D) stopPursuit();
		else {
			if (f_19797_ >= nextRepath) {
				boolean path = f_21344_.m_5624_(target, speed);
				// Marked blocked when no path is found, or the path cannot reach the target.
				blockedNavigation = !path || f_21344_.m_26570_() == null || !f_21344_.m_26570_().m_77403_();
				nextRepath = f_19797_ + 5;
			}
		}
		// While the move tracks aim, turning starts from attackYaw using the move's yaw formula,
		// and the origin is recaptured so the attack follows the crab. Otherwise only the body
		// turns, using the plain formula.
		boolean aiming = SaltCrabPursuit.tracksAim(move, age, false);
		float yaw = SaltCrabPursuit.turn(aiming ? attackYaw() : f_20883_, targetYaw(aiming ? move : null, target));
		m_146922_(yaw); f_20885_ = yaw; f_20883_ = yaw;
		if (aiming) {
			f_19804_.m_135381_(AIM, yaw);
			captureAttackOrigin(move);
		}
	}
	/**
	 * Leaves shardEnds at zero; a later captureAttackOrigin restores them.
	 */
	private void clearAttack() {
		hitMasks.clear(); shardHits.clear(); lastShardHit.clear();
		Arrays.fill(shardDone, false); Arrays.fill(shardEnds, 0D);
		blockedRush = false;
	}

	/**
	 * Returns to idle with short cooldowns: an approach can follow after 10 ticks and a pressure
	 * after 20. The empty visuals tag clears the geometry clients draw.
	 */
	public void cancelEncounter() {
		support.clear(); SaltCrabPull.finish(this); pulledTarget = null; pressureObserved = null; pressureVictim = null;
		approach = null; approachAge = 0; approachAborted = false; nextApproach = f_19797_ + 10; approachRoute = new Vec3[0];
		pressureAge = -1; blockedTicks = 0; blockedNavigation = false; nextPressure = f_19797_ + 20;
		pattern.reset(); clearAttack(); stopPursuit(); f_19804_.m_135381_(VISUALS, new CompoundTag()); sync();
	}
	private static SaltCrabMesh.Point point(Vec3 v) { return new SaltCrabMesh.Point(v.f_82479_, v.f_82480_, v.f_82481_); }
	private Vec3 approachPoint(SaltCrabApproach.Kind kind, Vec3 start, Vec3 end, double age) {
		SaltCrabMesh.Point p = SaltCrabApproach.point(kind, point(start), point(end), age); return new Vec3(p.x(), p.y(), p.z());
	}
	/**
	 * Rejects boxes outside build height, then checks each chunk column the box spans. Example: x
	 * from -1.5 to 17.2 floors to -2 and 17, which shift to chunks -1 through 1.
	 */
	private boolean loaded(AABB box) {
		if (box.f_82289_ < m_9236_().m_141937_() || box.f_82292_ >= m_9236_().m_151558_()) return false;
		for (int x = Mth.m_14107_(box.f_82288_) >> 4; x <= Mth.m_14107_(box.f_82291_) >> 4; x++)
			for (int z = Mth.m_14107_(box.f_82290_) >> 4; z <= Mth.m_14107_(box.f_82293_) >> 4; z++)
				if (!m_9236_().m_7232_(x, z)) return false;
		return true;
	}
	/**
	 * Scans from two blocks above the desired block to three below. It returns the first solid top
	 * where the crab's box fits without collision in loaded chunks, or null.
	 */
	private Vec3 floorNear(Vec3 desired) {
		BlockPos base = BlockPos.m_274446_(desired);
		for (int dy = 2; dy >= -3; dy--) {
			BlockPos at = base.m_7918_(0, dy, 0);
			if (m_9236_().m_151570_(at) || !m_9236_().m_46805_(at)) continue;
			VoxelShape shape = m_9236_().m_8055_(at).m_60812_(m_9236_(), at);
			if (shape.m_83281_()) continue;
			Vec3 floor = new Vec3(desired.f_82479_, at.m_123342_() + shape.m_83297_(Direction.Axis.Y), desired.f_82481_);
			AABB box = m_20191_().m_82383_(floor.m_82546_(m_20182_()));
			if (loaded(box) && m_9236_().m_45756_(this, box)) return floor;
		}
		return null;
	}
	/**
	 * The box is shrunk slightly sideways and dropped 0.1 blocks. Any block collision there counts
	 * as footing.
	 */
	private boolean supported(AABB box) {
		AABB feet = box.m_165897_(0.001D, 0D, 0.001D).m_82386_(0D, -0.1D, 0D);
		return loaded(feet) && m_9236_().m_186434_(this, feet).iterator().hasNext();
	}
	// Burrow steps are checked as a rise, a horizontal move and a final descent, each swept for collisions.
	private boolean clearStep(Vec3 from, Vec3 to, SaltCrabApproach.Kind kind) {
		// before and after are the crab's current box moved to from and to.
		AABB before = m_20191_().m_82383_(from.m_82546_(m_20182_()));
		AABB after = before.m_82383_(to.m_82546_(from));
		// Fails when the area is unloaded, nothing supports the end position, or the end box
		// touches liquid.
		if (!loaded(before.m_82367_(after)) || !supported(after) || m_9236_().m_46855_(after)) return false;
		if (kind != SaltCrabApproach.Kind.BURROW) return clearSweep(before, after);
		// Burrow steps may change height by at most 1.251 blocks.
		if (Math.abs(to.f_82480_ - from.f_82480_) > 1.251D) return false;
		AABB raised = before.m_82386_(0D, Math.max(0D, to.f_82480_ - from.f_82480_), 0D);
		AABB across = raised.m_82386_(to.f_82479_ - from.f_82479_, 0D, to.f_82481_ - from.f_82481_);
		return clearSweep(before, raised) && clearSweep(raised, across) && clearSweep(across, after);
	}
	/**
	 * Swept boxes grow by 0.001 so touching faces count as blocked.
	 */
	private boolean clearSweep(AABB from, AABB to) {
		AABB swept = from.m_82367_(to).m_82406_(0.001D);
		return loaded(swept) && m_9236_().m_45756_(this, swept);
	}
	/**
	 * Looks for surfaces within 1.251 blocks of the previous height. Example: previous y 64 over a
	 * full block at y 64 yields top 65, which is kept; a top of 66 is dropped.
	 */
	private Vec3 surfaceStep(Vec3 desired, Vec3 previous) {
		double half = m_20205_() / 2D;
		AABB scan = new AABB(desired.f_82479_ - half, previous.f_82480_ - 1.26D, desired.f_82481_ - half,
				desired.f_82479_ + half, previous.f_82480_ + 1.26D + m_20206_(), desired.f_82481_ + half);
		if (!loaded(scan)) return null;
		// Heights are visited highest first, so the highest surface that passes clearStep wins.
		NavigableSet<Double> heights = new TreeSet<>(Comparator.reverseOrder());
		for (int x = Mth.m_14107_(scan.f_82288_ + 0.001D); x <= Mth.m_14107_(scan.f_82291_ - 0.001D); x++)
			for (int z = Mth.m_14107_(scan.f_82290_ + 0.001D); z <= Mth.m_14107_(scan.f_82293_ - 0.001D); z++)
				for (int y = Mth.m_14107_(previous.f_82480_ - 1.26D); y <= Mth.m_14107_(previous.f_82480_ + 1.25D); y++) {
					BlockPos at = new BlockPos(x, y, z);
					VoxelShape shape = m_9236_().m_8055_(at).m_60812_(m_9236_(), at);
					if (shape.m_83281_()) continue;
					double top = y + shape.m_83297_(Direction.Axis.Y);
					if (Math.abs(top - previous.f_82480_) <= 1.251D) heights.add(top);
				}
		for (double y : heights) {
			Vec3 next = new Vec3(desired.f_82479_, y, desired.f_82481_);
			if (clearStep(previous, next, SaltCrabApproach.Kind.BURROW)) return next;
		}
		return null;
	}
	private boolean tryApproach(LivingEntity target) {
		// The cooldown is set before any check, so failed attempts also wait 20 ticks.
		nextApproach = f_19797_ + 20;
		SaltCrabApproach.Kind kind = SaltCrabApproach.choose(m_20270_(target));
		if (kind == null || !pattern.ready() || !m_20096_() || m_20069_() || !valid(target)) return false;
		Vec3 start = m_20182_();
		Vec3 end = null;
		// One side is picked at random and the other is tried second.
		int preferred = f_19796_.m_188499_() ? 1 : -1;
		for (int side : new int[]{preferred, -preferred}) {
			SaltCrabMesh.Point wanted = SaltCrabApproach.endpoint(kind, point(start), point(target.m_20182_()), side);
			Vec3 candidate = kind == SaltCrabApproach.Kind.BURROW ? new Vec3(wanted.x(), start.f_82480_, wanted.z())
					: floorNear(new Vec3(wanted.x(), wanted.y(), wanted.z()));
			// FLANK ends must be level with the start within 0.05. Horizontal reach is capped at
			// 16.01 blocks for BURROW and 6.01 for the others.
			if (candidate == null || kind == SaltCrabApproach.Kind.FLANK && Math.abs(candidate.f_82480_ - start.f_82480_) > 0.05D
					|| candidate.m_82546_(start).m_165924_() > (kind == SaltCrabApproach.Kind.BURROW ? 16.01D : 6.01D)) continue;
			boolean safe = true;
			Vec3 from = start;
			// route[0] is the start. Each later entry is the position for one travel tick, checked
			// step by step from the previous one and kept within 8 blocks of the start height.
			Vec3[] route = new Vec3[kind.travel + 1];
			route[0] = start;
			for (int i = 1; safe && i <= kind.travel; i++) {
				Vec3 to = approachPoint(kind, start, candidate, kind.tell + i);
				if (kind == SaltCrabApproach.Kind.BURROW) to = surfaceStep(to, from);
				safe = to != null && Math.abs(to.f_82480_ - start.f_82480_) <= 8D && clearStep(from, to, kind);
				if (safe) {
					route[i] = to;
					from = to;
				}
			}
			if (safe) {
				end = from;
				approachRoute = route;
				break;
			}
			// BURROW tries only the first side.
			if (kind == SaltCrabApproach.Kind.BURROW) return false;
		}
		if (end == null) return false;
		// Commits only after a full route passed its checks. The crab faces the target and clients
		// get the route.
		stopPursuit(); clearAttack(); approach = kind; approachAge = 0; approachAborted = false;
		approachStart = start; approachEnd = end; origin = start;
		float yaw = targetYaw(null, target); f_19804_.m_135381_(AIM, yaw); m_146922_(yaw); f_20885_ = yaw; f_20883_ = yaw;
		publish(); sync();
		sound(SoundEvents.f_12442_, 1F, 0.65F);
		return true;
	}
	/**
	 * Stops pursuit and holds attackYaw, then advances the approach by one tick.
	 */
	private void runApproach(LivingEntity target) {
		SaltCrabApproach.Kind kind = approach;
		if (kind == null) return;
		stopPursuit(); m_146922_(attackYaw()); f_20885_ = f_20883_ = attackYaw();
		// Abort when the current footing or space is no longer safe.
		if (!supported(m_20191_()) || !loaded(m_20191_())
				|| !m_9236_().m_45756_(this, m_20191_().m_82406_(0.001D))) {
			abortApproach();
			return;
		}
		if (kind == SaltCrabApproach.Kind.BURROW) {
			// Before emerging, the burrow sounds and kicks particles every 4 ticks.
			if (approachAge < kind.emergeStart() && approachAge % 4 == 0) {
				sound(SoundEvents.f_11993_, 0.65F, 0.65F);
				if (m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123796_,
						m_20185_(), m_20186_() + 0.12D, m_20189_(), 3, 0.65D, 0.1D, 0.65D, 0.015D);
			}
			if (approachAge == kind.end()) sound(SoundEvents.f_12442_, 1F, 0.5F);
			if (approachAge == kind.emergeStart()) {
				sound(SoundEvents.f_12442_, 1.4F, 0.65F);
				sound(SoundEvents.f_12361_, 1F, 0.7F);
				if (m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123796_,
						m_20185_(), m_20186_() + 0.2D, m_20189_(), 18, 1.0D, 0.25D, 1.0D, 0.06D);
			}
		}
		if (approachAge >= kind.tell && approachAge < kind.end()) {
			// Travel starts only if the crab is still grounded within 0.2 blocks of the start;
			// otherwise the approach aborts.
			if (approachAge == kind.tell) {
				if (!m_20096_() || m_20182_().m_82557_(approachStart) > 0.04D) {
					abortApproach();
					return;
				}
				sound(SoundEvents.f_12361_, 1F, 0.75F);
			}
			// At age tell the crab heads to route[1], at tell+1 to route[2], and so on.
			Vec3 destination = approachRoute[approachAge + 1 - kind.tell];
			Vec3 step = destination.m_82546_(m_20182_());
			// Reject any segment that is too long or no longer clear, so the approach cannot teleport or tunnel.
			if (step.m_82556_() > 4D || !clearStep(m_20182_(), destination, kind)) {
				abortApproach();
				return;
			}
			if (kind == SaltCrabApproach.Kind.BURROW) {
				// The rise, horizontal and descent order matches the sweeps clearStep checked.
				if (step.f_82480_ > 0D) m_6478_(MoverType.SELF, new Vec3(0D, step.f_82480_, 0D));
				m_6478_(MoverType.SELF, new Vec3(step.f_82479_, 0D, step.f_82481_));
				if (step.f_82480_ < 0D) m_6478_(MoverType.SELF, new Vec3(0D, step.f_82480_, 0D));
			}
			else m_6478_(MoverType.SELF, step);
			m_20256_(Vec3.f_82478_); f_19789_ = 0F;
			// If collision left the crab more than 0.01 blocks from the point, the approach
			// aborts.
			if (m_20182_().m_82557_(destination) > 1.0E-4D) {
				abortApproach();
				return;
			}
			// On the last travel tick the crab must land supported. It is then marked on the
			// ground.
			if (approachAge + 1 == kind.end()) {
				if (!supported(m_20191_())) {
					abortApproach();
					return;
				}
				m_6853_(true);
				if (kind == SaltCrabApproach.Kind.FLANK) {
					sound(SoundEvents.f_12361_, 1F, 0.6F);
					if (m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123796_,
							m_20185_(), m_20186_() + 0.1D, m_20189_(), 10, 0.8D, 0.1D, 0.8D, 0.035D);
				}
			}
		}
		// When the duration ends, the approach state clears with a 30-tick cooldown. A grounded
		// crab may chain a follow-up move chosen by the pattern.
		if (++approachAge >= kind.duration()) {
			approach = null; approachAge = 0; nextApproach = f_19797_ + 30; f_19804_.m_135381_(VISUALS, new CompoundTag());
			SaltCrabCombat.Move next = m_20096_() ? pattern.followUp(kind, m_20270_(target),
					m_142582_(target)) : null;
			if (next != null) begin(next, target);
		}
	}
	/**
	 * approachAborted stays set until the next approach or a cancel.
	 */
	private void abortApproach() {
		approachAborted = true;
		approach = null;
		approachAge = 0;
		nextApproach = f_19797_ + 30;
		m_20256_(Vec3.f_82478_);
		f_19804_.m_135381_(VISUALS, new CompoundTag());
		sync();
	}
	private boolean tryPressure(LivingEntity target) {
		// The cooldown is set first. The target must be within 28 blocks horizontally and 24
		// vertically.
		nextPressure = f_19797_ + 20; if (!pattern.ready() || !valid(target) || !m_20096_() || m_20069_()
				|| target.m_20182_().m_82546_(m_20182_()).m_165924_() > 28D
				|| Math.abs(target.m_20186_() - m_20186_()) > 24D) return false;
		BlockPos base = target.m_20183_();
		Vec3 chosen = null;
		// Scans the target's column from its block down five. Any unloaded or out-of-height block
		// fails the whole attempt; solid tops with fluid above, or more than 0.1 above the
		// target's feet, are skipped.
		for (int dy = 0; dy >= -5; dy--) {
			BlockPos at = base.m_7918_(0, dy, 0);
			if (m_9236_().m_151570_(at) || !m_9236_().m_46805_(at)) return false;
			VoxelShape shape = m_9236_().m_8055_(at).m_60812_(m_9236_(), at);
			if (shape.m_83281_() || !m_9236_().m_6425_(at.m_7494_()).m_76178_()) continue;
			double top = at.m_123342_() + shape.m_83297_(Direction.Axis.Y);
			if (top > target.m_20186_() + 0.1D) continue;
			Vec3 p = new Vec3(target.m_20185_(), top, target.m_20189_());
			// The 4x4x4 area around the point must be loaded.
			if (loaded(new AABB(p.m_82520_(-2D, 0D, -2D), p.m_82520_(2D, 4D, 2D)))) { chosen = p; break; }
		}
		if (chosen == null) return false;
		// Records the point and the victim. The crab stays in place and faces the target.
		clearAttack(); stopPursuit(); pressurePoint = chosen; pressureAge = 0; origin = m_20182_(); pulledTarget = null; pressureVictim = target;
		f_19804_.m_135381_(AIM, targetYaw(null, target)); m_146922_(attackYaw()); f_20885_ = f_20883_ = attackYaw();
		publish(); sync(); soundAt(chosen, SoundEvents.f_144243_, 1.4F, 0.7F);
		return true;
	}
	private void runPressure() {
		// The pressure ends if the crab's target is no longer the victim, or the strike area stops
		// being loaded.
		if (m_5448_() != pressureVictim) { finishPressure(); return; }
		stopPursuit(); m_146922_(attackYaw()); f_20885_ = f_20883_ = attackYaw();
		AABB area = new AABB(pressurePoint.m_82520_(-1.8D, -0.1D, -1.8D), pressurePoint.m_82520_(1.8D, 3.5D, 1.8D));
		if (!loaded(area)) { finishPressure(); return; }
		// Warning sounds play at ticks 0, 5, 10 and 15, with pitch rising from 0.7 to 1.0.
		if (pressureAge < 20 && pressureAge % 5 == 0) soundAt(pressurePoint, SoundEvents.f_144243_, 0.9F, 0.7F + pressureAge * 0.02F);
		// Tick 20 is the strike. It checks the target once, then publishes and plays the impact
		// sound.
		if (pressureAge == 20) {
			LivingEntity e = m_5448_();
			if (valid(e) && area.m_82381_(e.m_20191_())) {
				AABB box = e.m_20191_();
				// dx and dz run from the point to the nearest point of the target's box. Example:
				// point x 10 with a box from 10.7 to 11.3 gives dx 0.7.
				double dx = Mth.m_14008_(pressurePoint.f_82479_, box.f_82288_, box.f_82291_) - pressurePoint.f_82479_;
				double dz = Mth.m_14008_(pressurePoint.f_82481_, box.f_82290_, box.f_82293_) - pressurePoint.f_82481_;
				// Entities riding or carrying others are not pulled.
				if (SaltCrabPressure.intersects(dx, dz) && !e.m_20159_() && !e.m_20160_()) {
					boolean parried = e instanceof ServerPlayer p && StandaloneParry.blockStatus(
							p, this, this, e.m_20191_().m_82399_());
					// A parry, or invulnerability to the crab's attack, stops the pull.
					// pulledTarget is set only if SaltCrabPull.begin succeeds.
					if (!parried && !e.m_21275_(m_269291_().m_269333_(this))
							&& SaltCrabPull.begin(this, e)) pulledTarget = e;
				}
			}
			publish(); soundAt(pressurePoint, SoundEvents.f_144242_, 1.2F, 0.8F);
		}
		if (pulledTarget != null) {
			// Pull steps are numbered from 1 at pressure tick 20.
			SaltCrabPull.step(this, pulledTarget, pressureAge - 20 + 1);
			if (!SaltCrabPull.active(pulledTarget)) { pulledTarget = null; publish(); }
		}
		// A pressure lasts 64 ticks in all, leaving at most 44 pull ticks.
		if (++pressureAge >= 64) finishPressure();
	}
	/**
	 * Sets an 80-tick cooldown and clears the client geometry.
	 */
	private void finishPressure() {
		SaltCrabPull.finish(this); pulledTarget = null; pressureVictim = null; pressureAge = -1; blockedTicks = 0;
		nextPressure = f_19797_ + 80; clearAttack(); f_19804_.m_135381_(VISUALS, new CompoundTag());
	}

	private void runMove() {
		SaltCrabCombat.Move move = pattern.move();
		if (move == null || !m_6084_() || m_9236_().f_46443_) return;
		// age and next bound this tick's animation step, so each event fires when the step passes
		// its tick.
		double age = pattern.animationAge(), next = pattern.nextAnimationAge();
		switch (move) {
			case COMBO -> {
				if (SaltCrabCombat.crosses(age, next, 33D)) {
					// The jab comes from a fixed local point ahead of the crab. Its direction is
					// local forward turned by attackYaw.
					Vec3 source = world(new SaltCrabMesh.Point(1.1D, 0.9D, 1.9D), origin, attackYaw());
					Vec3 direction = world(new SaltCrabMesh.Point(0D, 0D, 1D), Vec3.f_82478_, attackYaw());
					for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, new AABB(source, source).m_82377_(2.8D, 1.5D, 2.8D))) {
						Vec3 d = e.m_20191_().m_82399_().m_82546_(source);
						double r = d.m_165924_();
						// Hits targets within 2.5 blocks horizontally and 1.8 vertically whose
						// direction lies inside 24 degrees of facing (dot product at least about
						// 0.914). Targets within 0.25 blocks skip the angle test.
						if (r <= 2.5D && Math.abs(d.f_82480_) < 1.8D && (r < 0.25D || new Vec3(d.f_82479_ / r, 0D, d.f_82481_ / r).m_82526_(direction) >= Math.cos(Math.toRadians(24D)))) damage(e, source, SaltCrabCombat.SMALL, 0, pattern.age(), 0.15D);
					}
					sound(SoundEvents.f_12317_, 1F, 0.8F);
				}
				// Crush slam uses damage key 1 and a 1.55-block radius.
				if (SaltCrabCombat.crosses(age, next, 58D)) slam(move, SaltCrabCombat.CRUSH, 1, 1.55D, pattern.age());
			}
			case BREAKER -> {
				// Heavy slam uses key 3 and a 2.4-block radius. Key 3 during BREAKER is what arms
				// heavyVictim.
				if (SaltCrabCombat.crosses(age, next, 56D)) slam(move, SaltCrabCombat.HEAVY, 3, 2.4D, pattern.age());
				if (SaltCrabCombat.crosses(age, next, 115D)) sound(SoundEvents.f_12442_, 0.9F, 0.65F);
			}
			// The rush runs only in animation ticks 38 to 60, clipped to this tick's step.
			case STRAFE -> { if (next > 38D && age < 60D) rush(Math.max(age, 38D), Math.min(next, 60D)); }
			case SHARDS -> {
				if (SaltCrabCombat.crosses(age, next, 48D)) sound(SoundEvents.f_144242_, 1.6F, 0.7F);
				// Shards grow only in animation ticks 48 to 74.
				if (next > 48D && age < 74D) shards(Math.max(age, 48D), Math.min(next, 74D));
			}
			default -> {}
		}
	}
	private void slam(SaltCrabCombat.Move move, SaltCrabCombat.Damage hit, int mask, double radius, int age) {
		// Targets are measured horizontally to the nearest point of their box. Example: radius
		// 1.55 with dx 1 and dz 1 gives 2, which is at most 2.4025, so it hits.
		Vec3 point = world(SaltCrabCombat.slamPoint(move), origin, attackYaw());
		AABB area = new AABB(point.f_82479_ - radius, point.f_82480_ - 0.2D, point.f_82481_ - radius, point.f_82479_ + radius, point.f_82480_ + 2.8D, point.f_82481_ + radius);
		for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, area)) {
			AABB b = e.m_20191_();
			double dx = Mth.m_14008_(point.f_82479_, b.f_82288_, b.f_82291_) - point.f_82479_, dz = Mth.m_14008_(point.f_82481_, b.f_82290_, b.f_82293_) - point.f_82481_;
			if (dx * dx + dz * dz <= radius * radius) damage(e, point.m_82520_(0D, 0.8D, 0D), hit, mask, age, 0.35D);
		}
		soundAt(point, SoundEvents.f_11913_, move == SaltCrabCombat.Move.BREAKER ? 1.4F : 0.9F, 0.7F);
		soundAt(point, SoundEvents.f_12442_, 1.2F, 0.65F);
		if (m_9236_() instanceof ServerLevel server) server.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_ + 0.15D, point.f_82481_, 10, 0.6D, 0.12D, 0.6D, 0.045D);
	}
	private void rush(double age, double nextAge) {
		// Once blocked, the rush stays blocked until clearAttack.
		if (blockedRush) return;
		// This tick's step is the change in rushOffset along local x, turned by attackYaw.
		Vec3 step = world(new SaltCrabMesh.Point(SaltCrabCombat.rushOffset(nextAge) - SaltCrabCombat.rushOffset(age), 0D, 0D), Vec3.f_82478_, attackYaw());
		AABB before = m_20191_(), next = before.m_82383_(step);
		// Each corner of the next box must lie in a loaded chunk.
		for (int x : new int[]{(int) Math.floor(next.f_82288_), (int) Math.floor(next.f_82291_)}) for (int z : new int[]{(int) Math.floor(next.f_82290_), (int) Math.floor(next.f_82293_)})
			if (!m_9236_().m_46805_(new BlockPos(x, m_20183_().m_123342_(), z))) blockedRush = true;
		BlockPos floor = BlockPos.m_274446_(m_20182_().m_82549_(step).m_82520_(0D, -0.2D, 0D));
		// Stops on collision, or on empty space 0.2 blocks under the new centre unless the crab is
		// in water.
		if (blockedRush || !m_9236_().m_45756_(this, next) || m_9236_().m_8055_(floor).m_60812_(m_9236_(), floor).m_83281_() && !m_20069_()) { blockedRush = true; return; }
		m_6478_(MoverType.SELF, step);
		// Everything within 0.15 blocks of the swept box takes rush damage on key 2, once per
		// attack.
		AABB sweep = before.m_82367_(m_20191_()).m_82400_(0.15D);
		for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, sweep)) damage(e, m_146892_(), SaltCrabCombat.RUSH, 2, pattern.age(), 0.6D);
		if (pattern.age() % 3 == 0) sound(SoundEvents.f_12361_, 0.85F, 0.8F);
	}
	private void shards(double age, double nextAge) {
		boolean changed = false;
		for (int lane = 0; lane < shardEnds.length; lane++) {
			if (shardDone[lane]) continue;
			// Lanes grow 0.25 blocks per animation tick from tick 48. Example: ages 52 to 53 cover
			// 1.0 to 1.25; (74 - 48) * 0.25 = 6.5 exceeds the 6.4 cap, so full reach is possible.
			double from = Math.max(0D, (age - 48D) * 0.25D), to = Math.min(shardEnds[lane], (nextAge - 48D) * 0.25D);
			// A lane that has reached its end is marked done.
			if (to <= from) { shardDone[lane] = true; continue; }
			Vec3 start = world(SaltCrabCombat.shardPoint(lane, from), origin, attackYaw());
			Vec3 end = world(SaltCrabCombat.shardPoint(lane, to), origin, attackYaw());
			BlockHitResult block = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			// A block hit ends the lane at from plus the distance along this tick's segment.
			if (block.m_6662_() != HitResult.Type.MISS) { end = block.m_82450_(); shardEnds[lane] = from + start.m_82554_(end); shardDone[lane] = true; changed = true; }
			LivingEntity nearest = null;
			double nearestDistance = Double.POSITIVE_INFINITY;
			for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, new AABB(start, end).m_82400_(0.25D))) {
				if (!canDamage(e)) continue;
				Optional<Vec3> intersection = e.m_20191_().m_82400_(0.15D).m_82371_(start, end);
				// Squared distance from the segment start, or 0 when the start is already inside
				// the box. Only the nearest entity is struck.
				double d = e.m_20191_().m_82400_(0.15D).m_82390_(start) ? 0D
						: intersection.map(p -> p.m_82557_(start)).orElse(Double.POSITIVE_INFINITY);
				if (d < nearestDistance) { nearestDistance = d; nearest = e; }
			}
			if (nearest != null) {
				damage(nearest, start, SaltCrabCombat.SHARD, 4, pattern.age(), 0.08D);
				// The lane stops at that entity even if damage() then declines the hit.
				shardEnds[lane] = from + Math.sqrt(nearestDistance); shardDone[lane] = true; changed = true;
			}
		}
		if (changed) publish();
	}
	/**
	 * Other crabs, support entities, allies, and creative or spectator players are excluded.
	 */
	private boolean canDamage(LivingEntity e) { return e != this && !(e instanceof SaltCrabEntity) && !(e instanceof BossSupportEntity) && e.m_6084_() && !e.m_213877_() && !m_7307_(e) && (!(e instanceof Player p) || !p.m_7500_() && !p.m_5833_()); }
	private void damage(LivingEntity e, Vec3 source, SaltCrabCombat.Damage hit, int key, int age, double knockback) {
		// Keys 0 to 3 land at most once per entity per attack, tracked as bits in hitMasks. Key 4
		// (shards) is limited instead by a hit count and a minimum interval.
		if (!m_6084_() || m_9236_().f_46443_ || !canDamage(e)) return;
		UUID id = e.m_20148_(); int mask = hitMasks.getOrDefault(id, 0);
		if (key == 4) {
			// The interval is measured in pattern age, default 10 ticks. The -100 default lets the
			// first shard hit through.
			if (shardHits.getOrDefault(id, 0) >= SaltCrabCombat.SHARD.maxHits()
					|| age - lastShardHit.getOrDefault(id, -100) < LibraryMobCombatConfig.ticks(this, "shardHitIntervalTicks", 10)) return;
		} else if ((mask & (1 << key)) != 0) return;
		// The crab's eye and the attack source must both see the target's centre; otherwise no
		// damage.
		HitResult shellBlocker = m_9236_().m_45547_(new ClipContext(m_146892_(), e.m_20191_().m_82399_(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (shellBlocker.m_6662_() != HitResult.Type.MISS) return;
		HitResult occluder = m_9236_().m_45547_(new ClipContext(source, e.m_20191_().m_82399_(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (occluder.m_6662_() != HitResult.Type.MISS) return;
		// Bookkeeping is recorded before hurting, so the hit counts even if the target resists it.
		if (key == 4) { shardHits.merge(id, 1, Integer::sum); lastShardHit.put(id, age); } else hitMasks.put(id, mask | (1 << key));
		// The attack name keys the config override. At the base attack value the ratio is 1, so a
		// hit deals its own raw value; doubling the attribute doubles it.
		String attack = hit == SaltCrabCombat.SMALL ? "small" : hit == SaltCrabCombat.CRUSH ? "crush"
				: hit == SaltCrabCombat.RUSH ? "rush" : hit == SaltCrabCombat.SHARD ? "shard" : "heavy";
		// Scales the authored damage by the current attack damage attribute relative to the crush baseline.
		float raw = (float) LibraryMobCombatConfig.attack(this, attack,
				hit.raw() * m_21133_(Attributes.f_22281_) / SaltCrabCombat.CRUSH.raw());
		// The previous value is restored in finally, so heavyVictim is set only inside this call.
		LivingEntity previous = heavyVictim;
		heavyVictim = key == 3 && pattern.move() == SaltCrabCombat.Move.BREAKER ? e : null;
		try {
			// Knockback is applied only if the hurt call succeeded, pushing away from the crab.
			if (e.m_6469_(m_269291_().m_269333_(this), raw))
				e.m_147240_(knockback, m_20185_() - e.m_20185_(), m_20189_() - e.m_20189_());
		} finally { heavyVictim = previous; }
	}
	private void sound(SoundEvent sound, float volume, float pitch) { soundAt(m_20182_(), sound, volume, pitch); }
	private void soundAt(Vec3 p, SoundEvent sound, float volume, float pitch) { m_9236_().m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, sound, SoundSource.HOSTILE, volume, pitch); }

	/**
	 * Saves a tuning marker of 1 and the packed home position. Attack and approach state are not
	 * saved.
	 */
	@Override
	public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("SaltCombatTuning", 1); if (home != null) tag.m_128356_("SaltHome", home.m_121878_()); }

	/**
	 * Saves without a tuning marker have base values still at their earlier numbers raised to the
	 * builder's values. Loading then cancels the encounter so the crab starts idle.
	 */
	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128451_("SaltCombatTuning") < 1) {
			upgrade(Attributes.f_22276_, 100D, 600D); upgrade(Attributes.f_22279_, 0.13D, 0.2D);
			upgrade(Attributes.f_22277_, 12D, 28D); upgrade(Attributes.f_22278_, 0.8D, 0.9D); upgrade(Attributes.f_22284_, 0D, 10D);
			upgrade(ALObjects.Attributes.CRIT_CHANCE.get(), 0.05D, 0D);
		}
		home = tag.m_128441_("SaltHome") ? BlockPos.m_122022_(tag.m_128454_("SaltHome")) : null;
		cancelEncounter();
	}
	/**
	 * Changes the base only when it exactly equals the earlier value, so customised values are
	 * left alone.
	 */
	private void upgrade(Attribute attribute, double previous, double next) {
		AttributeInstance value = m_21051_(attribute);
		if (value != null && Double.compare(value.m_22115_(), previous) == 0) value.m_22100_(next);
	}
}
