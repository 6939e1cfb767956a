/*
 * Builds, once at class load, a fixed list of four-cornered faces that shape a dragonfly from
 * boxes, beams between two points and flat wing membranes, each face tagged with a Part. Parts
 * form a tree through parent links, and pivot gives each part its rotation point; the leg roots
 * reuse those pivots as start points. texel, u, v and shade give a blocky brightness pattern,
 * planar texture coordinates chosen by face normal, and scaled colours for drawing the faces.
 */
package net.mcreator.akashiclibrary.boss.dragonfly;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedural box mesh of the dragonfly boss. Every face belongs to a {@link Part}
 * so the renderer can move the jointed pieces around their pivots.
 */
public final class DragonflyMesh {
    /**
     * Tree of movable pieces rooted at BODY, whose parent is null; each parent is declared before
     * its children because an enum constant's arguments cannot refer to a later constant.
     */
    public enum Part {
        BODY(null), HEAD(BODY),
        JAW_L(HEAD), JAW_R(HEAD),
        FORE_L(BODY), FORE_R(BODY), HIND_L(BODY), HIND_R(BODY),
        LEG_FL(BODY), LEG_FR(BODY), LEG_ML(BODY), LEG_MR(BODY), LEG_BL(BODY), LEG_BR(BODY),
        ABDOMEN(BODY), TAIL(ABDOMEN), TIP(TAIL);

        public final Part parent;

        Part(Part parent) {
            this.parent = parent;
        }

        public boolean wing() {
            return this == FORE_L || this == FORE_R || this == HIND_L || this == HIND_R;
        }

        /**
         * Decided by the name's last letter alone, so JAW_L and LEG_BL give true and JAW_R gives
         * false.
         */
        public boolean left() {
            return name().endsWith("L");
        }
    }

    /**
     * Immutable vector; every operation returns a new Point.
     */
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

        public double length() {
            return Math.sqrt(x * x + y * y + z * z);
        }

        public Point unit() {
            double n = length();
            // A near-zero vector yields straight up rather than dividing by about zero, so a beam
            // whose ends coincide still gets an axis.
            return n < 1.0E-9 ? new Point(0, 1, 0) : scale(1 / n);
        }

        public Point cross(Point p) {
            // Right-handed: (1,0,0) crossed with (0,1,0) gives (0,0,1).
            return new Point(y * p.z - z * p.y, z * p.x - x * p.z, x * p.y - y * p.x);
        }

