/*
 * Server-driven beam entity built from a player's arrow. The constructor snapshots the arrow's
 * damage and critical flag, places the beam 0.35 blocks ahead and gives it a constant SPEED
 * velocity along the arrow's direction. Each server tick, m_8119_ validates the owner and
 * lifetime, then sweeps from the tail to the next tip, stopping at the first block collider. It
 * strikes every living target that CardProjectile.canTarget accepts, overlaps the sweep and is
 * visible from the nearest axis point. strike enforces a per-target cooldown and cap, lifts hit
 * immunity for the call, then restores the target's immunity and motion. On the client the beam
 * only moves.
 */
package net.mcreator.akashiclibrary.archer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.gambler.CardProjectile;
import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.mcreator.akashiclibrary.integration.bows.LibraryBowWeaponOrigin;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

/**
 * Immaterial ×1.5 beam, 6 blocks long and 0.8 around its axis. It advances
 * 0.06 blocks per tick over at most 24 blocks and may damage each valid
 * target it overlaps at most once every 2 ticks, using the source arrow's
 * damage snapshot.
 */
public final class TitanArrowProjectile extends Projectile {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.f_256939_, "akashic_library");
	public static final RegistryObject<EntityType<TitanArrowProjectile>> TYPE = REGISTRY.register("titan_arrow",
			() -> EntityType.Builder.<TitanArrowProjectile>m_20704_(TitanArrowProjectile::new, MobCategory.MISC)
					.m_20699_(1.6F, 1.6F).m_20702_(12).m_20717_(1).m_20716_()
					.m_20712_("akashic_library:titan_arrow"));

	/**
	 * At 0.06 blocks per tick, the 24-block range is reached after 400 ticks, the same as MAX_AGE.
	 */
	public static final double LENGTH = 6.0, RADIUS = 0.8, SPEED = 0.06, RANGE = 24.0;
	public static final double MULTIPLIER = 1.5;
	/** Minimum ticks between two hits on the same target. */
	public static final int INTERVAL = 2;
	/**
	 * Cap on strike attempts per target, counted whether or not the hurt call succeeds.
	 */
	public static final int MAX_HITS = 40;
	public static final int MAX_AGE = 400;

	/**
	 * Arrows of these types use their m_36789_ value unscaled by speed and never receive the
	 * critical bonus.
	 */
	private static final Set<String> FLAT_DAMAGE = Set.of(
			"too_many_bows:astral_arrow", "too_many_bows:spectral_arrow", "too_many_bows:sonic_boom_projectile");

	private static final class Hits {
		/**
		 * last starts at -2, so a first strike at tick 0 passes: 0 - (-2) = 2 >= INTERVAL.
		 */
		int attempts, last = -2;
	}

	/**
	 * Keyed by target UUID. strike stops adding new keys at 1024 entries.
	 */
	private final Map<UUID, Hits> victims = new HashMap<>();
	private float directDamage;
	private boolean nativeCritical;
	/**
	 * Running sum of per-tick speed, compared against RANGE.
	 */
	private double traveled;

	public TitanArrowProjectile(EntityType<? extends TitanArrowProjectile> type, Level world) {
		super(type, world);
		m_20242_(true);
	}

	public TitanArrowProjectile(ServerPlayer p, AbstractArrow source) {
		this(TYPE.get(), p.m_9236_());
		m_5602_(p);
		this.directDamage = directDamage(source);
		this.nativeCritical = source.m_36792_() && !flatDamage(source);
		LibraryBowWeaponOrigin.copy(source, this);
		Vec3 direction = source.m_20184_().m_82541_();
		// Starts 0.35 blocks ahead of the source arrow along its normalised motion.
		m_146884_(source.m_20182_().m_82549_(direction.m_82490_(0.35)));
		m_20256_(direction.m_82490_(SPEED));
		orient();
		// Copying the current rotation into f_19859_ and f_19860_ makes both pairs agree from the
		// first tick.
		this.f_19859_ = m_146908_();
		this.f_19860_ = m_146909_();
	}

	private static boolean flatDamage(AbstractArrow source) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
		return id != null && FLAT_DAMAGE.contains(id.toString());
	}

	public static float directDamage(AbstractArrow source) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
		// Rainfall arrows use a fixed speed of 1.0, and other arrows use their current motion
		// length.
		double speed = id != null && id.toString().equals("celestisynth:rainfall_arrow") ? 1.0
				: source.m_20184_().m_82553_();
		// For example, a base of 2.0 at speed 2.9 gives ceil(5.8) = 6. Flat-damage types return
		// the base value as is.
		double base = flatDamage(source) ? source.m_36789_() : Math.ceil(source.m_36789_() * speed);
		// Non-finite results become 0. Other values are clamped to the range 0 to
		// Integer.MAX_VALUE.
		return Double.isFinite(base) ? (float) Math.max(0.0, Math.min(Integer.MAX_VALUE, base)) : 0.0F;
	}

	public float directDamage() { return directDamage; }

	public int hits(Entity target) {
		Hits state = victims.get(target.m_20148_());
		// Reports attempts, including strikes whose hurt call failed. Unknown targets give 0.
		return state == null ? 0 : state.attempts;
	}

	public Vec3 tip() {
		// The tip lies LENGTH blocks ahead of the position along the motion direction.
		return m_20182_().m_82549_(m_20184_().m_82541_().m_82490_(LENGTH));
	}

	public void orient() {
		Vec3 d = m_20184_();
		// Near-zero motion leaves the previous rotation unchanged.
		if (d.m_82556_() < 1.0E-8)
			return;
		// Motion (0, 0, 1) gives yaw 0, and (-1, 0, 0) gives atan2(1, 0) = 90 degrees. Upward
		// motion gives negative pitch.
		m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
		m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())));
	}

	@Override
	protected void m_8097_() {}

	@Override
	public AABB m_6921_() {
		// The render and culling box spans from the position to the tip, widened by RADIUS on
		// every side.
		return new AABB(m_20182_(), tip()).m_82400_(RADIUS);
	}

	/** Whether the box, inflated by the beam radius, touches the segment from tail to tip. */
	public static boolean overlaps(AABB box, Vec3 tail, Vec3 tip) {
		AABB expanded = box.m_82400_(RADIUS);
		// True if either end lies inside the widened box or the segment crosses it.
		return expanded.m_82390_(tail) || expanded.m_82390_(tip) || expanded.m_82371_(tail, tip).isPresent();
	}

	private boolean visible(Vec3 from, Vec3 to) {
		// MISS means no block collider lies between the two points. Fluids are ignored.
		return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	@Override
	public void m_8119_() {
		if (m_213877_())
			return;
		super.m_8119_();
		orient();
		if (m_9236_().m_5776_()) {
			// The client only extrapolates position by velocity, with no hit logic.
			m_146884_(m_20182_().m_82549_(m_20184_()));
			return;
		}

		// The beam is discarded when the owner is gone, dead, spectating, in another level or no
		// longer eligible, or when it exceeds its age, range, m_46805_ check or minimum motion.
		if (!(m_19749_() instanceof ServerPlayer p) || !p.m_6084_() || p.m_5833_()
				|| p.m_9236_() != m_9236_() || !ArcherRules.eligible(p) || f_19797_ > MAX_AGE
				|| traveled >= RANGE || !m_9236_().m_46805_(m_20183_()) || m_20184_().m_82556_() < 1.0E-8) {
			m_146870_();
			return;
		}
		Vec3 tail = m_20182_(), front = tip();
		Vec3 nextTail = tail.m_82549_(m_20184_()), nextFront = front.m_82549_(m_20184_());
		// The sweep covers the whole beam's travel this tick, from the current tail to the next
		// tip, and ends at the first collider hit.
		BlockHitResult wall = m_9236_().m_45547_(new ClipContext(tail, nextFront, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, this));
		Vec3 end = wall.m_6662_() == HitResult.Type.MISS ? nextFront : wall.m_82450_();
		// The broad box search is refined by the exact segment test in overlaps.
		AABB region = new AABB(tail, end).m_82400_(RADIUS);
		for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, region,
				e -> CardProjectile.canTarget(p, e))) {
			if (!overlaps(target.m_20191_(), tail, end))
				continue;
			Vec3 center = target.m_20191_().m_82399_();
			Vec3 axis = end.m_82546_(tail);
			// Projects the target's centre onto the axis, clamped to 0–1. With the tail at the
			// origin, end (10, 0, 0) and centre (4, 1, 0), t is 0.4 and the sight check starts at
			// (4, 0, 0).
			double t = axis.m_82556_() == 0.0 ? 0.0
					: Math.max(0.0, Math.min(1.0, center.m_82546_(tail).m_82526_(axis) / axis.m_82556_()));
			if (!visible(tail.m_82549_(axis.m_82490_(t)), center))
				continue;
			strike(p, target);
		}
		// The beam advances after the strikes, so targets hit on the final tick still take damage
		// before removal.
		traveled += m_20184_().m_82553_();
		m_146884_(nextTail);
		if (wall.m_6662_() != HitResult.Type.MISS || traveled >= RANGE)
			m_146870_();
	}

	private void strike(ServerPlayer owner, LivingEntity target) {
		Hits count = victims.get(target.m_20148_());
		if (count == null) {
			// Once 1024 targets are tracked, new targets are ignored.
			if (victims.size() >= 1024)
				return;
			count = new Hits();
			victims.put(target.m_20148_(), count);
		}
		// A strike at tick 10 blocks the same target until tick 12.
		if (count.attempts >= MAX_HITS || f_19797_ - count.last < INTERVAL)
			return;
		// The attempt is counted before damage, so a rejected hurt still uses the cooldown and one
		// of the MAX_HITS.
		count.attempts++;
		count.last = f_19797_;
		float damage = directDamage;
		if (nativeCritical && damage > 0.0F)
			damage += (float) f_19796_.m_188503_((int) Math.min(Integer.MAX_VALUE, damage / 2.0F + 2.0F));
		// The damage type comes from the registry, with this beam as the direct source and the
		// owner as the cause. LibraryBowStatEffects then marks the source.
		DamageSource source = LibraryBowStatEffects.mark(new DamageSource(m_9236_().m_9598_()
				.m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268739_), this, owner), this);
		int immunity = target.f_19802_;
		Vec3 motion = target.m_20184_();
		boolean impulse = target.f_19812_;
		// Zeroing immunity lets the 2-tick cadence land despite invulnerability ticks. The finally
		// block then keeps the larger of the old and new immunity and restores the target's motion
		// and f_19812_.
		target.f_19802_ = 0;
		boolean hurt;
		try {
			// MULTIPLIER scales the damage, so 6 becomes 9.
			hurt = target.m_6469_(source, (float) Math.min(Float.MAX_VALUE, damage * MULTIPLIER));
		} finally {
			target.f_19802_ = Math.max(immunity, target.f_19802_);
			target.m_20256_(motion);
			target.f_19812_ = impulse;
		}
		if (hurt && m_9236_() instanceof ServerLevel world) {
			// Particles appear on attempts 1, 5, 9 and so on, and the sound plays on attempts 1,
			// 11, 21 and so on.
			if (count.attempts % 4 == 1) {
				Vec3 at = target.m_20191_().m_82399_();
				world.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 0.77F, 0.20F), 1.0F),
						at.f_82479_, at.f_82480_, at.f_82481_, 4, 0.2, 0.25, 0.2, 0.0);
			}
			if (count.attempts % 10 == 1)
				world.m_5594_(null, target.m_20183_(), SoundEvents.f_11685_,
						SoundSource.PLAYERS, 0.3F, 0.7F);
		}
	}

	@Override
	protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); }

	@Override
	protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); }

	@Override
	public boolean m_142391_() { return false; }

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses NetworkHooks to build the spawn packet for this entity.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
