/*
 * Builds the Geyser's model once, at class load, as a fixed list of coloured quads, each tagged
 * with the animated part it belongs to. create assembles boxes through body, leg and terrace,
 * group then splits that same list per part, and pivot gives the point each part turns about. Each
 * face's normal picks the planar projection used by textureU and textureV, while texel supplies a
 * repeating 16 by 16 brightness pattern.
 */
package net.mcreator.akashiclibrary.boss.geyser;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Static, hierarchical, coloured-quad model of the Geyser, grouped by animated part. */
public final class GeyserMesh {
	public enum Part { BODY, HEAD, JAW, TAIL, TAIL_TIP, FRONT_LEFT, FRONT_RIGHT, BACK_LEFT, BACK_RIGHT, ARMOR_LEFT, ARMOR_RIGHT }

	/** Immutable model-space vertex. */
	public record Point(float x, float y, float z) {}
	/**
	 * The shorter constructor derives the normal from the first three corners, so the corner order
	 * decides which way a face points.
	 */
	public record Face(Part part, Point a, Point b, Point c, Point d, int color, boolean glow, Point normal) {
		public Face(Part part, Point a, Point b, Point c, Point d, int color, boolean glow) {
			this(part, a, b, c, d, color, glow, normal(a, b, c));
		}

		/**
		 * Normalised cross product of (b - a) and (c - a); for body's back face (a, d, c) the
		 * edges are (0, 2ry, 0) and (2rx, 2ry, 0), giving nz = -4·rx·ry and a normal of (0, 0,
		 * -1).
		 */
		private static Point normal(Point a, Point b, Point c) {
			double x = b.x - a.x, y = b.y - a.y, z = b.z - a.z;
			double X = c.x - a.x, Y = c.y - a.y, Z = c.z - a.z;
			double nx = y * Z - z * Y, ny = z * X - x * Z, nz = x * Y - y * X;
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
			return p((float) (nx / length), (float) (ny / length), (float) (nz / length));
		}
	}

	/**
	 * FACES must stay above BY_PART: static fields initialise in order, and group streams over
	 * FACES.
	 */
	private static final List<Face> FACES = create();
	private static final Map<Part, List<Face>> BY_PART = group();

	private GeyserMesh() {}

	public static List<Face> faces() { return FACES; }
	/**
	 * group adds an entry for every part, empty or not, so any part yields a list, and both list
	 * kinds are unmodifiable.
	 */
	public static List<Face> faces(Part part) { return BY_PART.get(part); }

	private static Map<Part, List<Face>> group() {
		EnumMap<Part, List<Face>> grouped = new EnumMap<>(Part.class);
		for (Part part : Part.values())
			grouped.put(part, FACES.stream().filter(f -> f.part() == part).toList());
		return Map.copyOf(grouped);
	}

	/**
	 * HEAD and JAW share one pivot, as do TAIL and TAIL_TIP; legs pivot at mirrored hips, and BODY
	 * and both armour parts take the default.
	 */
	public static Point pivot(Part part) {
		return switch (part) {
			case HEAD, JAW -> new Point(0f, .94f, 1.05f);
			case TAIL, TAIL_TIP -> new Point(0f, .80f, -1.05f);
			case FRONT_LEFT -> new Point(.86f, .80f, .85f);
			case FRONT_RIGHT -> new Point(-.86f, .80f, .85f);
			case BACK_LEFT -> new Point(.86f, .80f, -.85f);
			case BACK_RIGHT -> new Point(-.86f, .80f, -.85f);
			default -> new Point(0f, 1f, 0f);
		};
	}

