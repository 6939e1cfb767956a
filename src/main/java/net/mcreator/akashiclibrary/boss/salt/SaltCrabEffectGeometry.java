/*
 * Turns a salt crab combat move and its age in ticks into flat colored quads, pushed as groups of
 * four vertices to a Sink. draw chooses shapes by move and by age windows: telegraph fans, rings
 * and lanes, plus impact bursts, rising shards and crusher sparkles. fan, ring, line and crystal
 * build those shapes, and each emits through quad. Positions come from SaltCrabMesh points and
 * SaltCrabCombat helpers. Nothing is stored between calls, so the caller passes the current age
 * for every frame.
 */
package net.mcreator.akashiclibrary.boss.salt;

/** Builds vertex geometry for the salt crab's combat telegraphs and impact effects. */
public final class SaltCrabEffectGeometry {
	/**
	 * Packed 0xRRGGBB colors; the telegraphs switch from WARN to HIT a few ticks before each
	 * window closes.
	 */
	private static final int WARN = 0xFFD080, HIT = 0xFFF1DB, TEAL = 0x85E8C8;

	private SaltCrabEffectGeometry() {
	}

	public static void draw(Sink out, SaltCrabCombat.Move move, double age,
			double[] shardLengths, boolean reduced) {
		// Passes false, so BREAKER draws its impact burst and never the teal ring.
		draw(out, move, age, shardLengths, reduced, false);
	}

