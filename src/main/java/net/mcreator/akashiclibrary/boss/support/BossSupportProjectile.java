/*
 * Simulates a dart fired at players and mobs, either by a support node (BossSupportEntity) or
 * directly by a Dragonfly boss (SAP) or a Chupacabra boss (SPINE). One of the configure methods
 * must run first: it sets the owner, the synced kind and the start position, then takes the
 * velocity from BossSupportRules.velocity. On the server each tick checks that the shooter is
 * still valid, sweeps the step against blocks and then living targets, damages the nearest target,
 * and otherwise moves the dart and applies the kind's gravity. The client only extrapolates the
 * same motion. Darts that share a Volley damage each entity at most once between them.
 */
package net.mcreator.akashiclibrary.boss.support;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

public final class BossSupportProjectile extends Projectile {
	/**
	 * Synced to clients so both sides know which shape, gravity and radius apply; its default is
	 * 0, which is SALT.
	 */
	private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(BossSupportProjectile.class, EntityDataSerializers.f_135028_);
	private BossSupportEntity emitter;

	/** Darts sharing a volley damage each entity at most once. */
	public static final class Volley {
		private final Set<UUID> hit = new HashSet<>();
	}

	/**
	 * Darts that are never given a shared volley keep their own set.
	 */
	private Volley volley = new Volley();
	private int age;

