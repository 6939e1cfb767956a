/*
 * Builds a fixed low-poly creature model once, as an immutable list of quad Faces, each tagged
 * with the skeleton Part it moves with. Part links each joint to its parent, forming a tree rooted
 * at BODY, and pivot gives each joint's position in the rest pose. create assembles the model from
 * shape helpers (barrel, hull, beam, box) whose corners come from Point arithmetic. The same
 * helpers, plus texel, u, v and shade, are public for texturing and colouring faces and for
 * building extra geometry such as effect sparks.
 */
package net.mcreator.akashiclibrary.boss.mokele;

import java.util.ArrayList;
import java.util.List;

public final class MokeleMesh {
	public enum Part {
		/**
		 * Each parent is declared before its children, because an enum constant's arguments may
		 * only name earlier constants.
		 */
		BODY(null), NECK_BASE(BODY), NECK_MID(NECK_BASE), NECK_TOP(NECK_MID), HEAD(NECK_TOP), JAW(HEAD),
		FRONT_L(BODY), FRONT_SHIN_L(FRONT_L), FRONT_FOOT_L(FRONT_SHIN_L), FRONT_R(BODY), FRONT_SHIN_R(FRONT_R),
		FRONT_FOOT_R(FRONT_SHIN_R), BACK_L(BODY), BACK_SHIN_L(BACK_L), BACK_FOOT_L(BACK_SHIN_L), BACK_R(BODY),
		BACK_SHIN_R(BACK_R), BACK_FOOT_R(BACK_SHIN_R), TAIL(BODY), TAIL_MID(TAIL), TAIL_TIP(TAIL_MID);

		public final Part parent;

		Part(Part parent) {
			this.parent = parent;
		}

		/**
		 * Left-side parts get +x and right-side parts −x in pivot and in create's side loop.
		 */
		public boolean left() {
			return name().endsWith("_L");
		}
	}

	public record Point(double x, double y, double z) {
		public Point add(Point b) {
			return p(x + b.x, y + b.y, z + b.z);
		}

		public Point sub(Point b) {
			return p(x - b.x, y - b.y, z - b.z);
		}

		public Point scale(double s) {
			return p(x * s, y * s, z * s);
		}

		/**
		 * t = 0 gives this point, t = 1 gives b.
		 */
		public Point lerp(Point b, double t) {
			return scale(1 - t).add(b.scale(t));
		}

		public double length() {
			return Math.sqrt(x * x + y * y + z * z);
		}

		public Point unit() {
			double n = length();
			// A near-zero vector returns +y instead of dividing by about zero, so beams of zero
			// length still get a direction.
			return n < 1e-9 ? p(0, 1, 0) : scale(1 / n);
		}

		public Point cross(Point b) {
			return p(y * b.z - z * b.y, z * b.x - x * b.z, x * b.y - y * b.x);
		}
	}

	/**
	 * Corners a–d are in winding order; normal uses only a, b and c, as (b−a)×(c−a) made unit
	 * length. glow marks faces built with the glow flag of box.
	 */
	public record Face(Part part, Point a, Point b, Point c, Point d, int color, boolean glow) {
		public Point normal() {
			return b.sub(a).cross(c.sub(a)).unit();
		}

		public List<Point> points() {
			return List.of(a, b, c, d);
		}
	}

	/**
	 * Filled while the class initialises; the colour constants below are compile-time constants,
	 * so create can use them although they are declared later.
	 */
	private static final List<Face> FACES = create();
	private static final int SKIN = 0x85877C, DARK = 0x696F64, LIGHT = 0xA3A392, BELLY = 0xB8B29A, MOSS = 0x69794F;

	private MokeleMesh() {
	}

	public static Point p(double x, double y, double z) {
		return new Point(x, y, z);
	}

	public static List<Face> faces() {
		return FACES;
	}

