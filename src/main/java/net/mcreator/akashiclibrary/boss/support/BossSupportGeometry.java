/*
 * Builds the block-model shapes for support nodes and their projectiles and hands every face to a
 * caller-supplied Sink as a four-cornered quad with colour, alpha and glow. Most shapes are stacks
 * of axis-aligned boxes from box; needle borrows ChupacabraMesh.beam for slanted spikes, and ring
 * lays a flat glowing annulus. node wraps the sink so that a node's height grows from zero while
 * it emerges, and draws the ground ring on the unwrapped sink so that the ring stays flat.
 * projectile draws each dart kind in its own local frame, with the needle and salt point lying
 * along z.
 */
package net.mcreator.akashiclibrary.boss.support;

import java.util.ArrayList;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraMesh;

public final class BossSupportGeometry {
	@FunctionalInterface
	public interface Sink {
		/**
		 * Receives one face per call: four corners, a 0xRRGGBB colour, alpha (box, needle and
		 * projectile always pass 1) and whether the face glows.
		 */
		void quad(BossSupportRules.Point a, BossSupportRules.Point b, BossSupportRules.Point c, BossSupportRules.Point d, int rgb, float alpha, boolean glow);
	}

	private BossSupportGeometry() {
	}

	private static BossSupportRules.Point p(double x, double y, double z) {
		return new BossSupportRules.Point(x, y, z);
	}

	/**
	 * c is the centre and h the half-extents, so the box spans c-h to c+h on each axis; for
	 * example c (0,.14,0) with h (.82,.14,.82) spans y 0 to .28 and x -.82 to .82. It emits six
	 * faces: bottom and top z, low and high x, top y, bottom y.
	 */
	public static void box(Sink s, BossSupportRules.Point c, BossSupportRules.Point h, int rgb, boolean glow) {
		BossSupportRules.Point a = p(c.x() - h.x(), c.y() - h.y(), c.z() - h.z());
		BossSupportRules.Point b = p(c.x() + h.x(), c.y() - h.y(), c.z() - h.z());
		BossSupportRules.Point d = p(c.x() - h.x(), c.y() + h.y(), c.z() - h.z());
		BossSupportRules.Point e = p(c.x() - h.x(), c.y() - h.y(), c.z() + h.z());
		BossSupportRules.Point f = p(c.x() + h.x(), c.y() - h.y(), c.z() + h.z());
		BossSupportRules.Point g = p(c.x() + h.x(), c.y() + h.y(), c.z() + h.z());
		BossSupportRules.Point i = p(c.x() - h.x(), c.y() + h.y(), c.z() + h.z());
		BossSupportRules.Point j = p(c.x() + h.x(), c.y() + h.y(), c.z() - h.z());
		s.quad(a, d, j, b, rgb, 1f, glow);
		s.quad(e, f, g, i, rgb, 1f, glow);
		s.quad(a, e, i, d, rgb, 1f, glow);
		s.quad(b, j, g, f, rgb, 1f, glow);
		s.quad(d, i, g, j, rgb, 1f, glow);
		s.quad(a, b, f, e, rgb, 1f, glow);
	}