	public BossSupportProjectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
		// Vertical drop is applied by hand in the tick through BossSupportRules.gravity instead.
		m_20242_(true);
	}

	public int kind() {
		return f_19804_.m_135370_(KIND);
	}

	public void configure(BossSupportEntity emitter, Vec3 aim, int lane, Volley volley) {
		this.emitter = emitter;
		this.volley = volley;
		m_5602_(emitter.boss());
		f_19804_.m_135381_(KIND, emitter.kind());
		// The dart moves to the muzzle before velocity is computed, so the aim is measured from
		// the muzzle rather than from the dart's spawn point.
		m_146884_(emitter.muzzle());
		BossSupportRules.Point v = BossSupportRules.velocity(kind(), point(m_20182_()), point(aim), lane);
		m_20334_(v.x(), v.y(), v.z());
		orient();
	}

	public void configureBoss(DragonflyEntity boss, Vec3 from, Vec3 aim, int lane, Volley volley) {
		this.emitter = null;
		this.volley = volley;
		m_5602_(boss);
		f_19804_.m_135381_(KIND, BossSupportRules.SAP);
		m_146884_(from);
		BossSupportRules.Point v = BossSupportRules.velocity(kind(), point(from), point(aim), lane);
		m_20334_(v.x(), v.y(), v.z());
		orient();
	}

	private static BossSupportRules.Point point(Vec3 p) {
		return new BossSupportRules.Point(p.f_82479_, p.f_82480_, p.f_82481_);
	}

	public void configureSpines(ChupacabraEntity boss, Vec3 from, Vec3 aim, int lane, Volley volley) {
		this.emitter = null;
		this.volley = volley;
		m_5602_(boss);
		f_19804_.m_135381_(KIND, BossSupportRules.SPINE);
		m_146884_(from);
		BossSupportRules.Point v = BossSupportRules.velocity(kind(), point(from), point(aim), lane);
		m_20334_(v.x(), v.y(), v.z());
		orient();
	}

	private void orient() {
		Vec3 d = m_20184_();
		// Yaw comes from atan2(-x, z) and pitch from the climb over the horizontal speed. Velocity
		// (0,0,.48) gives yaw 0 and pitch 0; velocity (.3,0,0) gives yaw -90.
		m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
		m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())));
	}

	private boolean target(LivingEntity e, Mob owner) {
		// Rejects dead or removed entities, the owner, every boss and support type listed, the
		// owner's allies, entities held by an active SaltCrabPull, and players that fail either of
		// the two mode checks.
		return e.m_6084_() && !e.m_213877_() && e != owner && !(e instanceof BossSupportEntity)
				&& !(e instanceof BossTetherSource) && !(e instanceof SaltCrabEntity)
				&& !(e instanceof GeyserSalamanderEntity) && !(e instanceof DragonflyEntity)
				&& !(e instanceof ChupacabraEntity)
				&& !(e instanceof MokeleEntity)
				&& !owner.m_7307_(e)
				&& !SaltCrabPull.active(e)
				&& (!(e instanceof Player p) || (!p.m_7500_() && !p.m_5833_()));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The client side just steps position, gravity and facing with no collision; the server
		// decides every hit and removal.
		if (m_9236_().f_46443_) {
			m_146884_(m_20182_().m_82549_(m_20184_()));
			m_20256_(m_20184_().m_82520_(0, -BossSupportRules.gravity(kind()), 0));
			orient();
			return;
		}
		// A dart is removed when its owner is not a Mob or support is inactive or paused. SPINE
		// needs a Chupacabra owner and SAP a Dragonfly owner; every other kind needs a living
		// emitter in this level. The age counter is incremented only once all the earlier checks
		// pass, so with PROJECTILE_LIFE 80 the dart is removed on the tick its age reaches 81.
		if (!(m_19749_() instanceof Mob owner) || !BossSupportController.active(owner)
				|| BossSupportController.paused(owner)
				|| (kind() == BossSupportRules.SPINE
						? !(owner instanceof ChupacabraEntity)
						: kind() == BossSupportRules.SAP
								? !(owner instanceof DragonflyEntity)
								: emitter == null || !emitter.m_6084_() || emitter.m_213877_() || emitter.m_9236_() != m_9236_())
				|| owner.m_9236_() != m_9236_() || ++age > BossSupportRules.PROJECTILE_LIFE) {
			m_146870_();
			return;
		}
		Vec3 from = m_20182_();
		Vec3 to = from.m_82549_(m_20184_());
		double radius = BossSupportRules.radius(kind());
		// The whole swept step, widened by the dart's radius, must pass SaltCrabPull.loaded, or
		// the dart is removed.
		if (!SaltCrabPull.loaded(this, new AABB(from, to).m_82400_(radius))) {
			m_146870_();
			return;
		}
		BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (block.m_6662_() != HitResult.Type.MISS)
			to = block.m_82450_();
		EntityHitResult nearest = null;
		double distance = Double.POSITIVE_INFINITY;
		for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(radius),
				candidate -> target(candidate, owner))) {
			AABB box = e.m_20191_().m_82400_(radius);
			// Each target's box is widened by the dart radius. A start point already inside that
			// box counts as a hit at distance zero; otherwise the segment is clipped against the
			// box, and the nearest result is kept.
			Optional<Vec3> hit = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
			if (hit.isPresent() && from.m_82557_(hit.get()) < distance) {
				nearest = new EntityHitResult(e, hit.get());
				distance = from.m_82557_(hit.get());
			}
		}
		if (nearest != null) {
			m_146884_(nearest.m_82450_());
			LivingEntity victim = (LivingEntity) nearest.m_82443_();
			// The dart is removed even when the victim is already in the volley set or the impact
			// event cancels the hit, and in those cases it deals no damage.
			if (volley.hit.add(victim.m_20148_()) && !ForgeEventFactory.onProjectileImpact(this, nearest) && !m_213877_()) {
				victim.m_6469_(m_269291_().m_269299_(this, owner),
						(float) LibraryMobCombatConfig.attack(owner,
								kind() == BossSupportRules.SPINE ? "spines" : kind() == BossSupportRules.SAP ? "sap" : "supportShot",
								BossSupportRules.damage(kind()) * owner.m_21133_(Attributes.f_22281_)
										/ 28.72));
			}
			m_146870_();
			return;
		}
		m_146884_(to);
		// The dart has already been moved onto the block hit point, so it disappears at the wall.
		if (block.m_6662_() != HitResult.Type.MISS) {
			m_146870_();
			return;
		}
		m_20256_(m_20184_().m_82520_(0, -BossSupportRules.gravity(kind()), 0));
		orient();
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(KIND, 0);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Neither the emitter nor the kind is written by the save method below, so a reloaded dart
		// reads kind 0 with no emitter and is removed on its next server tick.
		emitter = null;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
	}

	@Override
	public boolean m_142391_() {
		return false;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses the Forge spawn packet so clients create the entity.
		return NetworkHooks.getEntitySpawningPacket(this);
	}
}