	public static Point pivot(Part part) {
		// Mirrors x by side, e.g. FRONT_L pivots at (.89, 2.02, 1.02) and FRONT_R at (−.89, 2.02,
		// 1.02).
		int s = part.left() ? 1 : -1;
		return switch (part) {
		case BODY -> p(0, 1.85, 0);
		case NECK_BASE -> p(0, 2.45, 1.15);
		case NECK_MID -> p(0, 3.25, 1.85);
		case NECK_TOP -> p(0, 4.05, 2.42);
		case HEAD -> p(0, 4.46, 3.06);
		case JAW -> p(0, 4.3, 3.25);
		case FRONT_L, FRONT_R -> p(s * .89, 2.02, 1.02);
		case FRONT_SHIN_L, FRONT_SHIN_R -> p(s * 1.02, 1.03, 1.12);
		case FRONT_FOOT_L, FRONT_FOOT_R -> p(s * 1.02, .28, 1.14);
		case BACK_L, BACK_R -> p(s * .83, 1.98, -1.02);
		case BACK_SHIN_L, BACK_SHIN_R -> p(s * .98, 1, -1.28);
		case BACK_FOOT_L, BACK_FOOT_R -> p(s * .98, .28, -1.2);
		case TAIL -> p(0, 2.1, -1.5);
		case TAIL_MID -> p(0, 1.64, -2.64);
		case TAIL_TIP -> p(0, 1.24, -3.67);
		};
	}

	private static List<Face> create() {
		ArrayList<Face> o = new ArrayList<>();
		// Six body cross-sections from tail (z −1.65) to chest (z 1.68): y is each centre height,
		// w and h the half-width and half-height. All four arrays must have the same length.
		double[] z = { -1.65, -1.28, -.38, .58, 1.38, 1.68 }, y = { 2.05, 2.03, 2.01, 2.09, 2.18, 2.3 }, w = { .63, 1.08,
				1.23, 1.22, .98, .56 }, h = { .58, .78, .87, .94, .83, .58 };
		barrel(o, Part.BODY, z, y, w, h, SKIN);
		// Neck and tail segments run between consecutive pivots with tapering radii, so each
		// segment meets the next part's pivot.
		neck(o, Part.NECK_BASE, pivot(Part.NECK_BASE), pivot(Part.NECK_MID), .61, .48, SKIN);
		neck(o, Part.NECK_MID, pivot(Part.NECK_MID), pivot(Part.NECK_TOP), .48, .38, SKIN);
		neck(o, Part.NECK_TOP, pivot(Part.NECK_TOP), pivot(Part.HEAD), .38, .31, LIGHT);
		hull(o, Part.HEAD, p(0, 4.32, 3.2), .45, .44, p(0, 4.86, 3.15), .49, .48, SKIN);
		box(o, Part.HEAD, p(0, 4.49, 3.69), p(.4, .2, .4), LIGHT);
		box(o, Part.HEAD, p(0, 4.26, 3.67), p(.35, .035, .37), 0x4B5149);
		box(o, Part.JAW, p(0, 4.13, 3.65), p(.36, .1, .37), BELLY);
		// Side loop: s = 1 builds the left side, matching the sign used in pivot.
		for (int s : new int[] { -1, 1 }) {
			box(o, Part.HEAD, p(s * .445, 4.66, 3.37), p(.026, .115, .15), 0x444C42);
			box(o, Part.HEAD, p(s * .476, 4.67, 3.4), p(.010, .053, .075), 0xE7B959, true);
			box(o, Part.HEAD, p(s * .489, 4.67, 3.42), p(.004, .045, .024), 0x36392E);
			beam(o, Part.HEAD, p(s * .490, 4.78, 3.26), p(s * .500, 4.73, 3.58), .046, .040, DARK);
			box(o, Part.HEAD, p(s * .25, 4.61, 4.095), p(.065, .045, .012), 0x555C51);
			beam(o, Part.HEAD, p(s * .32, 4.82, 3.18), p(s * .52, 4.80, 3.54), .065, .055, DARK);
			boolean left = s > 0;
			Part front = left ? Part.FRONT_L : Part.FRONT_R, shin = left ? Part.FRONT_SHIN_L : Part.FRONT_SHIN_R,
					foot = left ? Part.FRONT_FOOT_L : Part.FRONT_FOOT_R;
			leg(o, front, shin, foot, SKIN);
			Part back = left ? Part.BACK_L : Part.BACK_R, bshin = left ? Part.BACK_SHIN_L : Part.BACK_SHIN_R,
					bfoot = left ? Part.BACK_FOOT_L : Part.BACK_FOOT_R;
			leg(o, back, bshin, bfoot, DARK);
			for (int i = 0; i < 3; i++) {
				// Three moss strands per side, spaced .48 apart along z, each hanging longer than
				// the last.
				Point a = p(s * (1.11 - i * .04), 2.72, -.80 + i * .48);
				beam(o, Part.BODY, a, a.add(p(s * .15, -.30 - i * .08, -.04)), .035, .025, MOSS);
			}
		}
		neck(o, Part.TAIL, pivot(Part.TAIL), pivot(Part.TAIL_MID), .49, .30, DARK);
		neck(o, Part.TAIL_MID, pivot(Part.TAIL_MID), pivot(Part.TAIL_TIP), .30, .17, SKIN);
		neck(o, Part.TAIL_TIP, pivot(Part.TAIL_TIP), p(0, .92, -5.02), .17, .035, DARK);
		return List.copyOf(o);
	}

