/*
 * Builds and caches the boss's low-poly model as immutable lists of coloured faces, one list per
 * body shape (head, body segment, tail) and per phase. A static initialiser calls build for phase
 * 1 and then phase 2, each over HEAD, BODY and TAIL, so faces can find a list by arithmetic on
 * phase and ordinal. build assembles each shape from hull, beam, box and gem, which all append
 * quads and triangles to one shared output list. joint and shade are public helpers: joint swings
 * points tagged as jaw around a pivot, and shade scales colour channels.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import java.util.ArrayList;
import java.util.List;

public final class DevourerMesh {
    /**
     * Snapshot decoding rejects any frame whose segment count differs from this, and interpolation
     * walks exactly this many segments.
     */
    public static final int SEGMENTS = 24;
    public static final double SPACING = 1.85D;
    public static final int CYAN = 0x5AF1E8;
    public static final int PINK = 0xED83ED;
    /**
     * Immutable 3D vector; every operation returns a new V and leaves both operands unchanged.
     */
    public record V(double x, double y, double z) {
        public V add(V b) {
            return v(x + b.x, y + b.y, z + b.z);
        }

        public V sub(V b) {
            return v(x - b.x, y - b.y, z - b.z);
        }

        public V mul(double n) {
            return v(x * n, y * n, z * n);
        }

        public double dot(V b) {
            return x * b.x + y * b.y + z * b.z;
        }

        /**
         * Right-handed cross product, so (1,0,0) crossed with (0,1,0) gives (0,0,1); beam builds
         * its perpendicular side vectors with it.
         */
        public V cross(V b) {
            return v(y * b.z - z * b.y, z * b.x - x * b.z, x * b.y - y * b.x);
        }

        public double length() {
            return Math.sqrt(dot(this));
        }

        /**
         * A length below 1e-10 returns +Z instead of dividing by almost zero. For example, (3,0,4)
         * has length 5 and becomes (0.6,0,0.8).
         */
        public V unit() {
            double n = length();
            return n < 0.0000000001D ? v(0.0D, 0.0D, 1.0D) : mul(1.0D / n);
        }

        /**
         * t = 0 gives this vector and t = 1 gives b; t is not clamped, so values outside 0..1
         * extrapolate.
         */
        public V lerp(V b, double t) {
            return mul(1.0D - t).add(b.mul(t));
        }
    }

    /**
     * One flat polygon of three or four points with an 0xRRGGBB colour, a glow flag and a joint
     * tag: 0 stays fixed, while 1 and 2 mark the two jaw halves that joint() moves.
     */
    public record Face(List<V> points, int color, boolean glow, int joint) {
        public V normal() {
            // Only the first three points are used, so the winding order chosen by the caller of
            // quad or tri decides which side the normal faces; a degenerate face falls back to +Z
            // through unit().
            return points.get(1).sub(points.get(0)).cross(points.get(2).sub(points.get(0))).unit();
        }
    }

    public enum Shape {
        HEAD, BODY, TAIL
    }

    private static final List<List<Face>> CACHE = new ArrayList<>();

    static {
        for (int phase = 1; phase <= 2; phase++) {
            for (Shape shape : Shape.values()) {
                CACHE.add(build(shape, phase));
            }
        }
    }

    private DevourerMesh() {
    }

    public static V v(double x, double y, double z) {
        return new V(x, y, z);
    }

    /**
     * The index is (phase - 1) * 3 + ordinal, so phase 2 TAIL gives 1 * 3 + 2 = 5; any phase other
     * than 1 or 2 lands outside 0..5 and throws.
     */
    public static List<Face> faces(Shape shape, int phase) {
        return CACHE.get((phase - 1) * 3 + shape.ordinal());
    }

    private static void quad(List<Face> out, V a, V b, V c, V d, int color, boolean glow, int joint) {
        out.add(new Face(List.of(a, b, c, d), color, glow, joint));
    }

    private static void tri(List<Face> out, V a, V b, V c, int color, boolean glow, int joint) {
        out.add(new Face(List.of(a, b, c), color, glow, joint));
    }

    /**
     * Lofts an octagonal tube along z. Ring i has half-widths rx[i] and ry[i] at depth z[i],
     * neighbouring rings are joined by eight quads, and both ends are closed with triangle fans.
     * z, rx and ry must share one length, and colors needs at least z.length - 1 entries, since
     * band i uses colors[i].
     */
    private static void hull(List<Face> out, double[] z, double[] rx, double[] ry, int[] colors, int joint) {
        double[][] oct = {
                {-0.64D, -1.0D}, {0.64D, -1.0D}, {1.0D, -0.64D}, {1.0D, 0.64D},
                {0.64D, 1.0D}, {-0.64D, 1.0D}, {-1.0D, 0.64D}, {-1.0D, -0.64D}
        };
        V[][] rings = new V[z.length][8];
        for (int i = 0; i < z.length; i++) {
            for (int j = 0; j < 8; j++) {
                rings[i][j] = v(oct[j][0] * rx[i], oct[j][1] * ry[i], z[i]);
            }
        }
        for (int i = 0; i < z.length - 1; i++) {
            for (int j = 0; j < 8; j++) {
                int k = (j + 1) % 8;
                // Bands j = 3, 4 and 5 span the upper-right slant, the top and the upper-left
                // slant (y from 0.64 to 1) and are brightened by 1.1; the other five bands are
                // darkened to 0.86.
                quad(out, rings[i][k], rings[i][j], rings[i + 1][j], rings[i + 1][k],
                        shade(colors[i], j >= 3 && j <= 5 ? 1.1D : 0.86D), false, joint);
            }
        }
        for (int j = 0; j < 8; j++) {
            int k = (j + 1) % 8;
            // The front cap fans from the axis point at z[0]; the back cap swaps j and k, so its
            // triangles wind the opposite way.
            tri(out, v(0.0D, 0.0D, z[0]), rings[0][j], rings[0][k], colors[0], false, joint);
            int last = z.length - 1;
            tri(out, v(0.0D, 0.0D, z[last]), rings[last][k], rings[last][j],
                    colors[colors.length - 1], false, joint);
        }
    }

    /**
     * Appends a square-section prism from a to b as six quads: a cap at each end and four sides.
     * r0 and r1 are the half-widths at a and b, so a small r1 tapers the prism to a near-point
     * tip.
     */
    public static void beam(List<Face> out, V a, V b, double r0, double r1, int color, boolean glow, int joint) {
        V axis = b.sub(a).unit();
        // The reference vector switches from +Y to +Z when the axis is within about 26 degrees of
        // vertical (|y| > 0.9), which keeps the cross product well away from zero.
        V side = axis.cross(Math.abs(axis.y()) > 0.9D
                ? v(0.0D, 0.0D, 1.0D)
                : v(0.0D, 1.0D, 0.0D)).unit();
        V topDown = side.cross(axis).unit();
        V[] q = new V[8];
        for (int end = 0; end < 2; end++) {
            for (int k = 0; k < 4; k++) {
                double signX = (k == 0 || k == 3) ? -1.0D : 1.0D;
                double signY = k < 2 ? -1.0D : 1.0D;
                double r = end == 0 ? r0 : r1;
                q[end * 4 + k] = (end == 0 ? a : b)
                        .add(side.mul(signX * r))
                        .add(topDown.mul(signY * r));
            }
        }
        quad(out, q[3], q[2], q[1], q[0], color, glow, joint);
        quad(out, q[4], q[5], q[6], q[7], color, glow, joint);
        for (int k = 0; k < 4; k++) {
            int n = (k + 1) % 4;
            quad(out, q[k], q[n], q[n + 4], q[k + 4], color, glow, joint);
        }
    }

    /**
     * half holds half-extents per axis, so half (1, 0.5, 2) spans 2 x 1 x 4 units around c.
     */
    public static void box(List<Face> out, V c, V half, int color, boolean glow, int joint) {
        V[] q = {
                v(-1.0D, -1.0D, -1.0D), v(1.0D, -1.0D, -1.0D), v(1.0D, 1.0D, -1.0D), v(-1.0D, 1.0D, -1.0D),
                v(-1.0D, -1.0D, 1.0D), v(1.0D, -1.0D, 1.0D), v(1.0D, 1.0D, 1.0D), v(-1.0D, 1.0D, 1.0D)
        };
        for (int i = 0; i < 8; i++) {
            q[i] = c.add(v(q[i].x * half.x, q[i].y * half.y, q[i].z * half.z));
        }
        int[][] ids = {
                {3, 2, 1, 0}, {4, 5, 6, 7}, {0, 1, 5, 4},
                {7, 6, 2, 3}, {1, 2, 6, 5}, {4, 7, 3, 0}
        };
        for (int[] f : ids) {
            quad(out, q[f[0]], q[f[1]], q[f[2]], q[f[3]], color, glow, joint);
        }
    }

    /**
     * Eight-triangle diamond: a four-point ring in the xz plane at c, a top apex y above it and a
     * shorter bottom apex 0.35 * y below it. The lower faces are darkened by shade(color, 0.7),
     * and every face gets joint 0.
     */
    private static void gem(List<Face> out, V c, double x, double y, double z, int color, boolean glow) {
        V[] ring = {
                c.add(v(-x, 0.0D, 0.0D)), c.add(v(0.0D, 0.0D, z)),
                c.add(v(x, 0.0D, 0.0D)), c.add(v(0.0D, 0.0D, -z))
        };
        for (int i = 0; i < 4; i++) {
            int n = (i + 1) % 4;
            tri(out, ring[i], ring[n], c.add(v(0.0D, y, 0.0D)), color, glow, 0);
            tri(out, ring[n], ring[i], c.add(v(0.0D, -y * 0.35D, 0.0D)), shade(color, 0.7D), glow, 0);
        }
    }

    private static List<Face> build(Shape shape, int phase) {
        List<Face> out = new ArrayList<>();
        int armor = phase == 1 ? 0x73768F : 0x76528C;
        int light = phase == 1 ? 0xB6B6CB : 0xB193C8;
        int dark = phase == 1 ? 0x34374C : 0x44304D;

        if (shape == Shape.HEAD) {
            hull(out,
                    new double[]{-1.8D, -1.05D, 0.2D, 1.35D, 2.05D},
                    new double[]{0.81D, 1.45D, 1.36D, 0.88D, 0.47D},
                    new double[]{0.65D, 1.10D, 1.05D, 0.73D, 0.38D},
                    new int[]{dark, armor, light, armor}, 0);

            beam(out, v(0.0D, 1.08D, -1.0D), v(0.0D, 0.91D, 0.65D), 0.20D, 0.11D, light, false, 0);
            beam(out, v(0.0D, 0.94D, 0.45D), v(0.0D, 0.53D, 1.85D), 0.10D, 0.045D, CYAN, true, 0);
            gem(out, v(0.0D, 1.24D, -0.35D), 0.35D, 0.18D, 0.55D, PINK, true);

            for (int s : new int[]{-1, 1}) {
                for (int i = 0; i < 3; i++) {
                    beam(out, v(s * 0.14D, 1.17D - i * 0.11D, -0.76D + i * 0.56D),
                            v(s * (0.91D - i * 0.16D), 0.97D - i * 0.12D, -1.23D + i * 0.62D),
                            0.10D, 0.06D, light, false, 0);
                }
            }

            for (int s : new int[]{-1, 1}) {
                beam(out, v(s * 0.48D, 0.94D, 0.90D), v(s * 0.85D, 0.84D, 0.35D),
                        0.14D, 0.20D, CYAN, true, 0);
                beam(out, v(s * 0.83D, 0.84D, 0.25D), v(s * 1.12D, 0.69D, -0.15D),
                        0.10D, 0.16D, 0x3EA7BC, true, 0);
                beam(out, v(s * 1.10D, 0.22D, -0.70D), v(s * 1.95D, 0.29D, -1.10D),
                        0.30D, 0.14D, armor, false, 0);
                beam(out, v(s * 1.95D, 0.29D, -1.10D), v(s * 2.16D, 0.48D, 0.55D),
                        0.15D, 0.085D, light, false, 0);
                beam(out, v(s * 2.16D, 0.48D, 0.55D), v(s * 1.76D, 0.67D, 1.22D),
                        0.085D, 0.025D, CYAN, true, 0);

                // Jaw pieces are tagged 1 on the -x side and 2 on the +x side; the first piece
                // starts at (s * 0.85, -0.35, 0.08), the same pivot that joint() rotates about.
                int jaw = s < 0 ? 1 : 2;
                beam(out, v(s * 0.85D, -0.35D, 0.08D), v(s * 1.10D, -0.35D, 1.72D),
                        0.24D, 0.20D, armor, false, jaw);
                beam(out, v(s * 1.10D, -0.35D, 1.72D), v(s * 0.57D, -0.11D, 2.65D),
                        0.20D, 0.025D, light, false, jaw);
                beam(out, v(s * 0.91D, -0.16D, 1.65D), v(s * 0.52D, -0.05D, 2.41D),
                        0.065D, 0.022D, PINK, true, jaw);

                for (int i = 0; i < (phase == 1 ? 2 : 3); i++) {
                    beam(out, v(s * (0.86D + i * 0.16D), 0.45D - i * 0.18D, -0.60D - i * 0.32D),
                            v(s * (1.55D + i * 0.15D), 0.27D - i * 0.18D, -1.48D - i * 0.21D),
                            0.16D, 0.025D, light, false, 0);
                }
            }
            box(out, v(0.0D, -0.43D, 1.12D), v(0.45D, 0.16D, 0.62D), 0x211A30, false, 0);
        } else if (shape == Shape.BODY) {
            hull(out,
                    new double[]{-0.98D, -0.59D, 0.28D, 0.82D},
                    new double[]{0.73D, 1.05D, 1.15D, 0.72D},
                    new double[]{0.62D, 0.80D, 0.92D, 0.58D},
                    new int[]{dark, armor, light}, 0);

            hull(out,
                    new double[]{-0.99D, 1.02D},
                    new double[]{0.48D, 0.48D},
                    new double[]{0.40D, 0.40D},
                    new int[]{dark}, 0);

            gem(out, v(0.0D, 0.99D, 0.02D), 0.39D, 0.14D, 0.57D, CYAN, true);
            gem(out, v(0.0D, 1.15D, 0.02D), 0.15D, 0.11D, 0.25D, PINK, true);

            for (int s : new int[]{-1, 1}) {
                beam(out, v(s * 0.32D, 0.84D, -0.34D), v(s * 0.91D, 0.66D, -0.73D),
                        0.095D, 0.085D, light, false, 0);
                beam(out, v(s * 0.78D, 0.18D, 0.17D), v(s * 1.40D, 0.30D, -0.13D),
                        0.23D, 0.16D, armor, false, 0);
                beam(out, v(s * 1.40D, 0.30D, -0.13D), v(s * 1.68D, 0.75D, -0.61D),
                        0.16D, 0.03D, light, false, 0);
                beam(out, v(s * 1.41D, 0.42D, -0.17D), v(s * 1.64D, 0.77D, -0.55D),
                        0.045D, 0.020D, CYAN, true, 0);
                beam(out, v(s * 1.16D, 0.22D, 0.24D), v(s * 1.09D, 0.13D, -0.21D),
                        0.055D, 0.045D, CYAN, true, 0);
                beam(out, v(s * 1.09D, 0.13D, -0.21D), v(s * 0.99D, -0.27D, -0.45D),
                        0.045D, 0.022D, 0xA38CED, true, 0);
                beam(out, v(s * 0.69D, -0.44D, 0.08D), v(s * 1.18D, -0.76D, -0.72D),
                        0.130D, 0.025D, armor, false, 0);
            }
            beam(out, v(0.0D, 0.79D, -0.60D), v(0.0D, 1.40D, -1.18D), 0.17D, 0.025D, light, false, 0);
        } else {
            hull(out,
                    new double[]{-3.2D, -1.45D, 0.75D},
                    new double[]{0.035D, 0.55D, 0.71D},
                    new double[]{0.035D, 0.38D, 0.60D},
                    new int[]{light, armor}, 0);

            beam(out, v(0.0D, 0.38D, -0.95D), v(0.0D, 0.08D, -2.95D), 0.12D, 0.02D, CYAN, true, 0);

            for (int s : new int[]{-1, 1}) {
                beam(out, v(s * 0.45D, 0.10D, -0.35D), v(s * 1.10D, 0.22D, -1.27D),
                        0.16D, 0.09D, armor, false, 0);
                beam(out, v(s * 1.10D, 0.22D, -1.27D), v(s * 0.48D, 0.15D, -2.15D),
                        0.09D, 0.02D, light, false, 0);
            }
        }

        // Phase 1 is a slimmer copy of the same geometry: x is scaled by 0.82, y by 0.86, and z by
        // 0.9 for the head only. For example, the head point (1, 1, 2) becomes (0.82, 0.86, 1.8).
        if (phase == 1) {
            List<Face> slender = new ArrayList<>();
            for (Face f : out) {
                slender.add(new Face(f.points.stream()
                        .map(p -> v(
                                p.x() * 0.82D,
                                p.y() * 0.86D,
                                p.z() * (shape == Shape.HEAD ? 0.9D : 1.0D)))
                        .toList(), f.color, f.glow, f.joint));
            }
            return List.copyOf(slender);
        }
        return List.copyOf(out);
    }

    /**
     * Joint 1 uses the -x pivot and turns by -jaw, and any other nonzero tag uses the +x pivot and
     * turns by +jaw, so the two halves open mirrored about the vertical axis through their pivots.
     * y also drops by sin(jaw) * 0.25 per unit of z ahead of the pivot. jaw = 0 leaves p
     * unchanged.
     */
    public static V joint(V p, int joint, double jaw) {
        if (joint == 0)
            return p;
        int s = joint == 1 ? -1 : 1;
        V pivot = v(s * 0.85D, -0.35D, 0.08D);
        V q = p.sub(pivot);
        double angle = s * jaw;
        return pivot.add(v(
                q.x() * Math.cos(angle) + q.z() * Math.sin(angle),
                q.y() - Math.sin(jaw) * q.z() * 0.25D,
                -q.x() * Math.sin(angle) + q.z() * Math.cos(angle)
        ));
    }

    /**
     * Each 8-bit channel is multiplied, truncated and capped at 255, and any bits above RGB are
     * dropped. For example, 0x808080 by 1.1 gives 140.8, truncated to 140 = 0x8C per channel, so
     * 0x8C8C8C; a 0xF0 channel gives 264, which is capped to 255.
     */
    public static int shade(int color, double factor) {
        return (Math.min(255, (int) (((color >> 16) & 255) * factor)) << 16)
                | (Math.min(255, (int) (((color >> 8) & 255) * factor)) << 8)
                | Math.min(255, (int) ((color & 255) * factor));
    }
}
