/*
 * Turns a boss move and its tick into translucent quads passed to a Sink. draw chooses the effect
 * from the move: floor rings for SWOOP and VEIL, and a claw arc around each of two CLAW strikes.
 * Every quad is a trapezoid whose corners run outer, inner, inner, outer.
 */
package net.mcreator.akashiclibrary.boss.mothman;

/**
 * Telegraph decals and claw-mark effects, emitted as translucent quads.
 */
public final class MothmanEffects {
	private MothmanEffects() {
	}

	@FunctionalInterface
	public interface Sink {
		void quad(MothmanMesh.Point a, MothmanMesh.Point b, MothmanMesh.Point c, MothmanMesh.Point d, int rgb, float alpha);
	}

	public static void draw(Sink out, MothmanCombat.Move move, double t, MothmanMesh.Point target,
			MothmanChoreography.Frame root) {
		if (move == MothmanCombat.Move.SWOOP) {
			if (t < 40.0) {
				ring(out, target.add(MothmanMesh.p(0, 0.06, 0)), 2.0, 0xDD829B, 0.55F);
			} else if (t < 50.0) {
				// The ring widens from 2.0 at tick 40 to about 3.43 at tick 50, while alpha fades
				// from 0.8 to 0.
				double grow = 2.0 * (1.0 + (t - 40.0) / 14.0);
				ring(out, target.add(MothmanMesh.p(0, 0.08, 0)), grow, 0xEBBFEE, (float) (0.8 * (1 - (t - 40.0) / 10.0)));
			}
		}
		if (move == MothmanCombat.Move.VEIL && t < 34.0) {
			double r = t < 24.0 ? 3.4
					: 3.4 * (1.0 + (t - 24.0) / 16.0);
			// Ring sits on the floor beneath the boss, so cancel its height.
			ring(out, root.position().add(MothmanMesh.p(0, 0.08 - root.position().y(), 0)), r, 0xBEA3E4,
					t < 24.0 ? 0.4F : (float) (0.8 * (1 - (t - 24.0) / 10.0)));
		}
		if (move == MothmanCombat.Move.CLAW) {
			// First strike lands at tick 16, the second at tick 34.
			int strike = t < 29.0 ? 16 : 34;
			// The arcs show from four ticks before to six after each strike, so from tick 12 up to
			// 22 and from 30 up to 40.
			if (t >= strike - 4 && t < strike + 6) {
				MothmanMesh.Point origin = MothmanCombat.anchor(strike == 16, move, t, root.yaw())
						.add(MothmanMesh.p(root.position().x(), 0, root.position().z()));
				for (int i = 0; i < 9; i++) {
					// Nine 0.18-radian steps sweep from -0.8 to 0.82 radians on an ellipse 0.9
					// wide and 0.7 tall, with the inner edge at 0.75 of that size.
					double a = -0.8 + i * 0.18;
					double b = a + 0.18;
					MothmanMesh.Point pa = MothmanMesh.p(Math.cos(a) * 0.9, Math.sin(a) * 0.7, 0);
					MothmanMesh.Point pb = MothmanMesh.p(Math.cos(b) * 0.9, Math.sin(b) * 0.7, 0);
					out.quad(origin.add(pa), origin.add(pa.scale(0.75)), origin.add(pb.scale(0.75)), origin.add(pb), 0xEACBFC, 0.7F);
				}
			}
		}
	}

	private static void ring(Sink out, MothmanMesh.Point center, double radius, int rgb, float alpha) {
		// The segments lie flat in the XZ plane, and the 0.09 width is measured inward from the
		// radius.
		int segments = 48;
		for (int i = 0; i < segments; i++) {
			double a = 2 * Math.PI * i / segments;
			double b = 2 * Math.PI * (i + 1) / segments;
			double w = 0.09;
			out.quad(center.add(MothmanMesh.p(Math.cos(a) * radius, 0, Math.sin(a) * radius)),
					center.add(MothmanMesh.p(Math.cos(a) * (radius - w), 0, Math.sin(a) * (radius - w))),
					center.add(MothmanMesh.p(Math.cos(b) * (radius - w), 0, Math.sin(b) * (radius - w))),
					center.add(MothmanMesh.p(Math.cos(b) * radius, 0, Math.sin(b) * radius)), rgb, alpha);
		}
	}
}