	private static List<Face> create() {
		List<Face> out = new ArrayList<>();
		body(out, Part.BODY, 0, .95, -.05, 1.02, .68, 1.45, 0x286C71);
		body(out, Part.HEAD, 0, 1.10, 1.52, .90, .30, .78, 0x307B7C);
		body(out, Part.JAW, 0, .68, 1.61, .86, .11, .68, 0xA4B5A0);

		// Eyes and nostril slots are small recessed boxes on each side of the head.
		for (int side : new int[]{-1, 1}) {
			body(out, Part.HEAD, side * .903, 1.23, 1.78, .030, .12, .15, 0x182F31); // eye recess.
			body(out, Part.HEAD, side * .935, 1.24, 1.82, .008, .08, .09, 0xF2BA52); // eye.
			body(out, Part.HEAD, side * .946, 1.24, 1.83, .004, .065, .025, 0x102629);
			body(out, Part.HEAD, side * .320, 1.12, 2.307, .065, .035, .012, 0x153C40); // nostril slot.
			// Side 1 is the +x side and maps to the LEFT parts, matching the +x pivots of
			// FRONT_LEFT and BACK_LEFT.
			Part front = side == 1 ? Part.FRONT_LEFT : Part.FRONT_RIGHT;
			Part rear = side == 1 ? Part.BACK_LEFT : Part.BACK_RIGHT;
			leg(out, front, side, .85);
			leg(out, rear, side, -.85);
		}

		body(out, Part.TAIL, 0, .68, -1.69, .610, .380, .880, 0x276F74);
		body(out, Part.TAIL_TIP, .08, .40, -2.63, .320, .190, .780, 0x357E7E);
		// Raised armour terraces; the ones flagged as vents get a glowing floor and a crater rim.
		terrace(out, Part.ARMOR_LEFT, .46, 1.60, .05, .360, .410, .450, 0xCFAB66, true);
		terrace(out, Part.ARMOR_RIGHT, -.46, 1.60, .54, .360, .330, .300, 0xD9BB79, false);
		terrace(out, Part.ARMOR_RIGHT, -.46, 1.60, -.51, .360, .400, .380, 0xC9A364, true);
		terrace(out, Part.ARMOR_LEFT, .46, 1.60, -.94, .300, .300, .250, 0xD6B57A, false);
		terrace(out, Part.ARMOR_LEFT, .46, 1.60, .98, .300, .300, .240, 0xE2CA96, false);
		terrace(out, Part.TAIL, 0, 1.01, -1.98, .280, .310, .220, 0xC3A56B, false);
		// Four spine ridges along each side of the back.
		for (int side : new int[]{-1, 1})
			for (int i = 0; i < 4; i++)
				body(out, side == 1 ? Part.ARMOR_LEFT : Part.ARMOR_RIGHT, side * 1.015, 1.34, -.95 + i * .54, .070, .090, .190, 0xDECCA2);
		return List.copyOf(out);
	}

	/**
	 * All pieces share one part so they swing together about its hip pivot; each is pushed outward
	 * by side and forward in z from the hip depth.
	 */
	private static void leg(List<Face> out, Part part, int side, double z) {
		body(out, part, side * 1.00, .65, z, .380, .380, .460, 0x347F7F); // upper limb.
		body(out, part, side * 1.28, .30, z + .16, .300, .220, .310, 0x28666C); // lower limb.
		body(out, part, side * 1.34, .16, z + .34, .360, .120, .340, 0x398380); // foot.
		for (int i = -1; i <= 1; i++)
			body(out, part, side * 1.34 + i * .22, .115, z + .60, .090, .065, .150, 0xBAAF8A); // claw row.
	}

	private static Point p(double x, double y, double z) { return new Point((float) x, (float) y, (float) z); }

	/** Six planar quads for a centred axis-aligned box. Every face is normal to an axis, which is what makes its UVs valid. */
	private static void body(List<Face> out, Part part, double x, double y, double z, double rx, double ry, double rz, int color) {
		// With positive half-extents, a-d lie on the -z side and e-h on the +z side; each face
		// below is wound so its derived normal points outward, e.g. top (d, h, g) gives +y and the
		// underside (e, a, b) gives -y.
		Point a = p(x - rx, y - ry, z - rz), b = p(x + rx, y - ry, z - rz), c = p(x + rx, y + ry, z - rz), d = p(x - rx, y + ry, z - rz);
		Point e = p(x - rx, y - ry, z + rz), f = p(x + rx, y - ry, z + rz), g = p(x + rx, y + ry, z + rz), h = p(x - rx, y + ry, z + rz);
		out.add(new Face(part, a, d, c, b, color, false)); // back
		out.add(new Face(part, f, g, h, e, color, false)); // front
		out.add(new Face(part, b, c, g, f, color, false)); // right
		out.add(new Face(part, e, h, d, a, color, false)); // left
		out.add(new Face(part, d, h, g, c, color, false)); // top
		out.add(new Face(part, e, a, b, f, shade(color, .9), false)); // darker underside
	}

