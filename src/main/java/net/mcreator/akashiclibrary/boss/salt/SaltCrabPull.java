/*
 * Runs server-side Snatch pulls, keeping one Pull record per locked entity in an identity map.
 * begin checks the target and looks for a landing spot beside the boss, then registers the pull.
 * step moves the target each tick along the eased line from start to end. finish places the target
 * on the first safe candidate, or keeps the lock and marks it releasing until a spot appears.
 * Players also get a persisted record of dimension, start and end, so recover can place them on a
 * later tick if the pull ended badly. Event handlers end pulls when the boss or deadline lapses
 * and clear them on logout, dimension travel, death or server stop.
 */
package net.mcreator.akashiclibrary.boss.salt;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonAccess;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.network.LibrarySaltPullPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side Snatch pulls: moves a target along a checked path to a safe landing spot beside the boss.
 */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SaltCrabPull {
	private SaltCrabPull() {
	}

	/**
	 * Persistent-data key for a player's saved dimension, start and end.
	 */
	private static final String RECOVERY = "SaltPullRecovery";
	/**
	 * Persistent-data key for the client-side game time until which the lock counts as active. A
	 * sibling "Dimension" key holds the dimension it applies to.
	 */
	private static final String CLIENT = "SaltPullClientUntil";
	// A strong reference can only be dropped by ending the pull, so the lock cannot age out.
	private static final Map<LivingEntity, Pull> ACTIVE = new IdentityHashMap<>();

	/**
	 * On the client the lock is read from the stored expiry and dimension. On the server it is
	 * membership in ACTIVE. Entities that are not living are never locked.
	 */
	public static boolean active(Entity entity) {
		if (!(entity instanceof LivingEntity living)) {
			return false;
		}
		return entity.m_9236_().f_46443_
				? entity.getPersistentData().m_128454_(CLIENT) > entity.m_9236_().m_46467_()
						&& entity.getPersistentData().m_128461_(CLIENT + "Dimension").equals(entity.m_9236_().m_46472_().m_135782_().toString())
				: ACTIVE.containsKey(living);
	}

	/**
	 * With ticks 0 the expiry is cleared. Otherwise at game time 1000 with 20 ticks the expiry is
	 * 1020, so active() holds for times 1000–1019.
	 */
	public static void client(Player player, int ticks) {
		if (!player.m_9236_().f_46443_)
			return;
		if (ticks == 0) {
			player.getPersistentData().m_128473_(CLIENT);
		} else {
			player.getPersistentData().m_128356_(CLIENT, player.m_9236_().m_46467_() + ticks);
			player.getPersistentData().m_128359_(CLIENT + "Dimension", player.m_9236_().m_46472_().m_135782_().toString());
		}
	}

	/**
	 * Only players get the payload. Callers send 20 to refresh the client lock and 0 to clear it.
	 */
	private static void notify(LivingEntity entity, int ticks) {
		if (entity instanceof ServerPlayer player) {
			LibraryNetwork.sendToPlayer(player, new LibrarySaltPullPayload(player.m_20148_(), player.m_9236_().m_46472_().m_135782_(), ticks));
		}
	}

	/**
	 * True when the box lies within the build height and the world border and every chunk it spans is loaded.
	 */
	public static boolean loaded(Entity entity, AABB box) {
		Level level = entity.m_9236_();
		// Block coordinates become chunk coordinates by flooring and shifting right by 4. For
		// example, x from -0.5 to 15.9 covers chunks -1 and 0.
		if (box.f_82289_ < level.m_141937_() || box.f_82292_ >= level.m_151558_()
				|| !level.m_6857_().m_61935_(box))
			return false;
		for (int x = Mth.m_14107_(box.f_82288_) >> 4; x <= Mth.m_14107_(box.f_82291_) >> 4; x++) {
			for (int z = Mth.m_14107_(box.f_82290_) >> 4; z <= Mth.m_14107_(box.f_82293_) >> 4; z++) {
				if (!level.m_7232_(x, z))
					return false;
			}
		}
		return true;
	}

	/**
	 * The box always uses standing dimensions, whatever the entity's current pose.
	 */
	private static AABB box(LivingEntity entity, Vec3 point) {
		EntityDimensions dimensions = entity.m_6972_(Pose.STANDING);
		return dimensions.m_20393_(point);
	}

	public static boolean safe(LivingEntity entity, Vec3 point) {
		AABB box = box(entity, point);
		Level level = entity.m_9236_();
		// Three checks apply: a box grown by 0.02 must be loaded, a box shrunk by 0.001 must pass
		// the level's entity-collision check so merely touching a neighbour is allowed, and the
		// full box must fail the third level query.
		if (!loaded(entity, box.m_82400_(.02D)) || !level.m_45756_(entity, box.m_82406_(.001D)) || level.m_46855_(box))
			return false;
		// There must be a block just below the feet to stand on.
		if (!level.m_186434_(entity, box.m_165897_(.01, 0, .01).m_82386_(0, -.1, 0)).iterator().hasNext())
			return false;
		// Reject any fluid or hazardous block inside the box or just below it.
		for (BlockPos at : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_ - .1D, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
			BlockState state = level.m_8055_(at);
			if (!state.m_60819_().m_76178_() || state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_) || state.m_60713_(Blocks.f_50450_)
					|| state.m_60713_(Blocks.f_50128_) || state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)
					|| state.m_60713_(Blocks.f_50685_) || state.m_60713_(Blocks.f_152499_) || state.m_60713_(Blocks.f_50070_))
				return false;
		}
		return true;
	}

	/**
	 * Scans the column from height down to -height for the first collidable block whose top is a safe standing point.
	 */
	private static Vec3 floor(LivingEntity entity, Vec3 desired, int height) {
		// The scan runs top-down, so the highest safe surface within ±height wins. Height 3 checks
		// 7 blocks.
		for (int dy = height; dy >= -height; dy--) {
			BlockPos at = BlockPos.m_274446_(desired).m_7918_(0, dy, 0);
			if (!entity.m_9236_().m_46805_(at) || entity.m_9236_().m_151570_(at))
				continue;
			VoxelShape shape = entity.m_9236_().m_8055_(at).m_60812_(entity.m_9236_(), at);
			if (shape.m_83281_())
				continue;
			// The landing height is the block's y plus the top of its collision shape, so partial
			// blocks give fractional heights.
			Vec3 landed = new Vec3(desired.f_82479_, at.m_123342_() + shape.m_83297_(Direction.Axis.Y), desired.f_82481_);
			if (safe(entity, landed))
				return landed;
		}
		return null;
	}

	public static Vec3 landing(Mob boss, LivingEntity entity) {
		// The heading is the angle from the boss toward the target, so the first candidates lie on
		// the target's side.
		double heading = Math.atan2(entity.m_20189_() - boss.m_20189_(), entity.m_20185_() - boss.m_20185_());
		// Bosses that implement SovereignDragonAccess use much larger rings.
		double[] radii = boss instanceof SovereignDragonAccess ? new double[] {18D, 22D, 26D} : new double[] {3.5D, 4.5D, 5.5D};
		for (double r : radii) {
			// Directions are tried as the heading first, then alternating ±45° steps out to the
			// far side. That makes 8 per radius and 24 candidates in all.
			for (int k : new int[] {0, 1, -1, 2, -2, 3, -3, 4}) {
				double a = heading + k * Math.PI / 4;
				Vec3 spot = floor(entity, boss.m_20182_().m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r), 3);
				// A spot is skipped if its box, grown by 0.25, overlaps the boss.
				if (spot == null || box(entity, spot).m_82400_(.25D).m_82381_(boss.m_20191_()))
					continue;
				// A spot is accepted only if a block ray from the boss's eyes to the spot's
				// mid-height hits nothing.
				if (boss.m_9236_().m_45547_(new ClipContext(boss.m_146892_(),
						spot.m_82520_(0, entity.m_20206_() / 2F, 0), ClipContext.Block.COLLIDER,
						ClipContext.Fluid.NONE, boss)).m_6662_() == HitResult.Type.MISS)
					return spot;
			}
		}
		return null;
	}

	public static boolean begin(Mob boss, LivingEntity entity) {
		// A pull is refused for a boss that is not a tether source, a dead or removed boss or
		// target, different levels, a call made client-side, a target already locked, a target
		// riding or carrying another entity, or a target not standing safely.
		if (!(boss instanceof BossTetherSource) || !boss.m_6084_() || boss.m_213877_()
				|| entity.m_9236_() != boss.m_9236_() || !entity.m_6084_() || entity.m_213877_()
				|| entity.m_9236_().f_46443_ || active(entity) || entity.m_20159_() || entity.m_20160_()
				|| !safe(entity, entity.m_20182_()))
			return false;
		Vec3 end = landing(boss, entity);
		// The union of the start and end boxes must be loaded, which covers the straight path
		// between them.
		if (end == null || !loaded(entity, box(entity, entity.m_20182_()).m_82367_(box(entity, end))))
			return false;

		Pull pull = new Pull(boss, entity, end);
		ACTIVE.put(entity, pull);
		if (entity instanceof Player) {
			CompoundTag saved = new CompoundTag();
			saved.m_128359_("Dimension", entity.m_9236_().m_46472_().m_135782_().toString());
			save(saved, "Start", pull.start);
			save(saved, "End", pull.end);
			entity.getPersistentData().m_128365_(RECOVERY, saved);
		}
		// Clearing velocity and fall distance keeps the start of the pull from carrying momentum
		// or fall damage.
		entity.m_20256_(Vec3.f_82478_);
		entity.f_19789_ = 0;
		notify(entity, 20);
		return true;
	}

	/**
	 * The caller supplies age, and only the owning boss can advance its pull.
	 */
	public static void step(Mob boss, LivingEntity entity, int age) {
		Pull pull = ACTIVE.get(entity);
		if (pull == null || pull.owner != boss)
			return;
		if (!entity.m_6084_() || entity.m_213877_() || entity.m_9236_() != boss.m_9236_()) {
			forget(entity, false);
			return;
		}
		// A releasing pull, or a start or end that has become unsafe, ends early through finish.
		if (pull.releasing || !safe(entity, pull.end) || !safe(entity, pull.start)) {
			finish(entity);
			return;
		}
		double progress = SaltCrabPressure.progress(age);
		Vec3 at = pull.start.m_165921_(pull.end, progress);
		// Each tick the union of the current box and the next box must be loaded, or the pull
		// stops.
		if (!loaded(entity, box(entity, entity.m_20182_()).m_82367_(box(entity, at)))) {
			finish(entity);
			return;
		}
		place(entity, at);
		// The last safe interpolated point becomes a fallback for finish.
		if (safe(entity, at))
			pull.safe = at;
		// Resending 20 every 5 ticks keeps the client expiry ahead of the game time.
		if (age % 5 == 0)
			notify(entity, 20);
		// The pull completes at age 32, where progress reaches 1.
		if (age >= SaltCrabPressure.PULL)
			finish(entity);
	}

	private static void place(LivingEntity entity, Vec3 at) {
		if (entity instanceof ServerPlayer player) {
			// Players are moved through their connection with their rotation kept. Other entities
			// have their position set directly.
			player.f_8906_.m_9774_(at.f_82479_, at.f_82480_, at.f_82481_, player.m_146908_(), player.m_146909_());
		} else {
			entity.m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
		}
		entity.m_20256_(Vec3.f_82478_);
		entity.f_19789_ = 0;
	}

	public static void finish(Mob owner) {
		// The entries are copied because finish can remove entries from ACTIVE.
		for (Map.Entry<LivingEntity, Pull> entry : new ArrayList<>(ACTIVE.entrySet())) {
			if (entry.getValue().owner == owner)
				finish(entry.getKey());
		}
	}

	/** Returns true only once the entity has a validated position and the lock can be removed. */
	public static boolean finish(LivingEntity entity) {
		Pull pull = ACTIVE.get(entity);
		if (pull == null)
			return true;
		if (!entity.m_6084_() || entity.m_213877_() || entity.m_9236_() != pull.owner.m_9236_()) {
			forget(entity, false);
			return true;
		}

		Vec3 at = null;
		// Candidates are tried in order of preference: the planned end, the last safe point, the
		// start, then where the entity is now.
		for (Vec3 candidate : new Vec3[] {pull.end, pull.safe, pull.start, entity.m_20182_()}) {
			if (safe(entity, candidate)) {
				at = candidate;
				break;
			}
		}
		if (at == null)
			at = nearby(entity, pull.start);
		if (at == null) {
			// Retain the lock and keep the tether visible until the entity can be moved to loaded, safe terrain.
			pull.releasing = true;
			notify(entity, 20);
			return false;
		}
		place(entity, at);
		forget(entity, true);
		return true;
	}

	private static Vec3 nearby(LivingEntity entity, Vec3 anchor) {
		// The search covers rings of radius 0, 2, 4, 6 and 8. The centre is one column and each
		// ring has 8 directions, so up to 33 floor scans of ±6 blocks run.
		for (int r = 0; r <= 8; r += 2) {
			for (int i = 0; i < (r == 0 ? 1 : 8); i++) {
				Vec3 spot = floor(entity,
						anchor.m_82520_(Math.cos(i * Math.PI / 4) * r, 0, Math.sin(i * Math.PI / 4) * r), 6);
				if (spot != null)
					return spot;
			}
		}
		return null;
	}

	/**
	 * With recovered false the player's saved record stays, so recover() can place them later.
	 */
	private static void forget(LivingEntity entity, boolean recovered) {
		ACTIVE.remove(entity);
		entity.f_19789_ = 0;
		notify(entity, 0);
		if (recovered)
			entity.getPersistentData().m_128473_(RECOVERY);
	}

	private static void save(CompoundTag tag, String key, Vec3 point) {
		CompoundTag at = new CompoundTag();
		at.m_128347_("X", point.f_82479_);
		at.m_128347_("Y", point.f_82480_);
		at.m_128347_("Z", point.f_82481_);
		tag.m_128365_(key, at);
	}

	private static Vec3 read(CompoundTag tag, String key) {
		CompoundTag at = tag.m_128469_(key);
		return new Vec3(at.m_128459_("X"), at.m_128459_("Y"), at.m_128459_("Z"));
	}

	public static void recover(ServerPlayer player) {
		// Recovery waits while a lock is held. A record from another dimension is discarded.
		if (!player.getPersistentData().m_128441_(RECOVERY) || active(player))
			return;
		CompoundTag saved = player.getPersistentData().m_128469_(RECOVERY);
		if (!saved.m_128461_("Dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())) {
			player.getPersistentData().m_128473_(RECOVERY);
			return;
		}
		// The end is preferred over the start. If neither yields a spot, the record is kept and
		// retried on the next player tick.
		for (String key : new String[] {"End", "Start"}) {
			Vec3 anchor = read(saved, key);
			// Anchors that fail the finite check are skipped.
			if (!Double.isFinite(anchor.m_82556_()))
				continue;
			Vec3 at = safe(player, anchor) ? anchor : nearby(player, anchor);
			if (at != null) {
				place(player, at);
				player.getPersistentData().m_128473_(RECOVERY);
				return;
			}
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase runs. The deadline is the start time + 42 ticks.
		if (event.phase != TickEvent.Phase.END)
			return;
		for (Map.Entry<LivingEntity, Pull> entry : new ArrayList<>(ACTIVE.entrySet())) {
			LivingEntity entity = entry.getKey();
			Pull pull = entry.getValue();
			// End any pull whose boss is gone, has no AI, stopped tethering, or whose deadline has passed.
			if (pull.releasing || !pull.owner.m_6084_() || pull.owner.m_213877_() || pull.owner.m_21525_()
					|| !(pull.owner instanceof BossTetherSource source) || !source.tetherActive()
					|| entity.m_9236_().m_46467_() > pull.deadline)
				finish(entity);
		}
	}

	@SubscribeEvent
	public static void playerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.START || !(event.player instanceof ServerPlayer player))
			return;
		recover(player);
	}

	@SubscribeEvent
	public static void attack(LivingAttackEvent event) {
		// Two specific damage types are cancelled while the entity is locked.
		if (active(event.getEntity()) && (event.getSource().m_276093_(DamageTypes.f_268612_) || event.getSource().m_276093_(DamageTypes.f_268671_)))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Placement is tried first, then the lock is dropped regardless. If placement failed, the
		// recovery record stays for the next login.
		finish(event.getEntity());
		forget(event.getEntity(), false);
	}

	@SubscribeEvent
	public static void dimension(EntityTravelToDimensionEvent event) {
		// Dimension travel is cancelled while a locked entity cannot yet be placed safely.
		if (event.getEntity() instanceof LivingEntity entity && active(entity) && !finish(entity))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		// Death drops both the lock and any recovery record.
		if (active(event.getEntity()))
			forget(event.getEntity(), true);
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		// Only the in-memory locks are cleared. Recovery records stay in player data.
		ACTIVE.clear();
	}

	/**
	 * Holds one pull's fixed owner, start, end and deadline, plus mutable fallback and release
	 * state.
	 */
	private static final class Pull {
		final Mob owner;
		final Vec3 start;
		final Vec3 end;
		/**
		 * This is game time at creation plus PULL + 10, that is 42 ticks later.
		 */
		final long deadline;
		/**
		 * Starts at start and is updated by step with each safe interpolated point.
		 */
		Vec3 safe;
		/**
		 * Set when finish finds no safe spot. It makes step and tick keep retrying finish.
		 */
		boolean releasing;

		Pull(Mob owner, LivingEntity entity, Vec3 end) {
			this.owner = owner;
			this.start = entity.m_20182_();
			this.end = end;
			this.safe = this.start;
			this.deadline = entity.m_9236_().m_46467_() + SaltCrabPressure.PULL + 10;
		}
	}
}