	public static void node(Sink sink, int kind, double age) {
		if (kind == BossSupportRules.VOID) {
			VoidWyvernGeometry.render(sink, age, 0, 0, false);
			return;
		}
		// Progress is age over EMERGE clamped to 0..1, then smoothed with 3t²-2t³. With EMERGE 40,
		// age 10 gives .25, which becomes .15625; age 20 gives .5, which stays .5; any age from 40
		// on gives 1.
		double grow = Math.max(0, Math.min(1, age / BossSupportRules.EMERGE));
		grow = grow * grow * (3 - 2 * grow);
		// Copied into a local that is never reassigned so the lambda below can capture it.
		double g = grow;
		// Scales every vertex height so the node rises out of the ground while emerging.
		Sink s = (a, b, c, d, rgb, alpha, glow) -> sink.quad(p(a.x(), a.y() * g, a.z()), p(b.x(), b.y() * g, b.z()), p(c.x(), c.y() * g, c.z()), p(d.x(), d.y() * g, d.z()), rgb, alpha, glow);
		if (kind == BossSupportRules.SALT) {
			box(s, p(0, .14, 0), p(.82, .14, .82), 0x8FABA7, false);
			box(s, p(0, .35, 0), p(.67, .07, .67), 0xEEE4D7, false);
			box(s, p(0, 1.18, 0), p(.38, .75, .38), 0x547E80, false);
			// Each pass draws one mirrored pair for side -1 and +1. The glowing strip mirrors only
			// in x, so both strips sit on the -z face.
			for (int side : new int[] { -1, 1 }) {
				box(s, p(side * .49, 1.15, 0), p(.10, .75, .50), 0xEADCD3, false);
				box(s, p(0, 1.15, side * .49), p(.38, .75, .10), 0xCCACA1, false);
				box(s, p(side * .60, .64, side * .60), p(.16, .35, .16), 0xEEE4D7, false);
				box(s, p(side * .18, 1.22, -.605), p(.06, .53, .025), 0x4CBBB8, true);
			}
			box(s, p(0, 1.93, 0), p(.67, .11, .67), 0xEEE4D7, false);
			box(s, p(0, 2.14, 0), p(.45, .10, .45), 0x496E72, false);
			for (int i = 0; i < 4; i++) {
				double a = i * Math.PI / 2;
				BossSupportRules.Point center = p(Math.cos(a) * .48, 2.4, Math.sin(a) * .48);
				box(s, center, p(.13, .28, .13), 0xF7F1E8, false);
			}
			box(s, p(0, 2.26, 0), p(.19, .16, .19), 0x86D3D1, true);
		} else if (kind == BossSupportRules.PLANT) {
			box(s, p(0, .45, 0), p(.13, .45, .13), 0x52673C, false);
			// Six needles at 60° steps, with tips alternating between heights .9 and 1.2 by i % 2.
			for (int i = 0; i < 6; i++) {
				double a = i * Math.PI / 3;
				needle(s, p(0,.30,0), p(Math.cos(a) * .65, .9 + (i % 2) * .3, Math.sin(a) * .65), .18, 0x718B47);
			}
			box(s, p(0, 1.26, 0), p(.29, .25, .29), 0x8C7044, false);
			box(s, p(0, 1.53, 0), p(.20, .07, .20), 0xC5B36A, false);
		} else if (kind == BossSupportRules.NEST) {
			box(s, p(0, .16, 0), p(.48, .16, .44), 0x606C51, false);
			box(s, p(0, .36, 0), p(.21, .19, .20), 0x9A5149, false);
			for (int i = 0; i < 5; i++) {
				// Five spikes at 72° steps (π·.4). sin feeds x and cos feeds z here, so the first
				// spike points along +z.
				double a = i * Math.PI * .4;
				needle(s, p(Math.sin(a) * .29, .26, Math.cos(a) * .29),
						p(Math.sin(a) * .48, 1.41 + (i % 2) * .3, Math.cos(a) * .48), .11, 0xCEC5A2);
			}
		} else if (kind == BossSupportRules.POD) {
			box(s, p(0, .26, 0), p(.14, .26, .14), 0x6C8051, false);
			box(s, p(0, .76, 0), p(.40, .35, .36), 0x477B65, false);
			box(s, p(0, 1.07, 0), p(.27, .12, .25), 0xB8C97C, false);
		} else {
			box(s, p(0, .07, 0), p(.87, .07, .87), 0x428B92, false);
			box(s, p(0, .15, 0), p(.87, .025, .87), 0x66C6C5, true);
			for (int i = 0; i < 8; i++) {
				double a = i * Math.PI / 4;
				box(s, p(Math.cos(a) * 1.02, .16, Math.sin(a) * 1.02), p(.25, .16, .25),
						i % 2 == 0 ? 0xCEBB9B : 0xE8D8BA, false);
			}
			for (int i = 0; i < 5; i++) {
				// t loops from 0 to 1 as age grows, and the i·.19 offset staggers the bubbles.
				// Each bubble climbs from y .25 to 1.0 while its half-size grows from .09 to .16,
				// then wraps back to the bottom.
				double t = (age * .035 + i * .19) % 1;
				double a = i * 2.4, r = .45, size = .09 + .07 * t;
				box(s, p(Math.cos(a) * r, .25 + t * .75, Math.sin(a) * r), p(size, size, size), 0xD5F4E9, true);
			}
		}
		if (age < BossSupportRules.EMERGE) {
			// Drawn on the raw sink, so the growth scaling does not flatten it; it shows only
			// while the node is still emerging.
			ring(sink, p(0, .025, 0), kind == BossSupportRules.SALT ? 1.1 : 1.5, 0xF8D493, .75f);
		}
	}

