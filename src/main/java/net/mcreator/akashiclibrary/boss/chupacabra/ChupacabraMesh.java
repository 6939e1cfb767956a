/*
 * Builds, once at class load, a fixed list of coloured quadrilateral faces for a creature model,
 * each tagged with the skeletal part that carries it. The create method composes the shape from
 * three primitives, hull (an eight-sided frustum), beam (a tapered square prism along a segment)
 * and box (an axis-aligned cuboid), which all append Face records to a shared list. Limb and tail
 * beams run from one part's pivot to the next, so the segments meet at the joints given by pivot.
 * The texel, u, v and shade methods supply a repeating brightness pattern, planar texture
 * coordinates and colour scaling for rendering those faces.
 */
package net.mcreator.akashiclibrary.boss.chupacabra;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared source mesh for the Chupacabra procedural model and baked texture.
 * All coordinates are expressed with the entity's feet at the origin, facing +Z.
 */
public final class ChupacabraMesh {
	/**
	 * Colours are packed as 0xRRGGBB, the layout that shade unpacks with shifts.
	 */
	private static final int SKIN = 0x80866B;
	private static final int SHADOW = 0x596451;
	private static final int LIGHT = 0x9AA080;
	private static final int BELLY = 0xB5B294;
	private static final int JOINT = 0x70775F;
	private static final int BONE = 0xD8CBA7;
	private static final int CLAW = 0xDCD3B5;

	/**
	 * Parents form a tree rooted at BODY, whose parent is null; for example HAND_L chains through
	 * FORE_L and ARM_L up to BODY.
	 */
	public enum Part {
		BODY(null),
		PELVIS(BODY),
		NECK(BODY),
		HEAD(NECK),
		JAW(HEAD),
		SPINES(BODY),
		ARM_L(BODY),
		FORE_L(ARM_L),
		HAND_L(FORE_L),
		ARM_R(BODY),
		FORE_R(ARM_R),
		HAND_R(FORE_R),
		THIGH_L(PELVIS),
		SHIN_L(THIGH_L),
		FOOT_L(SHIN_L),
		THIGH_R(PELVIS),
		SHIN_R(THIGH_R),
		FOOT_R(SHIN_R),
		TAIL(PELVIS),
		TAIL_MID(TAIL),
		TAIL_TIP(TAIL_MID);

		public final Part parent;

		Part(Part parent) {
			this.parent = parent;
		}

		/**
		 * Side is read only from the constant name, so pivot gives every name ending in _L an x
		 * sign of +1 and all other parts -1.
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
		public Point lerp(Point b, double t) {
			return scale(1 - t).add(b.scale(t));
		}
		public double length() {
			return Math.sqrt(x * x + y * y + z * z);
		}
		public Point unit() {
			double n = length();
			// Near-zero vectors map to straight up instead of dividing by zero, so degenerate
			// beams and faces still get a finite direction.
			return n < 1.0e-9 ? p(0, 1, 0) : scale(1 / n);
		}
		public Point cross(Point b) {
			return p(y * b.z - z * b.y, z * b.x - x * b.z, x * b.y - y * b.x);
		}
	}

	public record Face(Part part, Point a, Point b, Point c, Point d, int color, boolean glow) {
		public Point normal() {
			// Only the first three corners and their winding decide the normal; corner d is
			// ignored.
			return b.sub(a).cross(c.sub(a)).unit();
		}
		public List<Point> points() {
			return List.of(a, b, c, d);
		}
	}

	/**
	 * Built once during class initialisation and returned by faces as an unmodifiable copy.
	 */
	private static final List<Face> FACES = create();

	private ChupacabraMesh() {
	}

	public static Point p(double x, double y, double z) {
		return new Point(x, y, z);
	}

	public static List<Face> faces() {
		return FACES;
	}

	/**
	 * Sided parts mirror across x, so ARM_L sits at (0.75, 2.15, 0.28) and ARM_R at (-0.75, 2.15,
	 * 0.28); the centreline parts ignore s.
	 */
	public static Point pivot(Part part) {
		int s = part.left() ? 1 : -1;
		return switch (part) {
			case BODY -> p(0, 1.40, -0.25);
			case PELVIS -> p(0, 1.35, -0.40);
			case NECK -> p(0, 2.13, 0.40);
			case HEAD -> p(0, 2.43, 0.88);
			case JAW -> p(0, 2.26, 1.24);
			case SPINES -> p(0, 2.40, -0.24);
			case ARM_L, ARM_R -> p(s * 0.75, 2.15, 0.28);
			case FORE_L, FORE_R -> p(s * 1.02, 1.35, 0.24);
			case HAND_L, HAND_R -> p(s * 0.95, 0.57, 0.98);
			case THIGH_L, THIGH_R -> p(s * 0.48, 1.25, -0.62);
			case SHIN_L, SHIN_R -> p(s * 0.69, 0.72, -0.20);
			case FOOT_L, FOOT_R -> p(s * 0.64, 0.32, -0.80);
			case TAIL -> p(0, 1.33, -0.85);
			case TAIL_MID -> p(0, 1.05, -1.62);
			case TAIL_TIP -> p(0.10, 0.79, -2.40);
		};
	}

