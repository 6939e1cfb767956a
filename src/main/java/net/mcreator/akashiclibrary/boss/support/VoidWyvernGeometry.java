/*
 * Builds a winged creature model as coloured quads sent to a sink. The body and other parts are
 * boxes, and each wing is two boxes plus four flat quads. Every vertex passes through a wrapper
 * sink that scales, bobs and yaw-rotates it. Wing vertices are first swung about a hinge, so
 * growth, bob and yaw apply on top of the flap. age drives growth and all animation, while slot
 * shifts the phases so several copies move out of step.
 */
package net.mcreator.akashiclibrary.boss.support;

public final class VoidWyvernGeometry {
	private VoidWyvernGeometry() {
	}

	private static BossSupportRules.Point p(double x, double y, double z) {
		return new BossSupportRules.Point(x, y, z);
	}

	/**
	 * Rotates about the vertical axis: (1, 0, 0) at 90 degrees becomes (0, 0, -1).
	 */
	public static BossSupportRules.Point yaw(BossSupportRules.Point p, double degrees) {
		double r = Math.toRadians(degrees);
		return p(p.x() * Math.cos(r) + p.z() * Math.sin(r), p.y(), -p.x() * Math.sin(r) + p.z() * Math.cos(r));
	}

	public static void render(BossSupportGeometry.Sink out, double age, double yaw, int slot, boolean hurt) {
		// Starts at 0.35 of full size and reaches full size at age 20.8, since 0.35 + 20.8/32 = 1.
		double grow = Math.min(1, .35 + age / 32);
		double bob = Math.sin(age * .24 + slot) * .045;
		// Scales, bobs and rotates each quad; halves green and blue while hurt.
		BossSupportGeometry.Sink s = (a, b, c, d, color, alpha, glow) -> out.quad(
				yaw(a.scale(grow).add(p(0, bob, 0)), yaw), yaw(b.scale(grow).add(p(0, bob, 0)), yaw),
				yaw(c.scale(grow).add(p(0, bob, 0)), yaw), yaw(d.scale(grow).add(p(0, bob, 0)), yaw),
				hurt ? (color & 0xff0000) | (((color >> 8) & 0xff) / 2 << 8) | ((color & 0xff) / 2) : color, alpha, glow);
		BossSupportGeometry.box(s, p(0, .62, 0), p(.28, .24, .62), 0x24202f, false);
		BossSupportGeometry.box(s, p(0, .49, .12), p(.22, .08, .46), 0x685279, false);
		BossSupportGeometry.box(s, p(0, .83, .68), p(.18, .18, .25), 0x322b42, false);
		BossSupportGeometry.box(s, p(0, .84, .99), p(.23, .18, .29), 0x33293e, false);
		BossSupportGeometry.box(s, p(0, .72, 1.11), p(.19, .045, .25), 0x88748f, false);
		for (int side : new int[] { -1, 1 }) {
			// These are the only parts drawn with glow.
			BossSupportGeometry.box(s, p(side * .238, .9, 1.04), p(.015, .045, .08), 0xde9aff, true);
			BossSupportGeometry.box(s, p(side * .18, 1.1, .79), p(.055, .14, .07), 0xad9ab8, false);
			BossSupportGeometry.box(s, p(side * .27, .32, -.36), p(.08, .15, .13), 0x3f344d, false);
			BossSupportGeometry.box(s, p(side * .28, .19, -.2), p(.09, .055, .16), 0xae9dbd, false);
			// Flap angle swings between -22 and 46 degrees.
			double flap = Math.toRadians(12 + Math.sin(age * .32 + slot) * 34);
			// Mirrored wing reverses vertex order to keep the faces outward.
			BossSupportGeometry.Sink wing = (a, b, c, d, color, alpha, glow) -> {
				if (side < 0) s.quad(wing(d, side, flap), wing(c, side, flap), wing(b, side, flap), wing(a, side, flap),
						color, alpha, glow);
				else s.quad(wing(a, side, flap), wing(b, side, flap), wing(c, side, flap), wing(d, side, flap), color, alpha, glow);
			};
			BossSupportGeometry.box(wing, p(.72, .7, .22), p(.46, .055, .07), 0x82728f, false);
			BossSupportGeometry.box(wing, p(1.45, .7, .12), p(.3, .045, .06), 0xa592b4, false);
			// The lower faces at 0.69 and the upper faces at 0.71 list their corners in opposite
			// orders, so each side of the membrane faces away from the other.
			wing.quad(p(.3, .69, .22), p(1.15, .69, .25), p(1.08, .69, -.62), p(.4, .69, -.4), 0x503264, 1, false);
			wing.quad(p(1.15, .69, .25), p(1.76, .69, .16), p(1.52, .69, -.25), p(1.08, .69, -.62), 0x70438c, 1, false);
			wing.quad(p(.4, .71, -.4), p(1.08, .71, -.62), p(1.15, .71, .25), p(.3, .71, .22), 0x68427d, 1, false);
			wing.quad(p(1.08, .71, -.62), p(1.52, .71, -.25), p(1.76, .71, .16), p(1.15, .71, .25), 0x86519f, 1, false);
		}
		// Sway offsets the rear segments by 0.3, 1 and 1.5 times, so the farthest one swings most.
		double sway = Math.sin(age * .16 + slot) * .12;
		BossSupportGeometry.box(s, p(sway * .3, .53, -.88), p(.15, .13, .3), 0x302738, false);
		BossSupportGeometry.box(s, p(sway, .46, -1.32), p(.09, .08, .22), 0x4a365a, false);
		BossSupportGeometry.box(s, p(sway * 1.5, .4, -1.6), p(.05, .05, .1), 0xa777c3, false);
		// Four small boxes, each 0.025 lower and 0.3 farther back than the one before.
		for (int i = 0; i < 4; i++)
			BossSupportGeometry.box(s, p(0, .9 - i * .025, .35 - i * .3), p(.04, .09, .06), 0x8e6aa4, false);
	}

	/**
	 * Rotates the point in the x-y plane by flap around a hinge at x 0.28, y 0.7, then multiplies
	 * x by side to mirror it. At 90 degrees, (1.28, 0.7) becomes (side × 0.28, 1.7): the wingtip
	 * points straight up.
	 */
	private static BossSupportRules.Point wing(BossSupportRules.Point q, int side, double flap) {
		double x = q.x() - .28, y = q.y() - .7;
		return p(side * (.28 + x * Math.cos(flap) - y * Math.sin(flap)), .7 + x * Math.sin(flap) + y * Math.cos(flap), q.z());
	}
}