        public Point lerp(Point p, double t) {
            return scale(1 - t).add(p.scale(t));
        }
    }

    /**
     * Quad with corners in winding order, a 0xRRGGBB colour, an opacity and a glow flag; normal
     * reads only a, b and c, so the four corners must lie in one plane.
     */
    public record Face(Part part, Point a, Point b, Point c, Point d, int color, float alpha, boolean glow) {
        public Point normal() {
            // For a=(0,0,0), b=(1,0,0), c=(1,1,0) this gives (0,0,1): the normal follows the
            // winding of a, b, c.
            return b.sub(a).cross(c.sub(a)).unit();
        }

        public List<Point> points() {
            return List.of(a, b, c, d);
        }
    }

    private static final int JADE = 0x337E79, DEEP = 0x245A5C, EDGE = 0x76B3A2, JOINT = 0x536F68, BONE = 0xC3BD82;
    /**
     * List.copyOf makes the result unmodifiable, so every caller of faces shares one list that
     * cannot change.
     */
    private static final List<Face> FACES = create();

    private DragonflyMesh() {
    }

    public static Point p(double x, double y, double z) {
        return new Point(x, y, z);
    }

    public static List<Face> faces() {
        return FACES;
    }

    public static Point pivot(Part part) {
        // Left parts use positive x and right parts the mirrored negative x; BODY falls to the
        // default and pivots at the origin.
        return switch (part) {
            case HEAD -> p(0, 0.05, 1.0);
            case JAW_L -> p(0.30, -0.15, 1.85);
            case JAW_R -> p(-0.30, -0.15, 1.85);
            case FORE_L -> p(0.52, 0.24, 0.48);
            case FORE_R -> p(-0.52, 0.24, 0.48);
            case HIND_L -> p(0.52, 0.15, -0.42);
            case HIND_R -> p(-0.52, 0.15, -0.42);
            case LEG_FL -> p(0.48, -0.18, 0.65);
            case LEG_FR -> p(-0.48, -0.18, 0.65);
            case LEG_ML -> p(0.48, -0.18, 0.02);
            case LEG_MR -> p(-0.48, -0.18, 0.02);
            case LEG_BL -> p(0.48, -0.18, -0.58);
            case LEG_BR -> p(-0.48, -0.18, -0.58);
            case ABDOMEN -> p(0, 0.02, -0.78);
            case TAIL -> p(0, -0.06, -2.05);
            case TIP -> p(0, -0.13, -3.22);
            default -> p(0, 0, 0);
        };
    }

    private static List<Face> create() {
        ArrayList<Face> out = new ArrayList<>();
        // box takes a centre and half-extents, so the main body is 1.14 wide.
        box(out, Part.BODY, p(0, 0, 0), p(0.57, 0.35, 0.78), JADE);
        box(out, Part.BODY, p(0, 0.36, 0.12), p(0.41, 0.10, 0.56), EDGE);
        box(out, Part.BODY, p(0, -0.30, 0.06), p(0.42, 0.10, 0.58), BONE);
        box(out, Part.BODY, p(0, 0.05, 0.88), p(0.35, 0.24, 0.20), JOINT);

        box(out, Part.HEAD, p(0, 0.08, 1.42), p(0.65, 0.32, 0.41), JADE);
        box(out, Part.HEAD, p(0, 0.26, 1.66), p(0.21, 0.18, 0.22), EDGE);
        // side 1 builds the L parts at positive x and side -1 mirrors everything to the R parts.
        for (int side : new int[]{-1, 1}) {
            box(out, Part.HEAD, p(side * 0.68, 0.23, 1.60), p(0.31, 0.34, 0.39), DEEP);
            box(out, Part.HEAD, p(side * 0.70, 0.26, 1.81), p(0.27, 0.27, 0.20), 0xC6CB61);
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) {
                    // 3 by 3 tiles spaced 0.16 around the eye centre; the middle tile is dark and
                    // the top row light. The eye box ends at z 2.01, so tiles spanning 2.012 to
                    // 2.032 sit just in front of it.
                    box(out, Part.HEAD, p(side * 0.70 + (x - 1) * 0.16, 0.26 + (y - 1) * 0.16, 2.022), p(0.07, 0.07, 0.01), y == 1 && x == 1 ? 0x385D39 : y == 2 ? 0xF1E69B : 0xA9B94F);
                }
            }
            Part jaw = side > 0 ? Part.JAW_L : Part.JAW_R;
            beam(out, jaw, p(side * 0.34, -0.17, 1.85), p(side * 0.40, -0.30, 2.19), 0.15, BONE);
            beam(out, jaw, p(side * 0.40, -0.30, 2.19), p(side * 0.19, -0.25, 2.32), 0.11, 0xDBD2A3);
            beam(out, Part.HEAD, p(side * 0.34, 0.34, 1.85), p(side * 0.40, 0.64, 2.10), 0.055, JOINT);
            wing(out, side, true);
            wing(out, side, false);
            leg(out, side, 0);
            leg(out, side, 1);
            leg(out, side, 2);
        }

        // Each segment lies further back along -z and slightly lower, with smaller radii.
        segment(out, Part.ABDOMEN, -1.43, 0.00, 0.38, 0.29, 0.59);
        segment(out, Part.TAIL, -2.64, -0.08, 0.28, 0.23, 0.54);
        segment(out, Part.TIP, -3.62, -0.16, 0.18, 0.17, 0.38);
        for (int side : new int[]{-1, 1}) {
            beam(out, Part.TIP, p(side * 0.12, -0.16, -3.93), p(side * 0.48, -0.12, -4.48), 0.13, EDGE);
            beam(out, Part.TIP, p(side * 0.48, -0.12, -4.48), p(side * 0.62, -0.05, -4.70), 0.075, BONE);
        }
        return List.copyOf(out);
    }

    private static void segment(List<Face> out, Part part, double z, double y, double rx, double ry, double rz) {
        box(out, part, p(0, y, z), p(rx, ry, rz), JADE);
        // Half-height 0.028 raised by ry + 0.028 makes the ridge's bottom touch the top of the
        // main box.
        box(out, part, p(0, y + ry + 0.028, z + 0.10), p(rx * 0.72, 0.028, rz * 0.55), EDGE);
        // Centred 0.045 beyond the front face with half-depth 0.045, so the collar starts exactly
        // at z + rz.
        box(out, part, p(0, y, z + rz + 0.045), p(rx * 0.76, ry * 0.75, 0.045), JOINT);
        for (int side : new int[]{-1, 1}) {
            box(out, part, p(side * (rx + 0.012), y + 0.03, z - 0.12), p(0.012, ry * 0.36, rz * 0.38), 0xB8B16D);
        }
    }

    private static void leg(List<Face> out, int side, int index) {
        // index 0, 1 and 2 select front, middle and back legs; any other index throws
        // ArrayIndexOutOfBoundsException.
        Part part = side > 0 ? new Part[]{Part.LEG_FL, Part.LEG_ML, Part.LEG_BL}[index] : new Part[]{Part.LEG_FR, Part.LEG_MR, Part.LEG_BR}[index];
        Point root = pivot(part);
        // Front left: root (0.48,-0.18,0.65), knee (1.03,-0.40,0.83), foot (0.93,-0.92,1.37); for
        // the back leg the knee and foot z become -0.84 and -0.60.
        Point knee = p(side * (1.03 + index * 0.08), -0.40, root.z + 0.18 - index * 0.22);
        Point foot = p(side * (0.93 + index * 0.10), -0.92, root.z + 0.72 - index * 0.37);
        beam(out, part, root, knee, 0.12, JOINT);
        beam(out, part, knee, foot, 0.09, JADE);
        // The short toe turns toward the centre line and forward.
        beam(out, part, foot, foot.add(p(-side * 0.13, -0.04, 0.21)), 0.05, BONE);
    }

    private static void wing(List<Face> out, int side, boolean fore) {
        Part part = fore ? side > 0 ? Part.FORE_L : Part.FORE_R : side > 0 ? Part.HIND_L : Part.HIND_R;
        double y = fore ? 0.24 : 0.15;
        // Each row is an {x, z} pair at one station along the span, with x mirrored by side; four
        // stations bound three panels.
        double[][] leading = fore ? new double[][]{{0.52, 0.53}, {1.90, 1.17}, {3.36, 1.48}, {4.27, 1.06}} : new double[][]{{0.52, -0.31}, {1.89, -0.51}, {3.13, -1.22}, {3.87, -1.92}};
        double[][] trailing = fore ? new double[][]{{0.52, 0.20}, {1.85, 0.14}, {3.32, 0.43}, {4.09, 0.73}} : new double[][]{{0.52, -0.68}, {1.70, -1.42}, {2.90, -2.06}, {3.56, -2.29}};
        int[] colors = fore ? new int[]{0x8CC5A9, 0xABD9BD, 0xD5E9CB} : new int[]{0x70AF9E, 0x8FC7B5, 0xBDDDC7};
        for (int i = 0; i < 3; i++) {
            Point a = p(side * leading[i][0], y, leading[i][1]), b = p(side * leading[i + 1][0], y, leading[i + 1][1]);
            Point c = p(side * trailing[i + 1][0], y, trailing[i + 1][1]), d = p(side * trailing[i][0], y, trailing[i][1]);
            // right-side membranes are wound the other way so they face the same direction when mirrored
            out.add(side > 0 ? new Face(part, a, b, c, d, colors[i], 0.68F, false) : new Face(part, d, c, b, a, colors[i], 0.68F, false));
            beam(out, part, a, b, 0.035, EDGE);
            beam(out, part, d, c, 0.030, EDGE);
            beam(out, part, a, d, 0.025, 0x819D7A);
            // Middle vein runs at 46% of the way from the leading edge to the trailing edge.
            beam(out, part, a.lerp(d, 0.46), b.lerp(c, 0.46), 0.023, 0xB4C898);
            // Only the outermost panel gets a closing tip edge.
            if (i == 2) beam(out, part, b, c, 0.035, BONE);
        }
        box(out, part, p(side * 0.58, y, (fore ? 0.48 : -0.40) + -0.01), p(0.17, 0.14, 0.17), JOINT);
    }

    public static void box(List<Face> out, Part part, Point center, Point radius, int color) {
        // a to d lie on the -z side and e to h on the +z side, with b and f at +x and d and h at
        // +y.
        Point a = center.add(p(-radius.x, -radius.y, -radius.z)), b = center.add(p(radius.x, -radius.y, -radius.z)), c = center.add(p(radius.x, radius.y, -radius.z)), d = center.add(p(-radius.x, radius.y, -radius.z));
        Point e = center.add(p(-radius.x, -radius.y, radius.z)), f = center.add(p(radius.x, -radius.y, radius.z)), g = center.add(p(radius.x, radius.y, radius.z)), h = center.add(p(-radius.x, radius.y, radius.z));
        addBox(out, part, a, b, c, d, e, f, g, h, color);
    }

    private static void addBox(List<Face> out, Part part, Point a, Point b, Point c, Point d, Point e, Point f, Point g, Point h, int c1) {
        // Winding keeps normals outward: {a, d, c, b} gives (0,0,-1) for the -z side.
        for (Point[] q : new Point[][]{{a, d, c, b}, {f, g, h, e}, {b, c, g, f}, {e, h, d, a}, {d, h, g, c}, {e, a, b, f}}) {
            out.add(new Face(part, q[0], q[1], q[2], q[3], c1, 1, false));
        }
    }

    public static void beam(List<Face> out, Part part, Point from, Point to, double radius, int color) {
        Point axis = to.sub(from).unit();
        // Near-vertical axes switch to the x axis as helper, since crossing with an almost
        // parallel vector would give nearly zero.
        Point helper = Math.abs(axis.y) > 0.9 ? p(1, 0, 0) : p(0, 1, 0);
        Point side = axis.cross(helper).unit().scale(radius);
        Point vertical = axis.cross(side).unit().scale(radius);
        // side, vertical and axis form a right-handed frame like x, y and z in box, so the from
        // end plays the -z side and addBox's winding stays outward; the cross-section is 2 *
        // radius square.
        addBox(out, part, from.sub(side).sub(vertical), from.add(side).sub(vertical), from.add(side).add(vertical), from.sub(side).add(vertical), to.sub(side).sub(vertical), to.add(side).sub(vertical), to.add(side).add(vertical), to.sub(side).add(vertical), color);
    }

    public static int texel(int x, int y) {
        // floorMod wraps negative coordinates into a 16-texel tile of 2 by 2 cells; at (0,0) cell
        // is 0x75, giving 0xFC.
        int cell = (Math.floorMod(x, 16) / 2) * 7349 ^ (Math.floorMod(y, 16) / 2) * 19391 ^ 0x75;
        // Low three bits all zero picks the darkest value, else low two bits zero the middle one,
        // else the brightest.
        return (cell & 7) == 0 ? 0xDA : (cell & 3) == 0 ? 0xED : 0xFC;
    }

    public static double u(Face f, Point p) {
        // Faces whose normal points mostly along x take u from z, others from x; coordinates are
        // halved.
        return (Math.abs(f.normal().x) > 0.5 ? p.z : p.x) * 0.5;
    }

    public static double v(Face f, Point p) {
        // Faces whose normal points mostly along y, such as tops, take v from z instead of y.
        return (Math.abs(f.normal().y) > 0.5 ? p.z : p.y) * 0.5;
    }

    public static int shade(int c, double s) {
        // Each channel is scaled, truncated and clamped at 255, and bits above the low 24 are
        // dropped: 0x337E79 at s 2 gives 0x66FCF2.
        return Math.min(255, (int) ((c >> 16 & 255) * s)) << 16 | Math.min(255, (int) ((c >> 8 & 255) * s)) << 8 | Math.min(255, (int) ((c & 255) * s));
    }
}