	/** Four-sided stepped dome with a recessed top; vents add a glowing floor and a crater rim. */
	private static void terrace(List<Face> out, Part part, double x, double y, double z, double rx, double rz,
			double height, int color, boolean vent) {
		final int n = 4;
		double top = y + height, inner = .67;
		for (int i = 0; i < n; i++) {
			// The angles fall on odd multiples of 45 degrees, so signum yields the corner signs
			// (1, 1), (-1, 1), (-1, -1), (1, -1), and each pass builds one side of a square
			// terrace.
			double a = (i + .5) * 2 * Math.PI / n, b = (i + 1.5) * 2 * Math.PI / n;
			double ax = Math.signum(Math.cos(a)), az = Math.signum(Math.sin(a));
			double bx = Math.signum(Math.cos(b)), bz = Math.signum(Math.sin(b));
			// Each side rises from a base 1.12 times the radius out to a step at 38% of the
			// height, climbs to the top at the full radius, then turns in to 0.67 of it and drops
			// 0.11 to the floor.
			double step = y + height * .38;
			Point a0 = p(x + rx * 1.12 * ax, y, z + rz * 1.12 * az), b0 = p(x + rx * 1.12 * bx, y, z + rz * 1.12 * bz);
			Point aStep = p(a0.x, step, a0.z), bStep = p(b0.x, step, b0.z);
			Point aUpper = p(x + rx * ax, step, z + rz * az), bUpper = p(x + rx * bx, step, z + rz * bz);
			Point a1 = p(x + rx * ax, top, z + rz * az), b1 = p(x + rx * bx, top, z + rz * bz);
			Point ai = p(x + rx * inner * ax, top, z + rz * inner * az), bi = p(x + rx * inner * bx, top, z + rz * inner * bz);
			Point aLow = p(ai.x, top - .11, ai.z), bLow = p(bi.x, top - .11, bi.z);
			out.add(new Face(part, a0, aStep, bStep, b0, shade(color, .83 + (i % 3) * .07), false)); // side wall.
			out.add(new Face(part, aStep, aUpper, bUpper, bStep, 0xE3CCA0, false)); // the visible step ledge.
			out.add(new Face(part, aUpper, a1, b1, bUpper, shade(color, .86 + (i % 3) * .07), false)); // upper outer wall.
			out.add(new Face(part, a1, ai, bi, b1, 0xEEE0B8, false)); // top rim.
			out.add(new Face(part, ai, aLow, bLow, bi, 0x9D8151, false)); // recessed plate edge.
			Point center = p(x, top - .11, z);
			out.add(new Face(part, center, bLow, aLow, aLow, vent ? 0xE59138 : 0x57B5AD, vent)); // recessed floor, glowing on vents.
		}
		if (vent) // crater rim beside the vent opening.
			body(out, part, x - rx * .35, top + .045, z - rz * .55, rx * .24, .09, rz * .22, 0xCFB279);
	}

	/**
	 * Wrapping with floorMod turns -1 into 15; texels share 2 by 2 cells that each hash to one of
	 * three levels, and those where 17x + 31y is divisible by 29 gain 10, capped at 255. For (0,
	 * 0): cell 71 becomes 69, then 8763, whose low bits 3 select 0xF8, lifted to 255.
	 */
	public static int texel(int x, int y) {
		x = Math.floorMod(x, 16);
		y = Math.floorMod(y, 16);
		int cell = ((x / 2) * 0x1CB5 ^ (y / 2) * 0x4BBF ^ 0x47);
		cell = (cell ^ (cell >>> 5)) * 0x7F;
		int value = (cell & 7) == 0 ? 0xD7 : (cell & 3) == 0 ? 0xE9 : 0xF8;
		if ((x * 17 + y * 31) % 29 == 0) value = Math.min(0xFF, value + 10);
		return value;
	}

	/**
	 * Faces mostly along x map z to U, others x; V takes z for faces mostly along y, else y. A top
	 * face gets U = x/2, V = z/2.
	 */
	public static float textureU(Face face, Point p) { Point n = face.normal(); return (Math.abs(n.x) > .5f ? p.z : p.x) * .5f; }
	public static float textureV(Face face, Point p) { return (Math.abs(face.normal().y) > .5f ? p.z : p.y) * .5f; }

	/**
	 * Each channel is scaled, truncated and clamped at 255, so amounts above 1 cannot spill into
	 * the next channel; bits above the red byte are dropped. Example: shade(0x286C71, .9) gives
	 * channels 36, 97, 101.
	 */
	public static int shade(int color, double amount) {
		return (Math.min(255, (int) (((color >> 16) & 255) * amount)) << 16)
			| (Math.min(255, (int) (((color >> 8) & 255) * amount)) << 8)
			| Math.min(255, (int) ((color & 255) * amount));
	}
}