	public static void draw(Sink out, SaltCrabCombat.Move move, double age,
			double[] shardLengths, boolean reduced, boolean breakerExposed) {
		// Draws nothing for a null move, a NaN, infinite or negative age, or an age at or past
		// move.ticks.
		if (move == null || !Double.isFinite(age) || age < 0 || age >= move.ticks) return;
		// Number of segments used for every ring and fan arc.
		int n = reduced ? 24 : 48;
		SaltCrabCombat.Stage stage = SaltCrabCombat.stage(move, age);
		// Telegraphs start at tick 12 and are skipped while the stage is IDLE.
		if (age >= 12 && stage != SaltCrabCombat.Stage.IDLE) {
			if (move == SaltCrabCombat.Move.COMBO) {
				if (age < 37) fan(out, SaltCrabMesh.p(1.10, .065, 1.90), 2.50, 24, age < 30 ? WARN : HIT, n);
				if (age >= 38 && age < 62)
					ring(out, SaltCrabCombat.slamPoint(move).add(SaltCrabMesh.p(0, .045, 0)), 1.55,
							.065, age < 55 ? WARN : HIT, .85f, n);
			}
			if (move == SaltCrabCombat.Move.BREAKER && age < 60) {
				SaltCrabMesh.Point center = SaltCrabCombat.slamPoint(move).add(SaltCrabMesh.p(0, .045, 0));
				ring(out, center, 2.40, .075, age < 52 ? WARN : HIT, .85f, n);
				// The argument of smooth runs from 0 at tick 12 to 1 at tick 52, so the inner ring
				// closes in over the warning window.
				ring(out, center.add(SaltCrabMesh.p(0, .010, 0)), 2.40 * (1 - .65 * SaltCrabCombat.smooth((age - 12) / 40.0)), .035, WARN, .55f, n);
			}
			if (move == SaltCrabCombat.Move.SHARDS && age < 48)
				fan(out, SaltCrabMesh.p(-.10, .065, 1.80), 6.40, 40, WARN, n);
			if (move == SaltCrabCombat.Move.STRAFE && age < 60) {
				int c = age < 38 ? WARN : HIT;
				line(out, SaltCrabMesh.p(-6.02, .075, -1.8), SaltCrabMesh.p(1.8, .075, -1.8), .06, c, .85f);
				line(out, SaltCrabMesh.p(-6.02, .075, 1.8), SaltCrabMesh.p(1.8, .075, 1.8), .06, c, .85f);
				line(out, SaltCrabMesh.p(-6.02, .075, -1.8), SaltCrabMesh.p(-6.02, .075, 1.8), .06, c, .85f);
				// Four chevrons, each 1.4 further toward -x (0, -1.4, -2.8, -4.2), with tips
				// pointing along the lane.
				for (int i = 0; i < 4; i++) {
					double z = -i * 1.4;
					line(out, SaltCrabMesh.p(z + .45, .080, -.45), SaltCrabMesh.p(z - .15, .080, 0), .045, c, .7f);
					line(out, SaltCrabMesh.p(z + .45, .080, .45), SaltCrabMesh.p(z - .15, .080, 0), .045, c, .7f);
				}
			}
		}
		if (move == SaltCrabCombat.Move.COMBO && age >= 33 && age < 40) {
			// Fades linearly over seven ticks, for example age 36.5 gives alpha 0.5.
			float alpha = (float) (1 - (age - 33) / 7.0);
			// Sampling the fixed tick 33 keeps the slash streak where the pincer was rather than
			// following it.
			SaltCrabCombat.Frame f = SaltCrabCombat.sample(move, 33);
			SaltCrabMesh.Point p = f.at("pincer_palm", SaltCrabMesh.p(0, .10, 1.30));
			line(out, p.add(SaltCrabMesh.p(-.65, .10, 0)), p.add(SaltCrabMesh.p(.65, -.10, .12)), .075, HIT, alpha);
		}
		if (move == SaltCrabCombat.Move.COMBO
				|| (move == SaltCrabCombat.Move.BREAKER && !breakerExposed)) {
			// dt counts ticks since impact, and the burst lasts 18 ticks.
			double dt = age - SaltCrabCombat.impactTick(move);
			if (dt >= 0 && dt < 18) {
				SaltCrabMesh.Point at = SaltCrabCombat.slamPoint(move);
				// Radius grows by .14 per tick, for example 1.75 at dt 10, while alpha falls from
				// .9.
				ring(out, at.add(SaltCrabMesh.p(0, .08, 0)), .35 + dt * .14, .10, HIT, (float) (.9 * (1 - dt / 18)), n);
				for (int i = 0; i < (reduced ? 8 : 20); i++) {
					// Each crystal turns by 2.39996 radians from the one before. Outward speed
					// varies with i%5 and lift with i%4, and the -.010*dt*dt term pulls it back
					// down; for example i=0 at dt=10 gives r=.65 and y=.44.
					double a = i * 2.39996, r = .15 + dt * (.05 + (i % 5) * .018);
					double y = .14 + dt * (.13 + (i % 4) * .020) - .010 * dt * dt;
					// Crystals that have fallen to .04 or below are not drawn.
					if (y > .04)
						crystal(out, at.add(SaltCrabMesh.p(Math.cos(a) * r, y, Math.sin(a) * r)),
								.07, .09, a, HIT, (float) (1 - dt / 20.0));
				}
			}
		}
		if (move == SaltCrabCombat.Move.SHARDS && age >= 48 && age < 74) {
			for (int i = 0; i < 9; i++) {
				// Rises .25 per tick from tick 48, for example 2.0 at age 56.
				double raise = Math.max(0, .25 * (age - 48));
				double length = shardLengths != null && i < shardLengths.length
						? shardLengths[i] : 0;
				// A missing or non-finite length hides a shard, and a shard disappears once raise
				// reaches its length; for example length 3 shows until age 60.
				if (!Double.isFinite(length) || raise >= length) continue;
				SaltCrabMesh.Point p = SaltCrabCombat.shardPoint(i, Math.min(raise, length));
				// Yaw steps 9 degrees from -36, so i=8 points at 36 degrees.
				crystal(out, p, .075, .37, Math.toRadians(-36 + i * 9), i % 2 == 0 ? HIT : 0xE5BBB1, .95f);
				// A trail runs from half a unit below the tip.
				if (!reduced && raise > .5) {
					SaltCrabMesh.Point b = SaltCrabCombat.shardPoint(i, raise - .5);
					line(out, b, p, .025, HIT, .5f);
				}
			}
		}
		if (move == SaltCrabCombat.Move.BREAKER && breakerExposed) {
			ring(out, SaltCrabMesh.p(0, .075, 1.20), 1.30, .045, TEAL, .65f, n);
		}
		// Sparkle positions wobble with sin and cos of age around the crusher palm sampled at this
		// tick.
		if (move == SaltCrabCombat.Move.SHARDS && age >= 27 && age < 44) {
			SaltCrabCombat.Frame f = SaltCrabCombat.sample(move, age);
			SaltCrabMesh.Point crusher = f.at("crusher_palm", SaltCrabMesh.p(0, -.32, .80));
			for (int i = 0; i < (reduced ? 3 : 6); i++)
				crystal(out, SaltCrabMesh.p(crusher.x() + .35 * Math.sin(i * 8 + age),
						.08 + (i % 3) * .08, crusher.z() + .30 * Math.cos(i * 7 + age)),
						.05, .06, age * .10, HIT, .75f);
		}
	}