	private static List<Face> create() {
		ArrayList<Face> o = new ArrayList<>();

		// Barrel chest, pelvis, and belly masses give the body volume.
		hull(o, Part.BODY, p(0, 1.25, -0.30), 0.53, 0.40, p(0, 2.47, -0.05), 0.82, 0.56, SKIN);
		hull(o, Part.PELVIS, p(0, 1.02, -0.59), 0.46, 0.38, p(0, 1.57, -0.49), 0.58, 0.43, SHADOW);
		beam(o, Part.BODY, p(0, 1.38, 0.17), p(0, 2.19, 0.52), 0.27, 0.36, BELLY);
		beam(o, Part.NECK, p(0, 2.17, 0.43), p(0, 2.54, 0.94), 0.36, 0.40, JOINT);

		// Head is a layered wedge.
		hull(o, Part.HEAD, p(0, 2.33, 1.26), 0.43, 0.34, p(0, 2.91, 1.15), 0.58, 0.41, SKIN);
		box(o, Part.HEAD, p(0, 2.45, 1.68), p(0.42, 0.20, 0.28), LIGHT);
		box(o, Part.HEAD, p(0, 2.50, 1.98), p(0.24, 0.095, 0.065), 0x454E40);
		box(o, Part.HEAD, p(0, 2.25, 1.60), p(0.38, 0.075, 0.26), 0x413D35);
		box(o, Part.JAW, p(0, 2.12, 1.60), p(0.36, 0.10, 0.28), JOINT);
		box(o, Part.JAW, p(0, 2.24, 1.65), p(0.28, 0.025, 0.18), 0x815855);
		// With s = +1 the left parts are built on the +x side, matching the +1 sign that pivot
		// gives names ending in _L.
		for (int s : new int[] { -1, 1 }) {
			box(o, Part.HEAD, p(s * 0.37, 2.69, 1.583), p(0.20, 0.145, 0.04), 0x414637);
			box(o, Part.HEAD, p(s * 0.37, 2.68, 1.631), p(0.13, 0.066, 0.015), 0xD84C35, true);
			box(o, Part.HEAD, p(s * 0.35, 2.695, 1.65), p(0.034, 0.047, 0.006), 0xFFCD79, true);
			beam(o, Part.HEAD, p(s * 0.17, 2.80, 1.66), p(s * 0.57, 2.88, 1.57), 0.085, 0.105, SHADOW);
			beam(o, Part.HEAD, p(s * 0.41, 2.89, 1.03), p(s * 0.72, 3.24, 0.81), 0.15, 0.025, LIGHT);
			beam(o, Part.HEAD, p(s * 0.28, 2.29, 1.85), p(s * 0.24, 1.92, 1.94), 0.085, 0.022, CLAW);
			beam(o, Part.JAW, p(s * 0.27, 2.20, 1.80), p(s * 0.26, 2.34, 1.83), 0.05, 0.014, BONE);

			Part arm = s > 0 ? Part.ARM_L : Part.ARM_R;
			Part fore = s > 0 ? Part.FORE_L : Part.FORE_R;
			Part hand = s > 0 ? Part.HAND_L : Part.HAND_R;
			hull(o, arm, p(s * 0.94, 1.78, 0.24), 0.25, 0.28, p(s * 0.79, 2.28, 0.26), 0.33, 0.33, LIGHT);
			// Running each segment from its own pivot to its child's pivot makes the limb bend at
			// the same point the child part rotates about.
			beam(o, arm, pivot(arm), pivot(fore), 0.25, 0.19, SKIN);
			beam(o, fore, pivot(fore), pivot(hand), 0.22, 0.17, JOINT);
			box(o, hand, p(s * 0.96, 0.40, 1.15), p(0.25, 0.15, 0.28), SKIN);
			for (int digit = -1; digit <= 1; digit++) {
				// Digits sit 0.18 apart, so on the left hand the digits are at x = 0.78, 0.96 and
				// 1.14, and the two outer claws end 0.06 shorter in z (1.62 against 1.68).
				double x = s * 0.96 + digit * 0.18;
				beam(o, hand, p(x, 0.40, 1.28), p(x, 0.25, 1.52), 0.065, 0.05, JOINT);
				beam(o, hand, p(x, 0.25, 1.52), p(x, 0.11, 1.68 - Math.abs(digit) * 0.06), 0.05, 0.012, CLAW);
			}

			Part thigh = s > 0 ? Part.THIGH_L : Part.THIGH_R;
			Part shin = s > 0 ? Part.SHIN_L : Part.SHIN_R;
			Part foot = s > 0 ? Part.FOOT_L : Part.FOOT_R;
			beam(o, thigh, pivot(thigh), pivot(shin), 0.30, 0.25, SKIN);
			beam(o, shin, pivot(shin), pivot(foot), 0.18, 0.13, JOINT);
			beam(o, foot, pivot(foot), p(s * 0.64, 0.16, -0.27), 0.14, 0.18, SKIN);
			box(o, foot, p(s * 0.64, 0.115, -0.18), p(0.26, 0.105, 0.34), SHADOW);
			for (int digit = -1; digit <= 1; digit++) {
				beam(o, foot, p(s * 0.64 + digit * 0.16, 0.13, 0.10),
						p(s * 0.64 + digit * 0.16, 0.07, 0.33), 0.045, 0.012, CLAW);
			}
			beam(o, arm, p(s * 0.92, 2.28, 0.10), p(s * 1.20, 2.58, -0.13), 0.12, 0.022, BONE);
		}

		// Spinal ridge with taller front spines and shorter hindquarter fins.
		for (int i = 0; i < 5; i++) {
			// Each spine steps 0.28 back and 0.105 down and loses 0.055 of height; for example i =
			// 0 rises 0.66 from (0, 2.47, 0.22), and i = 4 rises 0.44 from (0, 2.05, -0.90).
			double z = 0.22 - i * 0.28;
			double y = 2.47 - i * 0.105;
			Point root = p(0, y, z);
			Point tip = p(0, y + 0.66 - i * 0.055, z - 0.28);
			beam(o, Part.SPINES, root, tip, 0.13, 0.018, i % 2 == 0 ? BONE : 0xC5BB99);
		}

		beam(o, Part.TAIL, pivot(Part.TAIL), pivot(Part.TAIL_MID), 0.25, 0.18, SHADOW);
		beam(o, Part.TAIL_MID, pivot(Part.TAIL_MID), pivot(Part.TAIL_TIP), 0.18, 0.11, SKIN);
		beam(o, Part.TAIL_TIP, pivot(Part.TAIL_TIP), p(0.30, 1.10, -3.13), 0.11, 0.025, SHADOW);
		beam(o, Part.TAIL_MID, p(0.02, 1.11, -1.76), p(0.02, 1.43, -1.98), 0.085, 0.018, BONE);
		beam(o, Part.TAIL_TIP, p(0.13, 0.90, -2.56), p(0.13, 1.15, -2.75), 0.065, 0.015, BONE);
		return List.copyOf(o);
	}