	private static void leg(List<Face> o, Part upper, Part shin, Part foot, int color) {
		// Upper and shin beams join successive joint pivots; the foot is a box pushed .14 forward
		// with three toes at x −.21, 0 and .21, .60 ahead.
		beam(o, upper, pivot(upper), pivot(shin), .36, .28, color);
		beam(o, shin, pivot(shin), pivot(foot), .28, .25, color);
		Point at = pivot(foot);
		box(o, foot, at.add(p(0, -.10, .14)), p(.34, .17, .44), DARK);
		for (int i = -1; i <= 1; i++)
			box(o, foot, at.add(p(i * .21, -.10, .60)), p(.074, .10, .055), 0xA9A38E);
	}

	private static void neck(List<Face> o, Part part, Point a, Point b, double ra, double rb, int color) {
		beam(o, part, a, b, ra, rb, color);
	}

	private static void barrel(List<Face> o, Part part, double[] z, double[] y, double[] w, double[] h, int color) {
		// A unit octagon with cut corners, scaled by w[i] and h[i] and centred at (0, y[i], z[i])
		// for each section.
		double[][] ring = { { -.68, -1 }, { .68, -1 }, { 1, -.6 }, { 1, .6 }, { .68, 1 }, { -.68, 1 }, { -1, .6 },
				{ -1, -.6 } };
		Point[][] p = new Point[z.length][8];
		for (int i = 0; i < z.length; i++)
			for (int j = 0; j < 8; j++)
				p[i][j] = p(ring[j][0] * w[i], y[i] + ring[j][1] * h[i], z[i]);
		for (int i = 0; i < z.length - 1; i++)
			for (int j = 0; j < 8; j++) {
				int k = (j + 1) % 8;
				// Face j joins ring points j and j+1: j = 0 is the flat bottom (BELLY), j = 1 and
				// 7 are the lower corners (LIGHT), j = 3 to 5 are the top three (MOSS), and the
				// sides j = 2 and 6 use color.
				int rgb = j == 0 ? BELLY : j == 1 || j == 7 ? LIGHT : j >= 3 && j <= 5 ? MOSS : color;
				o.add(new Face(part, p[i][j], p[i][k], p[i + 1][k], p[i + 1][j], rgb, false));
			}
		// Each end is capped with four fan quads of the centre and three consecutive ring points,
		// with opposite corner order at the two ends.
		for (int i = 0; i < 8; i += 2) {
			int j = (i + 1) % 8, k = (i + 2) % 8;
			o.add(new Face(part, p(0, y[0], z[0]), p[0][k], p[0][j], p[0][i], color, false));
			int n = z.length - 1;
			o.add(new Face(part, p(0, y[n], z[n]), p[n][i], p[n][j], p[n][k], color, false));
		}
	}

	public static void box(List<Face> o, Part part, Point c, Point h, int rgb) {
		box(o, part, c, h, rgb, false);
	}

	public static void box(List<Face> o, Part part, Point c, Point h, int rgb, boolean glow) {
		// c is the centre and h holds half-extents, so a box with h = (.4, .2, .4) is .8 × .4 ×
		// .8.
		Point a = c.add(p(-h.x, -h.y, -h.z)), b = c.add(p(h.x, -h.y, -h.z)), d = c.add(p(-h.x, h.y, -h.z)),
				e = c.add(p(-h.x, -h.y, h.z)), f = c.add(p(h.x, -h.y, h.z)), g = c.add(p(h.x, h.y, h.z)),
				i = c.add(p(-h.x, h.y, h.z)), j = c.add(p(h.x, h.y, -h.z));
		quads(o, part,
				new Point[][] { { a, d, j, b }, { e, f, g, i }, { a, e, i, d }, { b, j, g, f }, { d, i, g, j },
						{ a, b, f, e } },
				rgb, glow);
	}

