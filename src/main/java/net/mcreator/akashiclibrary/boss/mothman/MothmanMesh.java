/*
 * Builds a fixed list of coloured quads for a winged creature once, when the class initialises,
 * and hands the same list to every caller of faces(). create() adds faces through box, taper, beam
 * and wing, and each face carries the Part it moves with. pivot gives each part's joint position
 * in the same mesh space, and the limb beams run from one pivot to the next. The static helpers
 * texel, u, v and shade supply a procedural pattern, planar texture coordinates and colour scaling
 * for the finished faces.
 */
package net.mcreator.akashiclibrary.boss.mothman;

import java.util.ArrayList;
import java.util.List;

/** Shared quad mesh of the Mothman, built once from boxes, beams and wing grids. */
public final class MothmanMesh {
	/**
	 * Colours are 0xRRGGBB ints, the layout shade unpacks.
	 */
	private static final int BODY = 0x656775, DARK = 0x424454, FUR = 0xA09C9F, CLAW = 0xCDC5BA;

	/**
	 * Each constant names its parent, and BODY is the root with a null parent; a constant can only
	 * reference one declared before it, so parents must stay earlier in the list.
	 */
	public enum Part {
		BODY(null), HEAD(BODY), ANTENNA_L(HEAD), ANTENNA_R(HEAD), ABDOMEN(BODY), ARM_L(BODY), ARM_R(BODY), FOREARM_L(ARM_L),
		FOREARM_R(ARM_R), THIGH_L(BODY), THIGH_R(BODY), SHIN_L(THIGH_L), SHIN_R(THIGH_R), FOOT_L(SHIN_L), FOOT_R(SHIN_R),
		WING_L(BODY), WING_R(BODY), HIND_L(BODY), HIND_R(BODY);

		public final Part parent;

		Part(Part parent) {
			this.parent = parent;
		}

		/**
		 * create() maps side +1 (positive x) to the _L parts, so this suffix test must match that
		 * mapping.
		 */
		public boolean left() {
			return name().endsWith("_L");
		}

		public boolean wing() {
			return this == WING_L || this == WING_R || this == HIND_L || this == HIND_R;
		}
	}

	public record Point(double x, double y, double z) {
		public Point add(Point p) {
			return p(x + p.x, y + p.y, z + p.z);
		}

		public Point sub(Point p) {
			return p(x - p.x, y - p.y, z - p.z);
		}

		public Point scale(double s) {
			return p(x * s, y * s, z * s);
		}

		public double length() {
			return Math.sqrt(x * x + y * y + z * z);
		}

		/**
		 * A near-zero vector yields +Y instead of dividing by zero, so a degenerate face or a
		 * zero-length beam still gets a finite direction.
		 */
		public Point unit() {
			double n = length();
			return n < 1.0e-9 ? p(0, 1, 0) : scale(1 / n);
		}

		public Point cross(Point p) {
			return p(y * p.z - z * p.y, z * p.x - x * p.z, x * p.y - y * p.x);
		}

		public Point lerp(Point p, double t) {
			return scale(1 - t).add(p.scale(t));
		}
	}

	/**
	 * The corners go in winding order; normal() reads only a, b and c and ignores d.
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
	 * Built during class initialisation; create() wraps the result with List.copyOf, so callers
	 * cannot change it.
	 */
	private static final List<Face> FACES = create();

	private MothmanMesh() {
	}

	public static Point p(double x, double y, double z) {
		return new Point(x, y, z);
	}

	public static List<Face> faces() {
		return FACES;
	}

	/**
	 * Every part except BODY has a case, so the default branch is in effect BODY's pivot.
	 */
	public static Point pivot(Part part) {
		return switch (part) {
			case HEAD -> p(0, 2.94, .02);
			case ANTENNA_L -> p(.25, 3.45, -.02);
			case ANTENNA_R -> p(-.25, 3.45, -.02);
			case ABDOMEN -> p(0, 2.08, -.12);
			case ARM_L -> p(.56, 2.73, .06);
			case ARM_R -> p(-.56, 2.73, .06);
			case FOREARM_L -> p(.84, 2.1, .18);
			case FOREARM_R -> p(-.84, 2.1, .18);
			case THIGH_L -> p(.31, 1.69, 0);
			case THIGH_R -> p(-.31, 1.69, 0);
			case SHIN_L -> p(.44, .92, .2);
			case SHIN_R -> p(-.44, .92, .2);
			case FOOT_L -> p(.44, .29, -.1);
			case FOOT_R -> p(-.44, .29, -.1);
			case WING_L -> p(.53, 2.75, -.35);
			case WING_R -> p(-.53, 2.75, -.35);
			case HIND_L -> p(.5, 2.1, -.46);
			case HIND_R -> p(-.5, 2.1, -.46);
			default -> p(0, 1.65, 0);
		};
	}