	public static void projectile(Sink s, int kind) {
		if (kind == BossSupportRules.VOID) {
			box(s, p(0, 0, 0), p(.20, .20, .20), 0xAA66F2, true);
			box(s, p(0, 0, .10), p(.09, .09, .23), 0xEDCCFF, true);
		} else if (kind == BossSupportRules.MOTH) {
			box(s, p(0, 0, 0), p(.18, .18, .18), 0xD8B9EE, true);
			box(s, p(0, 0, -.24), p(.10, .10, .16), 0x946EA5, true);
			box(s, p(0, 0, .02), p(.075, .075, .20), 0xFFF1F5, true);
		} else if (kind == BossSupportRules.PLANT) {
			box(s, p(0, 0, 0), p(.15, .12, .20), 0xDEC57C, false);
			box(s, p(0, 0, -.05), p(.16, .13, .06), 0x7C9144, false);
		} else if (kind == BossSupportRules.NEST || kind == BossSupportRules.SPINE) {
			needle(s, p(0,0,-.6), p(0,0,.08), .075, 0xDDD0AC);
		} else if (kind == BossSupportRules.SALT) {
			box(s, p(0, 0, -.14), p(.11, .11, .34), 0xACF1F0, true);
			// A four-sided point built from degenerate quads that meet at the tip.
			BossSupportRules.Point tip = p(0, 0, .65);
			BossSupportRules.Point[] rim = { p(-.17, -.17, .18), p(.17, -.17, .18), p(.17, .17, .18),
					p(-.17, .17, .18) };
			for (int i = 0; i < 4; i++)
				s.quad(rim[i], rim[(i + 1) % 4], tip, tip, i % 2 == 0 ? 0xF7F5EA : 0x89CCD0, 1f, true);
		} else if (kind == BossSupportRules.POD || kind == BossSupportRules.SAP) {
			double size = kind == BossSupportRules.POD ? .13 : .18;
			box(s, p(0, 0, 0), p(size, size, size), 0x90BD53, true);
			box(s, p(0, size * .25, .01), p(size * .55, size * .55, size * 1.04), 0xDFEFA0, true);
		} else {
			box(s, p(0, 0, 0), p(.23, .23, .23), 0x80DED6, true);
			box(s, p(0, .12, 0), p(.16, .19, .16), 0xDEFFF4, true);
			box(s, p(-.22, -.02, 0), p(.10, .13, .13), 0xB5ECE3, true);
			box(s, p(.22, -.05, .03), p(.10, .12, .13), 0xB5ECE3, true);
		}
	}

	private static void needle(Sink sink, BossSupportRules.Point from, BossSupportRules.Point to, double radius, int rgb) {
		// beam writes its faces into this temporary list, and each face's corners are then
		// converted to BossSupportRules.Point and re-emitted with alpha 1 and no glow.
		ArrayList<ChupacabraMesh.Face> mesh = new ArrayList<>();
		ChupacabraMesh.beam(mesh, ChupacabraMesh.Part.BODY, new ChupacabraMesh.Point(from.x(), from.y(), from.z()),
				new ChupacabraMesh.Point(to.x(), to.y(), to.z()), radius, .015, rgb);
		for (ChupacabraMesh.Face f : mesh)
			sink.quad(p(f.a().x(), f.a().y(), f.a().z()), p(f.b().x(), f.b().y(), f.b().z()),
					p(f.c().x(), f.c().y(), f.c().z()), p(f.d().x(), f.d().y(), f.d().z()), rgb, 1f, false);
	}

	private static void ring(Sink s, BossSupportRules.Point at, double r, int rgb, float alpha) {
		// 24 segments of 15° (π/12) make a full circle. Each quad is a band .06 wide that runs
		// inward from radius r, all at the height of at.
		for (int i = 0; i < 24; i++) {
			double a = i * Math.PI / 12;
			double b = (i + 1) * Math.PI / 12;
			s.quad(at.add(p(Math.cos(a) * r, 0, Math.sin(a) * r)), at.add(p(Math.cos(a) * (r - .06), 0, Math.sin(a) * (r - .06))),
					at.add(p(Math.cos(b) * (r - .06), 0, Math.sin(b) * (r - .06))), at.add(p(Math.cos(b) * r, 0, Math.sin(b) * r)), rgb, alpha, true);
		}
	}
}
