/*
 * A multipart boss monster that, on the server each tick, either pursues its target or plays a
 * timed attack move. It mirrors the move, its age, a running flag, marker points and a tether
 * snapshot to clients through synced data. m_8119_ drops the encounter when the boss strays from
 * home or support is inactive, lets the tether controller take whole ticks, then calls pursue or
 * runMove. pursue starts moves through begin or planCharge, and runMove advances age until
 * MokeleCombat.duration hands control back through resume. Charge routes are checked step by step
 * with floor, supported, routeClear and headClear before they are committed, and hits land through
 * capsule or radial sweeps.
 */
package net.mcreator.akashiclibrary.boss.mokele;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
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
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class MokeleEntity extends Monster implements BossTetherSource {
	/**
	 * Holds the ordinal of the current move; move() clamps it before indexing the enum.
	 */
	private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(MokeleEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Ticks elapsed in the current move, copied from age by sync so clients pose parts in step
	 * with the server.
	 */
	private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(MokeleEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> RUNNING = SynchedEntityData.m_135353_(MokeleEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Marker points written by publish (Mark, plus From and End for a charge), reset to an empty
	 * tag when a move ends or the encounter is cancelled.
	 */
	private static final EntityDataAccessor<CompoundTag> VISUAL = SynchedEntityData.m_135353_(MokeleEntity.class, EntityDataSerializers.f_135042_);
	/**
	 * Tether controller snapshot; clients treat an Age of -1 or less as no active tether.
	 */
	private static final EntityDataAccessor<CompoundTag> TETHER = SynchedEntityData.m_135353_(MokeleEntity.class, EntityDataSerializers.f_135042_);
	private final BossSupportController support = new BossSupportController();
	private final BossTetherController tether = new BossTetherController();
	/**
	 * UUIDs already struck by the current move, so overlapping sweeps on later ticks damage each
	 * entity once until the set is cleared at the start or end of a move.
	 */
	private final Set<UUID> victims = new HashSet<>();
	private final ServerBossEvent bar = new ServerBossEvent(Component.m_237115_("entity.akashic_library.mokele_mbembe"), BossEvent.BossBarColor.GREEN,
			BossEvent.BossBarOverlay.PROGRESS);
	/**
	 * Five hitbox parts; updateParts recomputes their positions every tick, and their entity ids
	 * follow the body's id.
	 */
	private final MokelePart[] parts = {part(MokeleMesh.Part.HEAD, 0.0, 4.45, 3.52, 1.35F, 1.0F),
			part(MokeleMesh.Part.NECK_MID, 0.0, 3.3, 1.85, 1.35F, 1.35F),
			part(MokeleMesh.Part.NECK_TOP, 0.0, 4.0, 2.5, 1.15F, 1.25F),
			part(MokeleMesh.Part.TAIL_MID, 0.0, 1.5, -3.1, 0.95F, 0.9F),
			part(MokeleMesh.Part.TAIL_TIP, 0.0, 1.1, -4.35, 0.65F, 0.65F)};
	/**
	 * The target the current encounter was built against; a different result from m_5448_ cancels
	 * and restarts the encounter.
	 */
	private LivingEntity encounterTarget;
	/**
	 * Non-null only during the damage call inside hit for a parryable strike, so onSlamParried
	 * accepts a parry only from the entity being hit at that moment.
	 */
	private LivingEntity parryVictim;
	/**
	 * Set on the first living server tick and saved as MokeleHome; straying more than 48 blocks
	 * from it ends the encounter.
	 */
	private BlockPos home;
	private MokeleCombat.Move state = MokeleCombat.Move.PURSUE;
	private int age;
	/**
	 * Rest ticks pursue counts down before it may pick a move: initialRestTicks (default 28) after
	 * a cancel, betweenRestTicks (default 10) after each move.
	 */
	private int wait = LibraryMobCombatConfig.ticks("akashic_library:mokele_mbembe", "initialRestTicks", 28);
	/**
	 * Counts moves started, charges included; a close move becomes SLAM when the count is 2, 5, 8
	 * and so on.
	 */
	private int sequence;
	/**
	 * Tick count at which pursue may next ask navigation for a path, throttling that request to
	 * once every 10 ticks.
	 */
	private int nextPath;
	/**
	 * Set when a step or path attempt fails and passed to tether.tick.
	 */
	private boolean failedPath;
	/**
	 * Yaw held for the whole of a move and used to orient every pose and hit shape.
	 */
	private float lockedYaw;
	/**
	 * Ground marker for the move's impact or end point, raised 0.02 above the feet.
	 */
	private Vec3 mark = Vec3.f_82478_;
	/**
	 * Charge waypoints: the start plus one point per tick of travel, 21 entries once planCharge
	 * succeeds.
	 */
	private final List<Vec3> route = new ArrayList<>();

	public MokeleEntity(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		f_21364_ = 0;
		m_21530_();
		m_274367_(1.1F);
		m_21441_(BlockPathTypes.WATER, 0.0F);
		f_21344_.m_7008_(true);
		// The crit chance attribute from attributeslib is zeroed when the entity has it.
		AttributeInstance crit = m_21051_((Attribute) ALObjects.Attributes.CRIT_CHANCE.get());
		if (crit != null)
			crit.m_22100_(0.0D);
		// reserve consecutive ids for the body and each of its parts
		m_20234_(f_19843_.getAndAdd(parts.length + 1) + 1);
	}

	private MokelePart part(MokeleMesh.Part joint, double x, double y, double z, float width, float height) {
		return new MokelePart(this, joint, MokeleMesh.p(x, y, z), width, height);
	}

	@Override
	public boolean isMultipartEntity() {
		return true;
	}

	@Override
	public MokelePart[] getParts() {
		return parts;
	}

	/**
	 * Part ids follow the body id, so body id 100 gives parts 101 to 105, matching the
	 * parts.length + 1 ids reserved in the constructor.
	 */
	@Override
	public void m_20234_(int id) {
		super.m_20234_(id);
		// parts is still null while the superclass constructor runs
		if (parts != null)
			for (int i = 0; i < parts.length; i++)
				parts[i].m_20234_(id + i + 1);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		return new AmphibiousPathNavigation(this, level);
	}

	public static AttributeSupplier.Builder attributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 600.0D)
				.m_22268_(Attributes.f_22281_, 28.72D)
				.m_22268_(Attributes.f_22284_, 10.0D)
				.m_22268_(Attributes.f_22279_, 0.24D)
				.m_22268_(Attributes.f_22277_, 36.0D)
				.m_22268_(Attributes.f_22278_, 1.0D);
	}

	@Override
	protected void m_8099_() {
		// Retaliation against an attacker has priority over searching for the nearest player.
		f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(MOVE, 0);
		f_19804_.m_135372_(AGE, 0);
		f_19804_.m_135372_(RUNNING, false);
		f_19804_.m_135372_(VISUAL, new CompoundTag());
		// A negative Age makes tetherActive false on clients until the server sends its first
		// snapshot.
		CompoundTag tetherTag = new CompoundTag();
		tetherTag.m_128405_("Age", -1);
		f_19804_.m_135372_(TETHER, tetherTag);
	}

	public MokeleCombat.Move move() {
		// Clamping maps an out-of-range synced value to the nearest valid move instead of
		// throwing, so -1 reads as the first move.
		return MokeleCombat.Move.values()[Mth.m_14045_(f_19804_.m_135370_(MOVE), 0, MokeleCombat.Move.values().length - 1)];
	}

	public int moveAge() {
		return f_19804_.m_135370_(AGE);
	}

	public boolean running() {
		return f_19804_.m_135370_(RUNNING);
	}

	public CompoundTag visual() {
		return f_19804_.m_135370_(VISUAL);
	}

	public CompoundTag tetherVisual() {
		return f_19804_.m_135370_(TETHER);
	}

	public boolean exposed() {
		return move() == MokeleCombat.Move.STAGGER;
	}

	@Override
	public boolean tetherActive() {
		// Clients can only see the synced snapshot, while the server asks the controller directly.
		return m_9236_().f_46443_ ? f_19804_.m_135370_(TETHER).m_128451_("Age") >= 0 : tether.active();
	}

	public int supportCount() {
		return support.count();
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	public boolean m_6040_() {
		return true;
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

	/**
	 * Only PURSUE with no active tether takes steering input. In the m_20069_ branch that input
	 * adds 0.025 acceleration and velocity is damped by 0.8 each tick; any other move zeroes
	 * velocity. Out of that branch horizontal velocity is cleared but vertical is kept, and super
	 * still runs with zero input, so a boss in mid-move still falls.
	 */
	@Override
	public void m_7023_(Vec3 input) {
		if (m_20069_()) {
			if (move() == MokeleCombat.Move.PURSUE && !tetherActive()) {
				m_19920_(0.025F, input);
				m_6478_(MoverType.SELF, m_20184_());
				m_20256_(m_20184_().m_82490_(0.8D));
			} else {
				m_20256_(Vec3.f_82478_);
			}
			return;
		}
		if (move() == MokeleCombat.Move.PURSUE && !tetherActive()) {
			super.m_7023_(input);
		} else {
			m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
			super.m_7023_(Vec3.f_82478_);
		}
	}

	@Override
	public void m_6457_(ServerPlayer player) {
		super.m_6457_(player);
		bar.m_6543_(player);
	}

	@Override
	public void m_6452_(ServerPlayer player) {
		super.m_6452_(player);
		bar.m_6539_(player);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * The encounter and boss bar are cleared before death so support, tether and bar viewers are
	 * not left behind.
	 */
	@Override
	public void m_6667_(DamageSource source) {
		cancelEncounter();
		bar.m_7706_();
		super.m_6667_(source);
	}

	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		cancelEncounter();
		bar.m_7706_();
		super.m_142687_(reason);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// While staggered, incoming damage is scaled by exposedDamageMultiplier (default 1.35), so
		// a 20 point hit becomes 27.
		return super.m_6469_(source, exposed() ? (float) (amount * LibraryMobCombatConfig.value(this, "exposedDamageMultiplier", 1.35D)) : amount);
	}

	/**
	 * Returns every piece of encounter state to idle pursuit with the initial rest. It runs on
	 * death, removal, loading, a change of target, and on leaving home or losing support.
	 */
	public void cancelEncounter() {
		tether.cancel(this);
		support.clear();
		victims.clear();
		route.clear();
		parryVictim = null;
		encounterTarget = null;
		state = MokeleCombat.Move.PURSUE;
		age = 0;
		wait = LibraryMobCombatConfig.ticks("akashic_library:mokele_mbembe", "initialRestTicks", 28);
		nextPath = 0;
		sequence = 0;
		failedPath = false;
		m_20256_(Vec3.f_82478_);
		f_21344_.m_26573_();
		f_19804_.m_135381_(RUNNING, false);
		f_19804_.m_135381_(VISUAL, new CompoundTag());
		sync();
	}

	/**
	 * Runs at the end of every server tick path so clients always see the current move, age and
	 * tether state.
	 */
	private void sync() {
		f_19804_.m_135381_(MOVE, state.ordinal());
		f_19804_.m_135381_(AGE, age);
		f_19804_.m_135381_(TETHER, tether.snapshot());
	}

	/**
	 * Restarts age at 0 and stops navigation, but leaves victims and the visual tag alone; callers
	 * clear those when needed.
	 */
	private void change(MokeleCombat.Move newState) {
		f_21344_.m_26573_();
		f_19804_.m_135381_(RUNNING, false);
		state = newState;
		age = 0;
		sync();
	}

	/**
	 * wait is set after change so the rest only applies once pursuit has resumed.
	 */
	private void resume() {
		victims.clear();
		route.clear();
		f_19804_.m_135381_(VISUAL, new CompoundTag());
		change(MokeleCombat.Move.PURSUE);
		wait = LibraryMobCombatConfig.ticks("akashic_library:mokele_mbembe", "betweenRestTicks", 10);
	}

	@Override
	public void m_8119_() {
		// updateParts also runs on clients, before the server-only return, so the parts follow the
		// body on both sides.
		super.m_8119_();
		updateParts();
		if (m_9236_().f_46443_ || !m_6084_())
			return;
		if (home == null)
			home = m_20183_();
		bar.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));
		// drop the encounter when leashed too far from home
		if (m_21525_() || !BossSupportController.active(this) || m_20238_(Vec3.m_82512_(home)) > 48.0 * 48.0) {
			// Cancelling only when something is live avoids clearing and resyncing every tick
			// while the boss idles out of range.
			if (encounterTarget != null || state != MokeleCombat.Move.PURSUE || support.count() > 0 || tether.active())
				cancelEncounter();
			if (!m_21525_())
				m_6710_(null);
			return;
		}
		LivingEntity target = m_5448_();
		// A new or lost target wipes the old move, route and victims before anything else runs
		// this tick.
		if (encounterTarget != target) {
			cancelEncounter();
			encounterTarget = target;
		}
		support.tick(this, 6);
		// When the tether controller claims the tick, the boss stands still and only syncs.
		if (tether.tick(this, state == MokeleCombat.Move.PURSUE, exposed(), failedPath)) {
			f_21344_.m_26573_();
			f_19804_.m_135381_(RUNNING, false);
			sync();
			return;
		}
		// Yaw is pinned each tick during a move so the poses and hit shapes stay aligned with
		// lockedYaw.
		if (state != MokeleCombat.Move.PURSUE) {
			m_146922_(lockedYaw);
			f_20883_ = f_20885_ = lockedYaw;
		}
		if (state == MokeleCombat.Move.PURSUE)
			pursue(target);
		else
			runMove();
		sync();
		updateParts();
	}

	/**
	 * Each part is placed from MokeleCombat.anchor using the synced move and age, so server and
	 * client compute the same pose. The anchor is treated as the part's centre, hence the
	 * half-height drop. The previous-position fields are set to last tick's spot so interpolation
	 * starts from there.
	 */
	private void updateParts() {
		for (MokelePart part : parts) {
			Vec3 old = part.m_20182_();
			MokeleMesh.Point offset = MokeleCombat.anchor(part.anchor, part.joint, move(), moveAge(), f_19797_, -f_20883_, running(), m_20069_());
			part.m_6034_(m_20185_() + offset.x(), m_20186_() + offset.y() - part.m_20206_() / 2.0F, m_20189_() + offset.z());
			part.f_19854_ = part.f_19790_ = old.f_82479_;
			part.f_19855_ = part.f_19791_ = old.f_82480_;
			part.f_19856_ = part.f_19792_ = old.f_82481_;
		}
	}

	/**
	 * In the m_20069_ branch and farther than 3.8, the boss steps 0.22 straight toward the target
	 * whenever clearPath allows. Otherwise it requests a path every 10 ticks beyond 4 and stops
	 * within 4. After the rest countdown, and only when it is in m_20096_ or m_20069_ with
	 * m_142582_ on the target, it picks a move: summon if support allows, a charge at 6 to 16,
	 * otherwise a close move or another rest.
	 */
	private void pursue(LivingEntity target) {
		Vec3 toTarget = target.m_20182_().m_82546_(m_20182_());
		double distance = toTarget.m_165924_();
		if (m_20069_() && distance > 3.8) {
			Vec3 step = toTarget.m_82541_().m_82490_(0.22);
			Vec3 next = m_20182_().m_82549_(step);
			if (clearPath(m_20182_(), next)) {
				m_6478_(MoverType.SELF, step);
				m_20256_(Vec3.f_82478_);
				face(target.m_20182_());
				failedPath = false;
				f_19804_.m_135381_(RUNNING, true);
			} else {
				failedPath = true;
			}
		} else if (f_19797_ >= nextPath) {
			nextPath = f_19797_ + 10;
			if (distance > 4.0) {
				failedPath = !f_21344_.m_5624_(target, 1.12);
			} else {
				f_21344_.m_26573_();
				failedPath = false;
			}
			f_19804_.m_135381_(RUNNING, !f_21344_.m_26571_());
		}
		if (wait > 0) {
			wait--;
			return;
		}
		if (!m_20096_() && !m_20069_() || !m_142582_(target))
			return;
		if (support.beginSummon(this)) {
			begin(MokeleCombat.Move.SUMMON, target);
		} else if (distance >= 6.0 && distance <= 16.0 && planCharge(target)) {
			support.attack();
			sequence++;
		} else if (distance <= 6.0) {
			Vec3 forward = m_20156_().m_82542_(1.0, 0.0, 1.0).m_82541_();
			double facing = forward.m_82526_(toTarget.m_82542_(1.0, 0.0, 1.0).m_82541_());
			// Below 2.8 gives STOMP. A facing value under -0.35 gives TAIL, so at distance 5 with
			// facing -0.5 the tail answers. Otherwise every third move by sequence is SLAM and the
			// rest are SWEEP.
			MokeleCombat.Move next = distance < 2.8 ? MokeleCombat.Move.STOMP : facing < -0.35 ? MokeleCombat.Move.TAIL
					: sequence % 3 == 2 ? MokeleCombat.Move.SLAM : MokeleCombat.Move.SWEEP;
			begin(next, target);
			sequence++;
		} else {
			wait = LibraryMobCombatConfig.ticks("akashic_library:mokele_mbembe", "betweenRestTicks", 10);
		}
	}

	/**
	 * TAIL keeps its current yaw instead of turning to the target. SLAM marks where the head lands
	 * at age 32, STOMP one block ahead, and other moves the boss's own spot.
	 */
	private void begin(MokeleCombat.Move next, LivingEntity target) {
		if (next != MokeleCombat.Move.SUMMON)
			support.attack();
		if (next != MokeleCombat.Move.TAIL)
			face(target.m_20182_());
		else
			lockedYaw = m_146908_();
		victims.clear();
		change(next);
		if (next == MokeleCombat.Move.SLAM)
			mark = world(MokeleCombat.head(MokeleCombat.Move.SLAM, 32.0, -lockedYaw), m_20182_());
		else
			mark = m_20182_().m_82549_(m_20156_().m_82542_(1.0, 0.0, 1.0).m_82490_(next == MokeleCombat.Move.STOMP ? 1.0 : 0.0));
		mark = new Vec3(mark.f_82479_, m_20186_() + 0.02, mark.f_82481_);
		publish();
		sound(SoundEvents.f_12363_, 0.9F, 0.65F);
	}

	/**
	 * Plans 20 eased steps covering min(10, distance - 4), so a target 12 away gives 8 blocks of
	 * travel and stops 4 short. Water steps blend height toward the target's, clamped to within 2.
	 * Land steps use floor within 2 of the previous height. Each step may rise at most 1.1 and
	 * move at most 1.5, and must pass routeClear and headClear at time 24 + i, the same time
	 * runMove uses. Nothing changes unless all 20 pass.
	 */
	private boolean planCharge(LivingEntity target) {
		Vec3 delta = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0, 0.0, 1.0);
		double distance = delta.m_82553_();
		if (distance < 6.0 || distance > 16.0)
			return false;
		float yaw = (float) Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_));
		Vec3 start = m_20182_();
		Vec3 forward = delta.m_82541_();
		double travel = Math.min(10.0, distance - 4.0);
		List<Vec3> planned = new ArrayList<>();
		planned.add(start);
		Vec3 last = start;
		boolean water = m_20069_();
		for (int i = 1; i <= 20; i++) {
			double progress = MokeleChoreography.smooth(i / 20.0);
			Vec3 desired = start.m_82549_(forward.m_82490_(travel * progress));
			// A null from floor means no standable surface, which fails the plan in the check
			// below.
			Vec3 next = water ? desired.m_82520_(
					0.0, Mth.m_14008_(target.m_20186_() - start.f_82480_, -2.0, 2.0) * progress, 0.0) : floor(desired.m_82520_(0.0, last.f_82480_ - start.f_82480_, 0.0), 2);
			if (next == null || Math.abs(next.f_82480_ - last.f_82480_) > 1.1 || last.m_82554_(next) > 1.5 || !routeClear(last, next) || !headClear(next, 24 + i, -yaw))
				return false;
			if (water && !waterAt(next) && !supported(next))
				return false;
			planned.add(next);
			last = next;
		}
		face(target.m_20182_());
		victims.clear();
		route.clear();
		route.addAll(planned);
		change(MokeleCombat.Move.CHARGE);
		mark = world(MokeleCombat.head(MokeleCombat.Move.CHARGE, 44.0, -lockedYaw), last);
		mark = new Vec3(mark.f_82479_, last.f_82480_ + 0.02, mark.f_82481_);
		publish();
		sound(SoundEvents.f_12363_, 1.1F, 0.55F);
		return true;
	}

	/**
	 * SUMMON acts at age 32. CHARGE moves along route during ages 24 to 43: age 24 takes route[1]
	 * and age 43 takes route[20], and it resumes early if ground, head room or the move fails.
	 * SWEEP and TAIL strike during ages 22 to 35, STOMP and SLAM at 32. STAGGER backs off 0.08 per
	 * tick for 8 ticks.
	 */
	private void runMove() {
		MokeleCombat.Move before = state;
		switch (state) {
		case SUMMON -> {
			if (age == 32)
				support.summon(this, 6);
		}
		case CHARGE -> {
			if (age >= 24 && age < 44) {
				int index = age - 24 + 1;
				if (index >= route.size()) {
					resume();
					break;
				}
				Vec3 old = m_20182_();
				Vec3 next = route.get(index);
				if ((!waterAt(next) && !supported(next)) || !headClear(next, age + 1, -lockedYaw) || !moveSafely(next)) {
					resume();
					break;
				}
				// The capsule spans the head's position before and after this tick's step, so fast
				// travel leaves no gap between checks.
				capsule(world(MokeleCombat.head(state, age, -lockedYaw), old), world(MokeleCombat.head(state, age + 1, -lockedYaw), m_20182_()), 0.9, false);
				if (age % 5 == 0)
					sound(SoundEvents.f_12361_, 1.0F, 0.65F);
			}
		}
		case SWEEP, TAIL -> {
			if (age >= 22 && age < 36) {
				sweptLimbs();
			}
		}
		case STOMP -> {
			if (age == 32) {
				radial(mark, 3.1, false);
				sound(SoundEvents.f_11913_, 0.8F, 0.7F);
			}
		}
		case SLAM -> {
			if (age == 32) {
				radial(mark, 1.45, true);
				sound(SoundEvents.f_12357_, 1.0F, 0.6F);
			}
		}
		case STAGGER -> {
			if (age < 8) {
				Vec3 next = m_20182_().m_82546_(m_20156_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(0.08));
				if ((supported(next) || waterAt(next)) && routeClear(m_20182_(), next))
					moveSafely(next);
			}
		}
		default -> {
		}
		}
		// If the move was replaced (resume, or a parry turning SLAM into STAGGER) or the boss
		// died, age is not advanced, so the new move keeps age 0.
		if (state != before || !m_6084_())
			return;
		// STAGGER chains into RECOVER; every other move, RECOVER included, ends in resume.
		if (++age >= MokeleCombat.duration(state)) {
			if (state == MokeleCombat.Move.STAGGER)
				change(MokeleCombat.Move.RECOVER);
			else
				resume();
		}
	}

	/**
	 * For each joint, one capsule covers its motion from age to age + 1, and a second joins it to
	 * the previous joint at age + 1 to cover the limb segment between them. The tail uses radii
	 * 0.75 and 0.65, the neck and head 0.9 and 0.8.
	 */
	private void sweptLimbs() {
		MokeleMesh.Part[] joints = state == MokeleCombat.Move.TAIL
				? new MokeleMesh.Part[] {MokeleMesh.Part.TAIL, MokeleMesh.Part.TAIL_MID, MokeleMesh.Part.TAIL_TIP}
				: new MokeleMesh.Part[] {MokeleMesh.Part.NECK_MID, MokeleMesh.Part.HEAD};
		MokeleMesh.Point[] points = state == MokeleCombat.Move.TAIL
				? new MokeleMesh.Point[] {MokeleMesh.p(0.0, 1.85, -2.2), MokeleMesh.p(0.0, 1.4, -3.2), MokeleMesh.p(0.0, 1.0, -4.7)}
				: new MokeleMesh.Point[] {MokeleMesh.p(0.0, 3.4, 2.1), MokeleMesh.p(0.0, 4.4, 3.9)};
		for (int i = 0; i < joints.length; i++) {
			Vec3 from = posed(points[i], joints[i], age);
			Vec3 to = posed(points[i], joints[i], age + 1);
			capsule(from, to, state == MokeleCombat.Move.TAIL ? 0.75 : 0.9, false);
			if (i > 0)
				capsule(posed(points[i - 1], joints[i - 1], age + 1), to, state == MokeleCombat.Move.TAIL ? 0.65 : 0.8, false);
		}
	}

	/**
	 * time fills both time arguments of anchor, and running is forced false, so the pose depends
	 * only on the move's age.
	 */
	private Vec3 posed(MokeleMesh.Point point, MokeleMesh.Part joint, double time) {
		return world(MokeleCombat.anchor(point, joint, state, time, time, -lockedYaw, false, m_20069_()), m_20182_());
	}

	/**
	 * The broad query covers the segment's bounds grown by radius. Each candidate's box, grown by
	 * the same radius, is then tested against the start point and against the from-to segment.
	 */
	private void capsule(Vec3 from, Vec3 to, double radius, boolean parry) {
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(radius), this::attackable)) {
			AABB box = e.m_20191_().m_82400_(radius);
			if (box.m_82390_(from) || box.m_82371_(from, to).isPresent())
				hit(e, to, parry);
		}
	}

	/**
	 * Candidates lie from 0.2 below to 2.8 above the centre. Each is hit when the nearest point of
	 * its box lies within radius horizontally: with radius 3.1, a box edge 2 away on both axes
	 * gives 8, under 9.61, so it is hit.
	 */
	private void radial(Vec3 at, double radius, boolean parry) {
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class,
				new AABB(at.m_82520_(-radius, -0.2, -radius), at.m_82520_(radius, 2.8, radius)), this::attackable)) {
			AABB box = e.m_20191_();
			double dx = Mth.m_14008_(at.f_82479_, box.f_82288_, box.f_82291_) - at.f_82479_;
			double dz = Mth.m_14008_(at.f_82481_, box.f_82290_, box.f_82293_) - at.f_82481_;
			if (dx * dx + dz * dz <= radius * radius)
				hit(e, at.m_82520_(0.0, 0.8, 0.0), parry);
			// a parried slam staggers the boss and ends the hit
			if (state == MokeleCombat.Move.STAGGER || !m_6084_())
				return;
		}
	}

	/**
	 * Victims with SaltCrabPull active are skipped, and so are those without clear lines from
	 * m_146892_ to the origin and from the origin to the victim's centre. The UUID is recorded
	 * before damage so a re-entrant call cannot hit twice. finally clears parryVictim even if the
	 * damage call throws. Damage is base attack times MokeleCombat.factor, passed through the
	 * config under the move's lowercase name.
	 */
	private void hit(LivingEntity e, Vec3 origin, boolean parry) {
		if (victims.contains(e.m_20148_()) || SaltCrabPull.active(e) || !line(m_146892_(), origin) || !line(origin, e.m_20191_().m_82399_()))
			return;
		victims.add(e.m_20148_());
		parryVictim = parry ? e : null;
		try {
			e.m_6469_(m_269291_().m_269333_(this), (float) LibraryMobCombatConfig.attack(this, state.name().toLowerCase(Locale.ROOT),
					m_21133_(Attributes.f_22281_) * MokeleCombat.factor(state)));
		} finally {
			parryVictim = null;
		}
	}

	/**
	 * Excludes itself, dead or removed entities, allies, support minions, other tether sources,
	 * and players for whom m_7500_ or m_5833_ holds.
	 */
	private boolean attackable(LivingEntity e) {
		return e != this && e.m_6084_() && !e.m_213877_() && !m_7307_(e) && !(e instanceof BossSupportEntity) && !(e instanceof BossTetherSource)
				&& (!(e instanceof Player player) || (!player.m_7500_() && !player.m_5833_()));
	}

	/**
	 * Accepted only for the exact parryVictim, in the same level, during SLAM at age 32, which
	 * means only from inside hit's damage call. radial then stops at once and runMove skips
	 * advancing age.
	 */
	public void onSlamParried(ServerPlayer defender) {
		if (m_9236_().f_46443_ || !m_6084_() || parryVictim != defender || defender.m_9236_() != m_9236_() || state != MokeleCombat.Move.SLAM || age != 32)
			return;
		change(MokeleCombat.Move.STAGGER);
		sound(SoundEvents.f_12346_, 1.3F, 0.7F);
	}

	/**
	 * Needs the area loaded and a block-collider ray, ignoring fluids, that hits nothing.
	 */
	private boolean line(Vec3 from, Vec3 to) {
		return SaltCrabPull.loaded(this, new AABB(from, to).m_82400_(0.001)) && m_9236_()
				.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	/**
	 * Samples the block 0.4 above the point, which must be loaded and hold fluid tagged as water.
	 */
	private boolean waterAt(Vec3 at) {
		BlockPos pos = BlockPos.m_274446_(at.m_82520_(0.0, 0.4, 0.0));
		return m_9236_().m_46805_(pos) && m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_);
	}

	/**
	 * The standing box at the point must be loaded and free of collisions. Something solid must
	 * lie within 0.13 below it, and each of the four corners at 1.15 out must have collision
	 * within 1.15 below, so a ledge under the centre alone fails.
	 */
	private boolean supported(Vec3 at) {
		AABB box = m_6972_(Pose.STANDING).m_20393_(at);
		if (!SaltCrabPull.loaded(this, box.m_82400_(0.02)) || !m_9236_().m_45756_(this, box.m_82406_(0.001)))
			return false;
		if (!m_9236_().m_186434_(this, box.m_165897_(0.001, 0.0, 0.001).m_82386_(0.0, -0.13, 0.0)).iterator().hasNext())
			return false;
		// each corner must stand on something
		for (double x : new double[] {-1.15, 1.15}) {
			for (double z : new double[] {-1.15, 1.15}) {
				if (!m_9236_().m_186434_(this,
						new AABB(at.f_82479_ + x - 0.08, at.f_82480_ - 1.15, at.f_82481_ + z - 0.08, at.f_82479_ + x + 0.08, at.f_82480_ + 0.005, at.f_82481_ + z + 0.08)).iterator().hasNext())
					return false;
			}
		}
		return true;
	}

	/**
	 * Samples a 3 by 3 grid at the centre and just past half the width, scanning from range above
	 * to range below. It records the top of every non-empty collision shape in blocks without
	 * fluid, then tries heights from highest down and returns the first that supported accepts, or
	 * null.
	 */
	private Vec3 floor(Vec3 desired, int range) {
		SortedSet<Double> heights = new TreeSet<>(Comparator.reverseOrder());
		double edge = m_20205_() / 2.0F + 0.001;
		for (double x : new double[] {-edge, 0.0, edge}) {
			for (double z : new double[] {-edge, 0.0, edge}) {
				BlockPos base = BlockPos.m_274446_(desired.m_82520_(x, 0.0, z));
				for (int dy = range; dy >= -range; dy--) {
					BlockPos pos = base.m_7918_(0, dy, 0);
					if (!m_9236_().m_46805_(pos) || m_9236_().m_151570_(pos))
						continue;
					BlockState block = m_9236_().m_8055_(pos);
					VoxelShape shape = block.m_60812_(m_9236_(), pos);
					if (!shape.m_83281_() && block.m_60819_().m_76178_())
						heights.add(pos.m_123342_() + shape.m_83297_(Direction.Axis.Y) + 0.01);
				}
			}
		}
		// highest supported surface wins
		for (double y : heights) {
			Vec3 at = new Vec3(desired.f_82479_, y, desired.f_82481_);
			if (supported(at))
				return at;
		}
		return null;
	}

	/**
	 * Rejects non-finite targets and hops longer than 2.7, then tests a box every 0.2 along the
	 * hop, so a 1 block hop checks 6 boxes including both ends. Each box must be loaded and free
	 * of collisions, and any fluid in it must be water.
	 */
	private boolean clearPath(Vec3 from, Vec3 to) {
		if (!Double.isFinite(to.m_82556_()) || from.m_82554_(to) > 2.7)
			return false;
		int samples = Math.max(1, (int) Math.ceil(from.m_82554_(to) / 0.2));
		for (int i = 0; i <= samples; i++) {
			AABB box = m_6972_(Pose.STANDING).m_20393_(from.m_165921_(to, i / (double) samples)).m_82406_(0.001);
			if (!SaltCrabPull.loaded(this, box.m_82400_(0.02)) || !m_9236_().m_45756_(this, box))
				return false;
			for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
				if (!m_9236_().m_6425_(pos).m_76178_() && !m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_))
					return false;
			}
		}
		return true;
	}

	/**
	 * Checks the same up, across, down path that moveSafely takes, climbing to the higher of the
	 * two heights first.
	 */
	private boolean routeClear(Vec3 from, Vec3 to) {
		Vec3 raised = new Vec3(from.f_82479_, Math.max(from.f_82480_, to.f_82480_), from.f_82481_);
		Vec3 over = new Vec3(to.f_82479_, raised.f_82480_, to.f_82481_);
		return clearPath(from, raised) && clearPath(raised, over) && clearPath(over, to);
	}

	/**
	 * Uses the CHARGE head pose at the given time: a 1.4 by 1.0 by 1.4 box there must be free,
	 * with a clear line from 2.5 above the body.
	 */
	private boolean headClear(Vec3 at, double time, double yaw) {
		Vec3 head = world(MokeleCombat.head(MokeleCombat.Move.CHARGE, time, yaw), at);
		AABB box = new AABB(head.m_82520_(-0.7, -0.5, -0.7), head.m_82520_(0.7, 0.5, 0.7));
		return SaltCrabPull.loaded(this, box) && m_9236_().m_45756_(this, box) && line(at.m_82520_(0.0, 2.5, 0.0), head);
	}

	/**
	 * A failed check marks failedPath and returns false in one expression. Arrival counts when the
	 * squared distance left is under 0.001.
	 */
	private boolean moveSafely(Vec3 next) {
		Vec3 old = m_20182_();
		if (old.m_82554_(next) > 1.5 || !routeClear(old, next))
			return !(failedPath = true);
		// rise, slide horizontally, then settle
		double top = Math.max(old.f_82480_, next.f_82480_);
		m_6478_(MoverType.SELF, new Vec3(0.0, top - old.f_82480_, 0.0));
		m_6478_(MoverType.SELF, new Vec3(next.f_82479_ - old.f_82479_, 0.0, next.f_82481_ - old.f_82481_));
		m_6478_(MoverType.SELF, new Vec3(0.0, next.f_82480_ - top, 0.0));
		m_20256_(Vec3.f_82478_);
		f_19789_ = 0.0F;
		boolean reached = m_20182_().m_82557_(next) < 0.001;
		if (!reached)
			failedPath = true;
		return reached;
	}

	/**
	 * Yaw is atan2(-dx, dz) in degrees: a target straight along +z gives 0, one along +x gives
	 * -90.
	 */
	private void face(Vec3 at) {
		Vec3 toward = at.m_82546_(m_20182_());
		lockedYaw = (float) Math.toDegrees(Math.atan2(-toward.f_82479_, toward.f_82481_));
		m_146922_(lockedYaw);
		f_20883_ = f_20885_ = lockedYaw;
	}

	/**
	 * From and End are only written while a route exists, that is, for a charge.
	 */
	private void publish() {
		CompoundTag tag = new CompoundTag();
		write(tag, "Mark", mark);
		if (!route.isEmpty()) {
			write(tag, "From", route.get(0));
			write(tag, "End", route.get(route.size() - 1));
		}
		f_19804_.m_135381_(VISUAL, tag);
	}

	private static void write(CompoundTag tag, String key, Vec3 point) {
		CompoundTag compound = new CompoundTag();
		compound.m_128347_("X", point.f_82479_);
		compound.m_128347_("Y", point.f_82480_);
		compound.m_128347_("Z", point.f_82481_);
		tag.m_128365_(key, compound);
	}

	public static Vec3 read(CompoundTag tag, String key) {
		CompoundTag compound = tag.m_128469_(key);
		return new Vec3(compound.m_128459_("X"), compound.m_128459_("Y"), compound.m_128459_("Z"));
	}

	private static Vec3 world(MokeleMesh.Point point, Vec3 at) {
		return at.m_82520_(point.x(), point.y(), point.z());
	}

	private void sound(SoundEvent sound, float volume, float pitch) {
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		if (home != null)
			tag.m_128356_("MokeleHome", home.m_121878_());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		cancelEncounter();
		home = tag.m_128441_("MokeleHome") ? BlockPos.m_122022_(tag.m_128454_("MokeleHome")) : null;
	}
}