	/**
	 * Angles are measured from +z toward +x over -half..+half degrees. For example, half 24 with n
	 * 48 gives 1 degree per segment; two spokes close the fan.
	 */
	private static void fan(Sink out, SaltCrabMesh.Point at, double radius, double half, int c, int n) {
		for (int i = 0; i < n; i++) {
			double a0 = Math.toRadians(-half + 2 * half * i / n);
			double a1 = Math.toRadians(-half + 2 * half * (i + 1) / n);
			line(out, at.add(SaltCrabMesh.p(Math.sin(a0) * radius, 0, Math.cos(a0) * radius)),
					at.add(SaltCrabMesh.p(Math.sin(a1) * radius, 0, Math.cos(a1) * radius)), .045, c, .80f);
		}
		for (int s : new int[]{-1, 1}) {
			double a = Math.toRadians(s * half);
			line(out, at, at.add(SaltCrabMesh.p(Math.sin(a) * radius, 0, Math.cos(a) * radius)), .045, c, .70f);
		}
	}

	/**
	 * Flat annulus in the XZ plane, inner radius radius - width, made of n quads.
	 */
	private static void ring(Sink out, SaltCrabMesh.Point at, double radius, double width, int c, float alpha, int n) {
		for (int i = 0; i < n; i++) {
			double a0 = Math.PI * 2 * i / n, a1 = Math.PI * 2 * (i + 1) / n;
			quad(out, at.add(SaltCrabMesh.p(Math.cos(a0) * (radius - width), 0, Math.sin(a0) * (radius - width))),
					at.add(SaltCrabMesh.p(Math.cos(a0) * radius, 0, Math.sin(a0) * radius)),
					at.add(SaltCrabMesh.p(Math.cos(a1) * radius, 0, Math.sin(a1) * radius)),
					at.add(SaltCrabMesh.p(Math.cos(a1) * (radius - width), 0, Math.sin(a1) * (radius - width))), c, alpha);
		}
	}

	/**
	 * Width comes from the horizontal perpendicular only, so a segment with no XZ extent is
	 * dropped.
	 */
	private static void line(Sink out, SaltCrabMesh.Point a, SaltCrabMesh.Point b, double half, int c, float alpha) {
		SaltCrabMesh.Point d = b.sub(a);
		double len = Math.hypot(d.x(), d.z());
		if (len < 1.0E-7) return;
		SaltCrabMesh.Point side = SaltCrabMesh.p(-d.z() / len * half, 0, d.x() / len * half);
		quad(out, a.add(side), a.sub(side), b.sub(side), b.add(side), c, alpha);
	}

	/**
	 * Two pyramids with tips h along yaw and four equator points at r. Each of the eight triangles
	 * is sent as a quad with its last vertex repeated.
	 */
	private static void crystal(Sink out, SaltCrabMesh.Point at, double r, double h, double yaw, int c, float alpha) {
		SaltCrabMesh.Point f = SaltCrabMesh.p(Math.sin(yaw), 0, Math.cos(yaw));
		SaltCrabMesh.Point side = SaltCrabMesh.p(Math.cos(yaw), 0, -Math.sin(yaw));
		SaltCrabMesh.Point a = at.add(f.scale(h)), b = at.sub(f.scale(h));
		SaltCrabMesh.Point up = at.add(SaltCrabMesh.p(0, r, 0)), down = at.sub(SaltCrabMesh.p(0, r, 0));
		SaltCrabMesh.Point left = at.sub(side.scale(r)), right = at.add(side.scale(r));
		SaltCrabMesh.Point[][] t = {
				{a, up, left}, {a, right, up}, {a, down, right}, {a, left, down},
				{b, left, up}, {b, up, right}, {b, right, down}, {b, down, left}};
		for (SaltCrabMesh.Point[] q : t) quad(out, q[0], q[1], q[2], q[2], c, alpha);
	}

	private static void quad(Sink out, SaltCrabMesh.Point a, SaltCrabMesh.Point b,
			SaltCrabMesh.Point c, SaltCrabMesh.Point d, int color, float alpha) {
		for (SaltCrabMesh.Point p : new SaltCrabMesh.Point[]{a, b, c, d})
			out.vertex(p.x(), p.y(), p.z(), color, alpha);
	}

	@FunctionalInterface
	public interface Sink {
		/**
		 * rgb is 0xRRGGBB; the alpha values passed here stay between 0 and 1.
		 */
		void vertex(double x, double y, double z, int rgb, float alpha);
	}
}