	public static void box(List<Face> o, Part part, Point c, Point h, int rgb) {
		box(o, part, c, h, rgb, false);
	}

	public static void box(List<Face> o, Part part, Point c, Point h, int rgb, boolean glow) {
		// h holds half-extents, so corners lie at c plus or minus each component of h.
		Point a = c.add(p(-h.x, -h.y, -h.z)), b = c.add(p(h.x, -h.y, -h.z));
		Point d = c.add(p(-h.x, h.y, -h.z)), e = c.add(p(-h.x, -h.y, h.z));
		Point f = c.add(p(h.x, -h.y, h.z)), g = c.add(p(h.x, h.y, h.z));
		Point i = c.add(p(-h.x, h.y, h.z)), j = c.add(p(h.x, h.y, -h.z));
		// Each quad is wound so its normal points away from the centre; for example {a, d, j, b}
		// yields -z and {d, i, g, j} yields +y.
		quads(o, part, new Point[][] {
			{a, d, j, b}, {e, f, g, i}, {a, e, i, d},
			{b, j, g, f}, {d, i, g, j}, {a, b, f, e}
		}, rgb, glow);
	}

	private static void quads(List<Face> o, Part part, Point[][] faces, int rgb, boolean glow) {
		for (Point[] q : faces)
			o.add(new Face(part, q[0], q[1], q[2], q[3], rgb, glow));
	}