	private static void quads(List<Face> o, Part part, Point[][] faces, int rgb, boolean glow) {
		for (Point[] q : faces)
			o.add(new Face(part, q[0], q[1], q[2], q[3], rgb, glow));
	}

	public static void beam(List<Face> o, Part part, Point from, Point to, double r0, double r1, int rgb) {
		Point axis = to.sub(from).unit();
		// Switches the reference to +x when the axis is nearly vertical, so the cross product
		// cannot collapse.
		Point up = Math.abs(axis.y) > .9 ? p(1, 0, 0) : p(0, 1, 0);
		Point u = axis.cross(up).unit();
		Point v = axis.cross(u).unit();
		Point[] a = new Point[4], b = new Point[4];
		int[][] signs = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
		for (int i = 0; i < 4; i++) {
			// Corners sit at ±u±v, so r0 and r1 are half the side of the square section, not the
			// corner distance.
			Point d = u.scale(signs[i][0]).add(v.scale(signs[i][1]));
			a[i] = from.add(d.scale(r0));
			b[i] = to.add(d.scale(r1));
		}
		quads(o, part,
				new Point[][] { { a[0], a[3], a[2], a[1] }, { b[0], b[1], b[2], b[3] }, { a[0], a[1], b[1], b[0] },
						{ a[1], a[2], b[2], b[1] }, { a[2], a[3], b[3], b[2] }, { a[3], a[0], b[0], b[3] } },
				rgb, false);
	}

	private static void hull(List<Face> o, Part part, Point low, double lx, double lz, Point high, double hx,
			double hz, int rgb) {
		// Octagonal prism along y: lx and lz set the low ring's x and z reach, hx and hz the high
		// ring's; side faces come first, then fan caps.
		double[][] ring = { { -.65, -1 }, { .65, -1 }, { 1, -.65 }, { 1, .65 }, { .65, 1 }, { -.65, 1 }, { -1, .65 },
				{ -1, -.65 } };
		Point[] a = new Point[8], b = new Point[8];
		for (int i = 0; i < 8; i++) {
			a[i] = low.add(p(ring[i][0] * lx, 0, ring[i][1] * lz));
			b[i] = high.add(p(ring[i][0] * hx, 0, ring[i][1] * hz));
		}
		for (int i = 0; i < 8; i++) {
			int j = (i + 1) % 8;
			o.add(new Face(part, a[i], b[i], b[j], a[j], rgb, false));
		}
		for (int i = 0; i < 8; i += 2) {
			int j = (i + 1) % 8, k = (i + 2) % 8;
			o.add(new Face(part, high, b[k], b[j], b[i], rgb, false));
			o.add(new Face(part, low, a[i], a[j], a[k], rgb, false));
		}
	}

	public static int texel(int x, int y) {
		// * binds before ^, so seed = (x′·7349) ^ (y′·19391) ^ 0x5b with x′, y′ the 16-wrapped
		// coordinate halved, giving 2×2 blocks that repeat every 16; at (0, 0) seed is 0x5b, whose
		// low bits are not zero, so the result is 0xFC.
		int seed = Math.floorMod(x, 16) / 2 * 7349 ^ Math.floorMod(y, 16) / 2 * 19391 ^ 0x5b;
		return (seed & 7) == 0 ? 0xDD : (seed & 3) == 0 ? 0xEE : 0xFC;
	}

	public static double u(Face f, Point p) {
		// Planar projection: faces mostly facing ±x take z for u, others take x; v uses z for
		// faces mostly facing ±y, else y. Both are halved.
		return (Math.abs(f.normal().x) > .5 ? p.z : p.x) * .5;
	}

	public static double v(Face f, Point p) {
		return (Math.abs(f.normal().y) > .5 ? p.z : p.y) * .5;
	}

	public static int shade(int c, double s) {
		// Scales each channel and clamps at 255, dropping any alpha bits; e.g. 0x85877C at .5
		// gives 0x42433E.
		return (Math.min(255, (int) (((c >> 16) & 255) * s)) << 16) | (Math.min(255, (int) (((c >> 8) & 255) * s)) << 8)
				| Math.min(255, (int) ((c & 255) * s));
	}
}