	private static List<Face> create() {
		List<Face> out = new ArrayList<>();
		// Torso, abdomen and chest plates.
		taper(out, Part.BODY, 1.73, 2.94, .37, .62, .31, .41, BODY);
		taper(out, Part.ABDOMEN, 1.36, 2.04, .23, .38, .23, .29, DARK);
		for (int i = 0; i < 3; i++)
			box(out, Part.BODY, p(0, 1.94 + i * .26, .365 + i * .028), p(.23 + i * .06, .1, .045), 0x89848D);

		// Head and muzzle; then per side: eyes, antennae, arms, legs and wings.
		box(out, Part.HEAD, p(0, 3.24, .03), p(.46, .34, .36), DARK);
		box(out, Part.HEAD, p(0, 3.04, .39), p(.19, .11, .07), 0x777580);
		// Every x coordinate below is multiplied by side, which mirrors one description of a limb
		// onto both halves.
		for (int side : new int[] { -1, 1 }) {
			boolean left = side > 0;
			beam(out, Part.BODY, p(side * .34, 2.82, .17), p(side * .76, 2.99, .08), .17, .035, FUR);
			beam(out, Part.BODY, p(side * .48, 2.69, .29), p(side * .79, 2.66, .34), .14, .035, 0x85838D);
			beam(out, Part.HEAD, p(side * .34, 3.36, -.05), p(side * .53, 3.58, -.02), .14, .045, 0x74717F);
			box(out, Part.HEAD, p(side * .245, 3.29, .405), p(.165, .205, .055), 0xA52B47);
			glowBox(out, Part.HEAD, p(side * .245, 3.30, .466), p(.12, .155, .012), 0xF64754);
			glowBox(out, Part.HEAD, p(side * .214, 3.36, .482), p(.038, .048, .006), 0xFFC1A7);
			Part antenna = left ? Part.ANTENNA_L : Part.ANTENNA_R;
			// Four side barbs sit at 1/5 to 4/5 of the way along the antenna, and their x offset
			// shrinks outward: .132 at i=1 down to .078 at i=4.
			Point a = pivot(antenna), b = p(side * .57, 4.02, -.10);
			beam(out, antenna, a, b, .038, .020, FUR);
			for (int i = 1; i <= 4; i++) {
				Point m = a.lerp(b, i / 5.0);
				beam(out, antenna, m, m.add(p(side * (.15 - i * .018), .08, -.025)), .018, .010, 0xB5A3A2);
			}

			Part arm = left ? Part.ARM_L : Part.ARM_R, fore = left ? Part.FOREARM_L : Part.FOREARM_R;
			// Each limb segment ends at its child's pivot, so the joint seams line up with the
			// points the parts rotate about.
			beam(out, arm, pivot(arm), pivot(fore), .18, .14, BODY);
			beam(out, fore, pivot(fore), p(side * .81, 1.48, .37), .14, .18, DARK);
			box(out, fore, p(side * .81, 1.43, .39), p(.20, .17, .18), BODY);
			// The claws spread at (c-1)*.135, which gives -.135, 0 and +.135 around the hand's
			// centre.
			for (int c = 0; c < 3; c++)
				beam(out, fore, p(side * .81 + (c - 1) * .135, 1.40, .48), p(side * .81 + (c - 1) * .135, 1.15, .63), .046, .012, CLAW);
			Part thigh = left ? Part.THIGH_L : Part.THIGH_R, shin = left ? Part.SHIN_L : Part.SHIN_R, foot = left ? Part.FOOT_L : Part.FOOT_R;
			beam(out, thigh, pivot(thigh), pivot(shin), .22, .16, BODY);
			beam(out, shin, pivot(shin), pivot(foot), .13, .100, DARK);
			box(out, foot, p(side * .44, .17, .11), p(.20, .12, .27), BODY);
			for (int c = 0; c < 3; c++)
				beam(out, foot, p(side * .44 + (c - 1) * .14, .16, .31), p(side * .44 + (c - 1) * .14, .08, .55), .055, .018, CLAW);

			wing(out, side, false);
			wing(out, side, true);
		}
		return List.copyOf(out);
	}

	/**
	 * A tapered box whose bottom cross-section at y=low has half-sizes r0 and d0, and whose top at
	 * y=high has half-sizes r1 and d1.
	 */
	private static void taper(List<Face> out, Part part, double low, double high, double r0, double r1, double d0, double d1, int rgb) {
		addBox(out, part, p(-r0, low, -d0), p(r0, low, -d0), p(r1, high, -d1), p(-r1, high, -d1),
				p(-r0, low, d0), p(r0, low, d0), p(r1, high, d1), p(-r1, high, d1), rgb, false);
	}

