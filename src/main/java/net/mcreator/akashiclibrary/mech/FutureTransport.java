/*
 * Routes the mech's transport behaviour among three forms: submarine, drill and helicopter. A mech
 * is an active transport when any of the three reports active, and sealed only in the submarine or
 * drill form. seat and update test the helicopter first, then the drill, and otherwise use the
 * submarine, so call them only while active is true. riding and cameraForm map an entity to the
 * transport mech it uses, or to null.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class FutureTransport {
	public static boolean active(SteamMechEntity m) {
		return FutureSubmarineTransport.active(m) || FutureDrillTransport.active(m)
				|| FutureHelicopterTransport.active(m);
	}

	public static boolean sealed(SteamMechEntity m) {
		return FutureSubmarineTransport.active(m) || FutureDrillTransport.active(m);
	}

	/** The mech the entity is riding, if it is in an active transport form. */
	public static SteamMechEntity riding(Entity e) {
		return e != null && e.m_20202_() instanceof SteamMechEntity m && active(m) ? m : null;
	}

	/** The ridden transport, or the entity's own mech form when that is an active transport. */
	public static SteamMechEntity cameraForm(Entity e) {
		SteamMechEntity m = riding(e);
		if (m != null)
			return m;
		// When the entity rides nothing suitable, its own form from SteamMechRuntime is used, so a
		// player who has become the transport gets it back as well.
		return SteamMechRuntime.form(e) instanceof SteamMechEntity own && active(own) ? own : null;
	}

	public static boolean canBoard(SteamMechEntity m, Entity e) {
		// Only players pass. The player must pass m_6084_, fail m_5833_ and m_20159_, not own the
		// mech by UUID and not be transformed. Boarding also stops once the mech's m_20197_ list
		// holds four entries.
		return active(m) && e instanceof Player p && p.m_6084_() && ! p.m_5833_() && ! p.m_20159_()
				&& ! p.m_20148_().equals(m.m_21805_()) && ! SteamMechRuntime.transformed(p) && m.m_20197_().size() < 4;
	}

	public static Vec3 seat(SteamMechEntity m, Entity p) {
		// If more than one form reports active, the helicopter wins over the drill; the submarine
		// is the fallback even when it is not active.
		return FutureHelicopterTransport.active(m) ? FutureHelicopterTransport.seat(m, p)
				: FutureDrillTransport.active(m) ? FutureDrillTransport.seat(m, p)
				: FutureSubmarineTransport.seat(m, p);
	}

	public static void update(SteamMechEntity m) {
		if (FutureHelicopterTransport.active(m))
			FutureHelicopterTransport.update(m);
		else if (FutureDrillTransport.active(m))
			FutureDrillTransport.update(m);
		else
			FutureSubmarineTransport.update(m);
	}

	public static Vec3 dismount(SteamMechEntity m, LivingEntity p) {
		// Unlike seat and update, the form is picked from flightMode and the drill's isForm rather
		// than from the active checks.
		return m.flightMode() ? FutureHelicopterTransport.dismount(m, p)
				: FutureDrillTransport.isForm(m) ? FutureDrillTransport.dismount(m, p)
				: FutureSubmarineTransport.dismount(m, p);
	}

	private FutureTransport() {
	}
}
