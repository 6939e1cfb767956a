/*
 * Holds the shared constants and math that support nodes and their projectiles depend on: nine
 * kind ids, the node and projectile timings, and per-kind tables for period, muzzle height, hit
 * radius, gravity and damage. velocity turns a start, a target and a lane into a per-tick
 * velocity. position predicts where a dart will be after a given age, using the same
 * move-then-fall order that BossSupportProjectile's tick follows.
 */
package net.mcreator.akashiclibrary.boss.support;

/** Shared support-spawn vocabulary and projectile math. */
public final class BossSupportRules {
	public static final int SALT = 0, POOL = 1, POD = 2, SAP = 3, NEST = 4, SPINE = 5, PLANT = 6, MOTH = 7, VOID = 8;
	public static final int MAX_NODES = 8, SUMMON_BATCH = 2, EMERGE = 40, TELL = 24, PROJECTILE_LIFE = 80;
	public static final double GRAVITY = .025, SHOT_DAMAGE = 10, RANGE = 28;

	public record Point(double x, double y, double z) {
		public Point add(Point p) {
			return new Point(x + p.x, y + p.y, z + p.z);
		}

		public Point sub(Point p) {
			return new Point(x - p.x, y - p.y, z - p.z);
		}

		public Point scale(double s) {
			return new Point(x * s, y * s, z * s);
		}
	}

	private BossSupportRules() {
	}

	public static int period(int kind) {
		// MOTH, POD, NEST and PLANT give 100, SALT gives 90, and every other kind gives 110.
		return kind == MOTH ? 100 : kind == SALT ? 90 : kind == POD || kind == NEST || kind == PLANT ? 100 : 110;
	}

	public static double muzzle(int kind) {
		return kind == MOTH ? .30 : kind == PLANT ? 1.25 : kind == SALT ? 2.20 : kind == POD ? 1.07 : 1.0;
	}

	public static double radius(int kind) {
		// Kinds not listed, such as POOL, MOTH and VOID, get the widest hit radius, .28.
		return kind == PLANT ? .15 : kind == NEST || kind == SPINE ? .12 : kind == SALT ? .16 : kind == POD ? .13 : kind == SAP ? .18 : .28;
	}

	public static double gravity(int kind) {
		// Only POOL, SAP and SPINE fall; every other kind flies without drop.
		return kind == POOL ? .025 : kind == SAP || kind == SPINE ? .005 : 0;
	}

	public static double damage(int kind) {
		return kind == SPINE ? 20.104 : kind == SAP ? 22.976 : SHOT_DAMAGE;
	}

	/** POOL and SPINE lob timed arcs onto the target; other kinds fly straight at a fixed speed. Lane rotates the aim about the vertical axis. */
	public static Point velocity(int kind, Point from, Point target, int lane) {
		Point d = target.sub(from);
		if (kind == POOL) {
			// Flight time is the horizontal distance at .40 per tick, clamped to 20..60 ticks.
			// Vertical speed adds g(T-1)/2 to cancel the drop of g·T(T-1)/2, so the dart lands on
			// the target. For d = (12,0,0): T is 30, vx is .4 and vy is .3625. lane is ignored
			// here.
			double ticks = Math.max(20, Math.min(60, Math.hypot(d.x, d.z) / .40));
			return new Point(d.x / ticks, d.y / ticks + GRAVITY * (ticks - 1) / 2, d.z / ticks);
		}
		if (kind == SPINE) {
			// Flight time is clamped to 1..70 ticks at .43 per tick, and the horizontal offset is
			// rotated by lane·14° before the drop is compensated as for POOL.
			double ticks = Math.max(1, Math.min(70, Math.hypot(d.x, d.z) / .43)), a = Math.toRadians(lane * 14);
			return new Point((d.x * Math.cos(a) - d.z * Math.sin(a)) / ticks,
					d.y / ticks + gravity(kind) * (ticks - 1) / 2, (d.x * Math.sin(a) + d.z * Math.cos(a)) / ticks);
		}
		double length = Math.sqrt(d.x * d.x + d.y * d.y + d.z * d.z),
				speed = kind == MOTH ? .28 : kind == PLANT ? .32 : kind == NEST ? .25 : kind == SPINE ? .43
						: kind == POD ? .22 : kind == SAP ? .46 : .48;
		// A target on top of the start still gives a dart moving along +z at full speed, which
		// avoids dividing by zero.
		if (length < .001)
			return new Point(0, 0, speed);
		double a = Math.toRadians(lane * (kind == SAP || kind == SPINE ? 14 : 12)), s = speed / length;
		return new Point((d.x * Math.cos(a) - d.z * Math.sin(a)) * s, d.y * s,
				(d.x * Math.sin(a) + d.z * Math.cos(a)) * s);
	}

	public static Point position(int kind, Point from, Point velocity, double age) {
		// Matches the tick's order of moving and then subtracting gravity. After 2 ticks the dart
		// is at 2v - g, since g·2·1/2 = g.
		return from.add(velocity.scale(age)).add(new Point(0, -gravity(kind) * age * (age - 1) / 2, 0));
	}
}
