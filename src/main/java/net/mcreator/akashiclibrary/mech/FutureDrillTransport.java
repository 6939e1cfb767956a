/*
 * Controls riding the drill form of the steam mech, meaning a transformed, future-tier mech in
 * tunnel mode. update refits the mech's box to its pitched hull and pins up to four passengers to
 * seats. Meanwhile each server player's last safe position is saved under a persistent-data tag.
 * Forge event handlers block a voluntary dismount when no safe spot lies next to the mech and
 * force a detach before a dimension change. They also restore players from the saved tag at login
 * and clear it once they stand somewhere safe. detach marks passengers in FORCED so that its own
 * dismount passes the mounting check.
 */
package net.mcreator.akashiclibrary.mech;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class FutureDrillTransport {
	/** Height of the pitch pivot above the mech origin. */
	public static final double PIVOT = 1.375D;
	public static final double SEAT_EYE = 2.6875D;

	private static final String RECOVERY = "akashic_future_drill_recovery";
	/**
	 * Per-thread identity set of passengers that detach is removing on purpose; mounting skips its
	 * safety check for them.
	 */
	private static final ThreadLocal<Set<Entity>> FORCED =
			ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

	public static boolean isForm(SteamMechEntity m) {
		return m != null && m.isTransformation() && m.futureTier() && m.tunnelMode();
	}

	public static boolean active(SteamMechEntity m) {
		// Unlike isForm, this also requires the mech's m_6084_() check, so detach and mounting
		// still act on a form that fails it.
		return isForm(m) && m.m_6084_();
	}

	public static SteamMechEntity riding(Entity p) {
		return p != null && p.m_20202_() instanceof SteamMechEntity m && active(m) ? m : null;
	}

	public static float pitch(SteamMechEntity m, float partial) {
		LivingEntity owner = m.m_269323_();
		return owner == null ? 0F : owner.m_5686_(partial);
	}

	/**
	 * Pitches the point in the y-z plane around a pivot PIVOT high, then yaws it around the
	 * vertical axis; with yaw 0 and pitch 0 it returns origin + (x, y, z).
	 */
	public static Vec3 transform(Vec3 origin, double x, double y, double z, float yaw, float pitch) {
		double a = Math.toRadians(yaw), b = Math.toRadians(pitch);
		double dy = y - PIVOT;
		double py = PIVOT + dy * Math.cos(b) - z * Math.sin(b);
		double pz = dy * Math.sin(b) + z * Math.cos(b);
		return origin.m_82520_(x * Math.cos(a) - pz * Math.sin(a), py,
				x * Math.sin(a) + pz * Math.cos(a));
	}

	public static Vec3 seat(SteamMechEntity m, Entity p) {
		int i = m.m_20197_().indexOf(p);
		// Only the first four passengers get seats; any others are placed at the mech's own
		// position.
		if (i < 0 || i >= 4) return m.m_20182_();
		// Even indices sit at x = -11.5/16 and odd ones at +11.5/16; indices 0 and 1 sit forward
		// at z = 6/16 and 2 and 3 sit back at -19/16.
		Vec3 q = transform(m.m_20182_(),
				(i % 2 == 0 ? -11.5D : 11.5D) / 16D,
				SEAT_EYE,
				(i < 2 ? 6D : -19D) / 16D,
				m.m_146908_(), pitch(m, 1F));
		return q.m_82520_(0D, -p.m_20192_(), 0D);
	}

	public static Vec3 camera(SteamMechEntity m, float partial) {
		// Camera point 46/16 up and 14/16 forward, using a body yaw interpolated by partial so
		// that it moves smoothly between ticks.
		return transform(m.m_20318_(partial), 0D, 46D / 16D, 14D / 16D,
				Mth.m_14189_(partial, m.f_20884_, m.f_20883_), pitch(m, partial));
	}

	public static AABB bounds(SteamMechEntity m, Vec3 origin) {
		AABB box = null;
		// Transforms the 8 corners of a 4.8 × 3.6 × 7.9 hull and encloses them in an axis-aligned
		// box, so pitching the mech enlarges its box.
		for (double x : new double[]{-2.4D, 2.4D})
			for (double y : new double[]{0D, 3.6D})
				for (double z : new double[]{-3.2D, 4.7D}) {
					Vec3 p = transform(origin, x, y, z, m.m_146908_(), pitch(m, 1F));
					AABB corner = new AABB(p, p);
					box = box == null ? corner : box.m_82367_(corner);
				}
		return box;
	}

	public static void update(SteamMechEntity m) {
		m.m_20011_(bounds(m, m.m_20182_()));
		for (Entity p : m.m_20197_()) {
			p.m_146884_(seat(m, p));
			p.f_19789_ = 0F;
			// Saves a recovery point on every tenth tick of the player's tick counter rather than
			// on every update.
			if (p instanceof ServerPlayer sp && sp.f_19797_ % 10 == 0) remember(sp);
		}
	}

	public static boolean safe(LivingEntity p, Vec3 point) {
		AABB box = p.m_6972_(Pose.STANDING).m_20393_(point).m_82406_(1e-3D);
		Level l = p.m_9236_();
		// A spot fails if it is non-finite, within 1 of the build limits, or outside the world
		// border.
		if (!Double.isFinite(point.m_82556_()) || box.f_82289_ < l.m_141937_() + 1 ||
				box.f_82292_ > l.m_151558_() - 1 || !l.m_6857_().m_61935_(box)) return false;
		// All four corner columns must be in loaded chunks before collision is tested.
		for (double x : new double[]{box.f_82288_, box.f_82291_})
			for (double z : new double[]{box.f_82290_, box.f_82293_})
				if (!l.m_46805_(BlockPos.m_274561_(x, point.f_82480_, z))) return false;
		return l.m_45756_(p, box);
	}

	public static Vec3 nearby(SteamMechEntity m, LivingEntity p) {
		if (safe(p, p.m_20182_())) return p.m_20182_();
		// Tries the player's current spot first, then 12 points 30° apart on a 3.1-block circle
		// around the mech at heights 0..3, which makes 48 candidates; null means none is safe.
		for (int y = 0; y <= 3; y++)
			for (int i = 0; i < 12; i++) {
				double a = Math.toRadians(m.m_146908_() + 30 * i);
				Vec3 c = m.m_20182_().m_82520_(Math.cos(a) * 3.1D, y, Math.sin(a) * 3.1D);
				if (safe(p, c)) return c;
			}
		return null;
	}

	public static void remember(ServerPlayer p) {
		// An unsafe position is never saved, so the tag keeps the last safe one.
		if (!safe(p, p.m_20182_())) return;
		CompoundTag t = new CompoundTag();
		t.m_128359_("dimension", p.m_9236_().m_46472_().m_135782_().toString());
		t.m_128347_("x", p.m_20185_());
		t.m_128347_("y", p.m_20186_());
		t.m_128347_("z", p.m_20189_());
		p.getPersistentData().m_128365_(RECOVERY, t);
	}

	private static Vec3 fallback(LivingEntity p) {
		CompoundTag t = p.getPersistentData().m_128469_(RECOVERY);
		// The saved point is only used in the same dimension; its chunk is requested before
		// testing, and then cube shells of radius 1..3 are searched, nearest first.
		if (t.m_128461_("dimension").equals(p.m_9236_().m_46472_().m_135782_().toString())) {
			Vec3 c = new Vec3(t.m_128459_("x"), t.m_128459_("y"), t.m_128459_("z"));
			if (p instanceof ServerPlayer sp) sp.m_284548_().m_46745_(BlockPos.m_274446_(c));
			if (safe(p, c)) return c;
			for (int r = 1; r <= 3; r++)
				for (int y = -r; y <= r; y++)
					for (int x = -r; x <= r; x++)
						for (int z = -r; z <= r; z++)
							if (Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z))) == r &&
									safe(p, c.m_82520_(x, y, z))) return c.m_82520_(x, y, z);
		}
		// The next fallback is the top of the columns within ±4 blocks of world spawn, and the
		// last is the player's current position.
		if (p instanceof ServerPlayer sp) {
			BlockPos spawn = sp.m_284548_().m_220360_();
			sp.m_284548_().m_46745_(spawn);
			for (int x = -4; x <= 4; x++)
				for (int z = -4; z <= 4; z++) {
					int bx = spawn.m_123341_() + x, bz = spawn.m_123343_() + z;
					if (!sp.m_9236_().m_46805_(new BlockPos(bx, spawn.m_123342_(), bz))) continue;
					int y = sp.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, bx, bz);
					Vec3 c = new Vec3(bx + .5D, y, bz + .5D);
					if (safe(p, c)) return c;
				}
		}
		return p.m_20182_();
	}

	public static Vec3 dismount(SteamMechEntity m, LivingEntity p) {
		Vec3 near = nearby(m, p);
		return near != null ? near : fallback(p);
	}

	public static void detach(Entity p) {
		// Passengers of anything other than the drill form are left untouched.
		if (!(p.m_20202_() instanceof SteamMechEntity m) || !isForm(m)) return;
		Vec3 safe = p instanceof LivingEntity living ? dismount(m, living) : p.m_20182_();
		FORCED.get().add(p);
		// The finally block clears the mark even if dismounting throws, so later voluntary
		// dismounts are still checked.
		try {
			p.m_8127_();
			if (p instanceof ServerPlayer sp && sp.m_6084_()) {
				sp.m_6021_(safe.f_82479_, safe.f_82480_, safe.f_82481_);
				sp.f_19789_ = 0F;
				// The recovery tag is kept when the landing spot is still unsafe, so login or
				// cleanup can retry.
				if (safe(sp, sp.m_20182_())) sp.getPersistentData().m_128473_(RECOVERY);
			}
		} finally {
			FORCED.get().remove(p);
		}
	}

	public static void detachAll(SteamMechEntity m) {
		// Iterates over a copy because each detach removes a passenger from the live list.
		for (Entity p : List.copyOf(m.m_20197_())) detach(p);
	}

	@SubscribeEvent
	public static void mounting(EntityMountEvent e) {
		if (!(e.getEntityBeingMounted() instanceof SteamMechEntity m) || !isForm(m) ||
				!(e.getEntityMounting() instanceof Player p)) return;
		// Mounting only records the player's safe position.
		if (e.isMounting()) {
			if (p instanceof ServerPlayer sp) remember(sp);
			return;
		}
		// Forced detaches are let through, and so is dismounting when either the player or the
		// mech fails its m_6084_() check.
		if (FORCED.get().contains(p) || !p.m_6084_() || !m.m_6084_()) return;
		if (nearby(m, p) == null) {
			e.setCanceled(true);
			// The warning is limited to one every 20 player ticks, so a held dismount key does not
			// flood messages.
			if (!p.m_9236_().f_46443_ && p.f_19797_ % 20 == 0)
				p.m_5661_(Component.m_237113_("벽 밖의 안전한 공간에서 내릴 수 있어요."), true);
		}
	}

	@SubscribeEvent
	public static void travel(EntityTravelToDimensionEvent e) {
		// Detaches the player before a dimension change so they do not travel while still seated
		// in the drill.
		if (e.getEntity() instanceof ServerPlayer p) detach(p);
	}

	@SubscribeEvent
	public static void cleanup(TickEvent.PlayerTickEvent e) {
		if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
		// Once the player is off any vehicle and standing safely, the recovery point is no longer
		// needed.
		if (!p.m_20159_() && p.getPersistentData().m_128441_(RECOVERY) && safe(p, p.m_20182_()))
			p.getPersistentData().m_128473_(RECOVERY);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent e) {
		if (!(e.getEntity() instanceof ServerPlayer p) || !p.getPersistentData().m_128441_(RECOVERY)) return;
		// Relocates a player who logs in at an unsafe spot, and clears the tag only after that
		// spot proves safe.
		if (!safe(p, p.m_20182_())) {
			Vec3 c = fallback(p);
			p.m_6021_(c.f_82479_, c.f_82480_, c.f_82481_);
		}
		if (safe(p, p.m_20182_())) p.getPersistentData().m_128473_(RECOVERY);
	}

	private FutureDrillTransport() {}
}