	public static void beam(List<Face> o, Part part, Point from, Point to, double r0, double r1, int rgb) {
		Point axis = to.sub(from).unit();
		// The helper vector switches to x when the axis is nearly vertical, because a cross
		// product of almost parallel vectors would nearly vanish.
		Point up = Math.abs(axis.y) > 0.9 ? p(1, 0, 0) : p(0, 1, 0);
		// u and v are perpendicular to the axis and to each other, so each ring is a square whose
		// corners lie r·√2 from the axis, with r being r0 at from and r1 at to.
		Point u = axis.cross(up).unit(), v = axis.cross(u).unit();
		Point[] a = new Point[4], b = new Point[4];
		int[][] signs = { {-1,-1}, {1,-1}, {1,1}, {-1,1} };
		for (int i = 0; i < 4; i++) {
			Point d = u.scale(signs[i][0]).add(v.scale(signs[i][1]));
			a[i] = from.add(d.scale(r0));
			b[i] = to.add(d.scale(r1));
		}
		// Two end caps, then the four side quads joining matching corners of the two rings.
		quads(o, part, new Point[][] {
			{a[0], a[3], a[2], a[1]}, {b[0], b[1], b[2], b[3]}, {a[0], a[1], b[1], b[0]},
			{a[1], a[2], b[2], b[1]}, {a[2], a[3], b[3], b[2]}, {a[3], a[0], b[0], b[3]}
		}, rgb, false);
	}

	private static void hull(List<Face> o, Part part, Point low, double lx, double lz, Point high, double hx, double hz, int rgb) {
		// The octagon corners sit at ±0.65 or ±1 in x and z, scaled by lx and lz at low and by hx
		// and hz at high; both rings are horizontal, so the hull tapers along y.
		double[][] ring = { {-0.65,-1},{0.65,-1},{1,-0.65},{1,0.65},{0.65,1},{-0.65,1},{-1,0.65},{-1,-0.65} };
		Point[] a = new Point[8], b = new Point[8];
		for (int i = 0; i < 8; i++) {
			a[i] = low.add(p(ring[i][0] * lx, 0, ring[i][1] * lz));
			b[i] = high.add(p(ring[i][0] * hx, 0, ring[i][1] * hz));
		}
		for (int i = 0; i < 8; i++) {
			int j = (i + 1) % 8;
			o.add(new Face(part, a[i], b[i], b[j], a[j], rgb, false));
		}
		// Each cap is covered by four quads fanned from its centre, each spanning three
		// consecutive ring corners; at i = 6, k wraps back to corner 0.
		for (int i = 0; i < 8; i += 2) {
			int j = (i + 1) % 8, k = (i + 2) % 8;
			o.add(new Face(part, high, b[k], b[j], b[i], rgb, false));
			o.add(new Face(part, low, a[i], a[j], a[k], rgb, false));
		}
	}

	public static int texel(int x, int y) {
		// Multiplication and division bind tighter than xor, and the integer halving makes the
		// value constant over 2×2 texel blocks, repeating every 16 texels in both directions.
		int seed = Math.floorMod(x, 16) / 2 * 7349 ^ Math.floorMod(y, 16) / 2 * 19391 ^ 0x5B;
		// Low three bits all zero yields 0xDD; otherwise low two bits zero yields 0xEE; every
		// other seed yields 0xFC.
		return (seed & 7) == 0 ? 0xDD : (seed & 3) == 0 ? 0xEE : 0xFC;
	}

	public static double u(Face f, Point p) {
		// A face whose normal is mostly along x is mapped by z instead of x, so side faces do not
		// collapse to a single column; 0.5 texture units per model unit.
		return (Math.abs(f.normal().x) > 0.5 ? p.z : p.x) * 0.5;
	}

	public static double v(Face f, Point p) {
		// A face whose normal is mostly along y is mapped by z instead of y, so top and bottom
		// faces still spread across rows.
		return (Math.abs(f.normal().y) > 0.5 ? p.z : p.y) * 0.5;
	}

	/**
	 * Each channel is scaled separately and clamped at 255; for example SKIN at s = 2 gives red
	 * 0x80 × 2 = 256, which clamps to 0xFF, and no alpha byte is kept.
	 */
	public static int shade(int c, double s) {
		return (Math.min(255, (int) (((c >> 16) & 0xFF) * s)) << 16)
				| (Math.min(255, (int) (((c >> 8) & 0xFF) * s)) << 8)
				| Math.min(255, (int) ((c & 0xFF) * s));
	}
}
