/*
 * Defines the Snatch attack's tick timeline and the geometry of its visual effects. frame eases
 * each phase separately onto the BREAKER animation. progress and position turn a pull's age into
 * the eased point the target should occupy. draw and tether push quads, four vertices each, into a
 * sink: a two-layer warning ring during the tell, and a beam with a small ring during the pull.
 */
package net.mcreator.akashiclibrary.boss.salt;

/** Timing and effect geometry of the Snatch attack and its tether. */
public final class SaltCrabPressure {
	public static final int BLOCKED_TICKS = 40;
	public static final int TELL = 20;
	public static final int PULL = 32;
	public static final int RECOVERY = 12;
	/**
	 * 20 + 32 + 12 gives a Snatch lasting 64 ticks.
	 */
	public static final int DURATION = TELL + PULL + RECOVERY;
	public static final int COOLDOWN = 80;
	public static final double RANGE = 28;
	public static final double HEIGHT = 24;
	public static final double RADIUS = 1.8D;

	private SaltCrabPressure() {
	}

	/** Maps Snatch ticks onto the BREAKER timeline: lower, expand the claw, pull, settle. */
	public static SaltCrabCombat.Frame frame(double tick) {
		// Tell ticks map to authored frames 0–48, pull ticks to 48–83 and recovery ticks to
		// 83–140, each phase eased on its own. For example, tick 36 is (36-20)/32 = 0.5 into the
		// pull, so the frame is 48 + 35 * smooth(0.5).
		double authored = tick < TELL ? 48 * SaltCrabCombat.smooth(tick / TELL)
				: tick < TELL + PULL
						? 48 + 35 * SaltCrabCombat.smooth((tick - TELL) / PULL)
						: 83 + 57 * SaltCrabCombat.smooth((tick - TELL - PULL) / RECOVERY);
		return SaltCrabCombat.sample(SaltCrabCombat.Move.BREAKER, authored);
	}

	public static boolean intersects(double dx, double dz) {
		// Comparing squared lengths needs no square root, and the edge is inclusive, so dx = 1.8,
		// dz = 0 counts as a hit.
		return dx * dx + dz * dz <= RADIUS * RADIUS;
	}

	public static double progress(double age) {
		// Age becomes a fraction of PULL, clamped to 0..1 before easing. Age 16 gives smooth(0.5),
		// and any age of 32 or more holds at smooth(1).
		return SaltCrabCombat.smooth(Math.max(0D, Math.min(1D, age / PULL)));
	}

	public static SaltCrabMesh.Point position(SaltCrabMesh.Point from, SaltCrabMesh.Point to, double age) {
		return from.add(to.sub(from).scale(progress(age)));
	}

	public static void draw(SaltCrabEffectGeometry.Sink sink, double tick, SaltCrabMesh.Point at, boolean minimal) {
		// The ring shows through the tell and then for 4 more ticks while it fades out.
		if (tick < 0 || tick >= TELL + 4)
			return;
		// During the fade, tick 22 gives 1 - 2/4 = 0.5.
		double fade = tick < TELL ? 1D : 1 - (tick - TELL) / 4D;
		int segments = minimal ? 24 : 48;
		// Two stacked rings are drawn. The low one gets alpha 0.9 * fade and the raised one 0.35 *
		// fade.
		for (double yOffset : new double[] {.08D, 1.1D}) {
			for (int i = 0; i < segments; i++) {
				double angle = Math.PI * 2 * i / segments, nextAngle = Math.PI * 2 * (i + 1) / segments, inner = 1.72;
				// Each quad runs from the inner radius 1.72 out to RADIUS across one segment, in
				// the order inner, outer, next outer, next inner.
				SaltCrabMesh.Point[] quad = {at.add(SaltCrabMesh.p(Math.cos(angle) * inner, yOffset, Math.sin(angle)
						* inner)), at.add(SaltCrabMesh.p(Math.cos(angle) * RADIUS, yOffset, Math.sin(angle) * RADIUS)),
						at.add(SaltCrabMesh.p(Math.cos(nextAngle) * RADIUS, yOffset, Math.sin(nextAngle) * RADIUS)),
						at.add(SaltCrabMesh.p(Math.cos(nextAngle) * inner, yOffset, Math.sin(nextAngle) * inner))};
				for (SaltCrabMesh.Point vertex : quad)
					sink.vertex(vertex.x(), vertex.y(), vertex.z(), 0xFFE9A6, (float) (fade * (yOffset < .2D ? .9D : .35D)));
			}
		}
	}

	public static void tether(SaltCrabEffectGeometry.Sink sink, double tick, SaltCrabMesh.Point from,
			SaltCrabMesh.Point to) {
		// The tether exists only in the pull window, ticks 20 through 51.
		if (tick < TELL || tick >= TELL + PULL)
			return;
		// Two ribbons are drawn with different offset vectors. Each is a quad from from ± width to
		// to ∓ width.
		for (SaltCrabMesh.Point width : new SaltCrabMesh.Point[] {SaltCrabMesh.p(.07D, 0, 0), SaltCrabMesh.p(0, .07D,
				.07D)}) {
			for (SaltCrabMesh.Point vertex : new SaltCrabMesh.Point[] {from.add(width), from.sub(width), to.sub(width),
					to.add(width)})
				sink.vertex(vertex.x(), vertex.y(), vertex.z(), 0xA8F6FF, .85F);
		}
		// Twelve 30° segments (PI / 6 each) form a thin band between radius 0.6 and 0.7 just above
		// the target point.
		for (int i = 0; i < 12; i++) {
			double angle = Math.PI * i / 6D, nextAngle = Math.PI * (i + 1) / 6D;
			for (SaltCrabMesh.Point vertex : new SaltCrabMesh.Point[] {to.add(SaltCrabMesh.p(Math.cos(angle) * .7D, .02D,
					Math.sin(angle) * .7D)), to.add(SaltCrabMesh.p(Math.cos(angle) * .6D, .02D, Math.sin(angle) * .6D)),
					to.add(SaltCrabMesh.p(Math.cos(nextAngle) * .6D, .02D, Math.sin(nextAngle) * .6D)),
					to.add(SaltCrabMesh.p(Math.cos(nextAngle) * .7D, .02D, Math.sin(nextAngle) * .7D))})
				sink.vertex(vertex.x(), vertex.y(), vertex.z(), 0xFFFFFF, .9F);
		}
	}
}