	/**
	 * Fills a 9 by 5 grid between the bottom and top outlines. Each cell gets a front face and a
	 * back face pushed .075 back in z. Rim faces close only the outer rows and columns. Three vein
	 * beams then follow the top outline.
	 */
	private static void wing(List<Face> out, int side, boolean hind) {
		Part part = hind ? (side > 0 ? Part.HIND_L : Part.HIND_R) : (side > 0 ? Part.WING_L : Part.WING_R);
		Point origin = pivot(part);
		double[][] top = hind ? new double[][] { { 0, 0 }, { 1.10, -.19 }, { 2.32, -.39 }, { 2.56, -.72 } }
				: new double[][] { { 0, 0 }, { .80, .89 }, { 2.19, 1.05 }, { 3.30, .42 } };
		double[][] bottom = hind ? new double[][] { { 0, -.48 }, { .72, -1.35 }, { 1.62, -1.63 }, { 2.56, -1.04 } }
				: new double[][] { { 0, -.57 }, { .80, -.70 }, { 2.19, -.79 }, { 3.30, -.27 } };
		int rows = 5, columns = 9;
		for (int col = 0; col < columns; col++) {
			double u0 = col / (double)columns, u1 = (col + 1) / (double)columns;
			Point a = edge(origin, bottom, u0, side), b = edge(origin, bottom, u1, side);
			Point d = edge(origin, top, u0, side), c = edge(origin, top, u1, side);
			for (int row = 0; row < rows; row++) {
				double v0 = row / (double)rows, v1 = (row + 1) / (double)rows;
				Point q0 = a.lerp(d, v0), q1 = b.lerp(c, v0), q2 = b.lerp(c, v1), q3 = a.lerp(d, v1);
				int color = wingColor((u0 + u1) / 2, (v0 + v1) / 2, hind, col, row);
				addWingFace(out, part, q0, q1, q2, q3, color, side);
				Point th = p(0, 0, -.075);
				// Listing the corners in reverse turns the back face's normal away from the front
				// face. It is also darkened to 87%.
				addWingFace(out, part, q3.add(th), q2.add(th), q1.add(th), q0.add(th), shade(color, .87), side);
				if (row == 0)
					addWingFace(out, part, q1, q0, q0.add(th), q1.add(th), 0x9A8B91, side);
				if (row == rows - 1)
					addWingFace(out, part, q3, q2, q2.add(th), q3.add(th), 0xB2A3A2, side);
				if (col == 0)
					addWingFace(out, part, q0, q3, q3.add(th), q0.add(th), DARK, side);
				if (col == columns - 1)
					addWingFace(out, part, q2, q1, q1.add(th), q2.add(th), 0xA69A9C, side);
			}
		}
		// Both outlines have four points, so i+1 stays at most 3 and the veins cover segments 0-1,
		// 1-2 and 2-3.
		for (int i = 0; i < 3; i++)
			beam(out, part, origin.add(p(side * top[i][0], top[i][1], .047)), origin.add(p(side * top[i + 1][0], top[i + 1][1], .047)), .035, .028, 0xA0979D);
	}

	/**
	 * Walks the outline piecewise-linearly. For t=0.5 with four points, at=1.5, i=1, u=.5. For
	 * t=1, at=3 is clamped to i=2, u=1, so the result is exactly the last point.
	 */
	private static Point edge(Point origin, double[][] pts, double t, int side) {
		double at = t * (pts.length - 1);
		int i = Math.min(pts.length - 2, (int)at);
		double u = at - i;
		return origin.add(p(side * (pts[i][0] * (1 - u) + pts[i + 1][0] * u), pts[i][1] * (1 - u) + pts[i + 1][1] * u, 0));
	}

	/**
	 * Bands run along v and bend with a sine of u. Hind wings add rings within .25 of the centre
	 * (.66, .52). Cells where (col*3+row*5)%7==0 are darkened to 90%; for example, col 0, row 0.
	 */
	private static int wingColor(double u, double v, boolean hind, int col, int row) {
		double band = v + .22 * Math.sin(u * 5.0);
		int base = band < .22 ? 0xACA0A1 : band < .39 ? 0x777080 : band < .58 ? 0x504E65 : 0x747382;
		double eye = Math.hypot((u - .66) * 2.5, (v - .52) * 1.4);
		if (hind && eye < .25)
			base = eye < .11 ? 0x484458 : eye < .18 ? 0xA39091 : 0xCDC0AF;
		return shade(base, ((col * 3 + row * 5) % 7 == 0) ? .90 : 1.0);
	}

	/**
	 * Mirroring x for the side -1 wing reverses handedness, so its corners are listed backwards to
	 * keep the normal facing the same way as on the other wing.
	 */
	private static void addWingFace(List<Face> out, Part part, Point a, Point b, Point c, Point d, int color, int side) {
		out.add(side > 0 ? new Face(part, a, b, c, d, color, false) : new Face(part, d, c, b, a, color, false));
	}

	public static void box(List<Face> out, Part part, Point c, Point h, int color) {
		makeBox(out, part, c, h, color, false);
	}

	private static void glowBox(List<Face> out, Part part, Point c, Point h, int color) {
		makeBox(out, part, c, h, color, true);
	}

	/**
	 * c is the centre and h holds half-extents. Corners a-d lie on the z-h plane and e-h on the
	 * z+h plane.
	 */
	private static void makeBox(List<Face> out, Part part, Point c, Point h, int color, boolean glow) {
		addBox(out, part, c.add(p(-h.x, -h.y, -h.z)), c.add(p(h.x, -h.y, -h.z)), c.add(p(h.x, h.y, -h.z)), c.add(p(-h.x, h.y, -h.z)),
				c.add(p(-h.x, -h.y, h.z)), c.add(p(h.x, -h.y, h.z)), c.add(p(h.x, h.y, h.z)), c.add(p(-h.x, h.y, h.z)), color, glow);
	}

	private static void addBox(List<Face> out, Part part, Point a, Point b, Point c, Point d, Point e, Point f, Point g, Point h, int color, boolean glow) {
		// The six quads are the back, front, +x, -x, top and bottom faces, each wound so that
		// normal() points outward for the corner layout that makeBox uses.
		for (Point[] q : new Point[][] { { a, d, c, b }, { f, g, h, e }, { b, c, g, f }, { e, h, d, a }, { d, h, g, c }, { e, a, b, f } })
			out.add(new Face(part, q[0], q[1], q[2], q[3], color, glow));
	}

	/**
	 * A square frustum with half-width r0 at from and r1 at to. The cross-section axes a and b are
	 * perpendicular to the direction. The helper vector switches to X when the direction is nearly
	 * vertical, so the cross product never collapses.
	 */
	public static void beam(List<Face> out, Part part, Point from, Point to, double r0, double r1, int color) {
		Point f = to.sub(from).unit(), up = Math.abs(f.y) > .9 ? p(1, 0, 0) : p(0, 1, 0);
		Point a = f.cross(up).unit(), b = f.cross(a).unit();
		addBox(out, part, from.sub(a.scale(r0)).sub(b.scale(r0)), from.add(a.scale(r0)).sub(b.scale(r0)), from.add(a.scale(r0)).add(b.scale(r0)), from.sub(a.scale(r0)).add(b.scale(r0)),
				to.sub(a.scale(r1)).sub(b.scale(r1)), to.add(a.scale(r1)).sub(b.scale(r1)), to.add(a.scale(r1)).add(b.scale(r1)), to.sub(a.scale(r1)).add(b.scale(r1)), color, false);
	}

	/**
	 * The pattern repeats every 16 texels in 2x2 cells. It returns one of three values, picked
	 * from the low bits of a hash of the cell.
	 */
	public static int texel(int x, int y) {
		int n = ((Math.floorMod(x, 16) / 2) * 733) ^ ((Math.floorMod(y, 16) / 2) * 193);
		return (n & 7) == 0 ? 0x00DF : (n & 3) == 0 ? 0x00EF : 0x00FC;
	}

	/**
	 * A planar projection at half scale: faces whose normal leans mostly along x take z, and all
	 * others take x.
	 */
	public static double u(Face f, Point p) {
		return (Math.abs(f.normal().x) > .5 ? p.z : p.x) * .5;
	}

	/**
	 * Faces whose normal leans mostly along y take z, and all others take y.
	 */
	public static double v(Face f, Point p) {
		return (Math.abs(f.normal().y) > .5 ? p.z : p.y) * .5;
	}

	/**
	 * Scales each 8-bit channel by s, truncates and caps it at 255; bits above 24 are dropped. For
	 * example, 0x808080 at .5 gives 0x404040.
	 */
	public static int shade(int c, double s) {
		return (Math.min(255, (int)(((c >> 16) & 255) * s)) << 16) | (Math.min(255, (int)(((c >> 8) & 255) * s)) << 8) | Math.min(255, (int)((c & 255) * s));
	}
}
