/*
 * Builds a fixed crab model once, out of boxes attached to a tree of bones, and animates it with
 * procedural poses. A private Builder appends bones and six-quad solids to lists. The static block
 * then freezes these into immutable lists plus an index of faces per bone. transform places a
 * vertex by walking from its bone up to the root: at each level it asks pose for that bone's
 * motion, applies rotate, and adds the pose offset and the bone pivot. texel and shade compute
 * color values for drawing.
 */
package net.mcreator.akashiclibrary.boss.salt;

import java.util.ArrayList;
import java.util.List;

public final class SaltCrabMesh {
    /**
     * Immutable 3D vector; every operation returns a new Point.
     */
    public record Point(double x, double y, double z) {
        public Point add(Point other) { return p(x + other.x, y + other.y, z + other.z); }
        public Point sub(Point other) { return p(x - other.x, y - other.y, z - other.z); }
        public Point scale(double value) { return p(x * value, y * value, z * value); }
        public double length() { return Math.sqrt(x * x + y * y + z * z); }
        /**
         * Divides by length, so a zero-length vector yields NaN components; callers must pass a
         * non-zero vector.
         */
        public Point unit() { return scale(1.0 / length()); }
        /**
         * Right-handed cross product; for example (1,0,0) × (0,1,0) gives (0,0,1).
         */
        public Point cross(Point other) {
            return p(
                    y * other.z - z * other.y,
                    z * other.x - x * other.z,
                    x * other.y - y * other.x);
        }
    }

    /**
     * parent is an index into the bone list (-1 for the root) and pivot is the joint position in
     * the parent's frame. leg is 0 to 3 for hip and shin bones and -1 otherwise. side is -1 or 1
     * for mirrored parts and 0 for the body and face.
     */
    public record Bone(String name, int parent, Point pivot, int leg, int side) {}
    /**
     * A quad a-b-c-d tied to a bone index, with a packed RGB color, a unit normal and half edge
     * lengths along a-b and a-d.
     */
    public record Face(int bone, Point a, Point b, Point c, Point d, int color,
            Point normal, double uSize, double vSize) {
        /**
         * For the -z quad of a solid with half-extents w and h, the edges a-b and a-d are 2h and
         * 2w long, giving uSize h, vSize w and a normal of (0,0,-1) that points outward.
         */
        public Face(int bone, Point a, Point b, Point c, Point d, int color) {
            this(bone, a, b, c, d, color, b.sub(a).cross(c.sub(a)).unit(),
                    b.sub(a).length() * 0.5, d.sub(a).length() * 0.5);
        }
    }
    /**
     * Per-bone motion: a translation plus pitch, yaw and roll in degrees, consumed by rotate and
     * transform.
     */
    public record Pose(double x, double y, double z, double pitch, double yaw, double roll) {}

    /**
     * Packed 0xRRGGBB colors.
     */
    private static final int SALT = 15852763, PALE = 16379364, PINK = 13739162;
    private static final int ROSE = 12357511, JOINT = 6654858, DARK = 4348768;

    /**
     * BONES order defines bone indices, and GROUPS holds at position i the faces of bone i.
     */
    private static final List<Bone> BONES;
    private static final List<Face> FACES;
    private static final List<List<Face>> GROUPS;

    static {
        // Each bone is created before its children, so every parent index is lower than its
        // child's and the transform walk reaches -1.
        Builder b = new Builder();
        int body = b.bone("body", -1, p(0, 0, 0), -1, 0);
        // box takes a center and half-extents, so this slab spans 2.70 by 0.60 by 2.00 around (0,
        // 1.02, 0).
        b.box(body, 0, 1.02, 0, 1.35, .30, 1.00, JOINT);
        b.box(body, 0, 1.27, 0, 1.49, .19, 1.08, PINK);
        b.box(body, 0, 1.48, -.06, 1.60, .14, 1.12, SALT);
        b.box(body, 0, 1.69, -.13, 1.34, .08, .95, PALE);
        b.box(body, 0, 1.82, -.18, 1.03, .05, .70, SALT);
        for (int side : new int[] {-1, 1}) {
            for (int row = 0; row < 3; row++) {
                b.box(body, side * 1.45, 1.57, -.73 + row * .65,
                        .25, .13, .26, row % 2 == 0 ? PALE : SALT);
            }
            b.box(body, side * .80, 1.82, -.18, .36, .075, .65, PALE);
            crystal(b, body, side * 1.20, 1.78, -.68, .16, .40);
            crystal(b, body, side * 1.42, 1.70, .19, .12, .26);
            crystal(b, body, side * .64, 1.88, -.76, .11, .22);
        }
        b.box(body, 0, 1.86, -.15, .30, .06, .58, PALE);

        int face = b.bone("face", body, p(0, .95, 1.02), -1, 0);
        b.box(face, 0, 0, 0, .71, .22, .22, JOINT);
        for (int side : new int[] {-1, 1}) {
            b.box(face, side * .45, -.04, .23, .13, .16, .10, 8823456);
            b.box(face, side * .18, -.08, .23, .12, .12, .10, JOINT);
            // The eye stalks are separate bones so pose can swivel them; the beam runs from the
            // stalk pivot up to the eyeball boxes.
            int eye = b.bone("eye_" + side, face, p(side * .57, .17, .02), -1, side);
            b.beam(eye, p(0, 0, 0), p(side * .025, .51, .06), .095, .085, PINK);
            b.box(eye, side * .025, .50, .069, .10, .12, .086, SALT);
            b.box(eye, side * .025, .52, .160, .056, .067, .008, 2440253);
            b.box(eye, side * .025 - .015, .545, .170, .014, .018, .006, 12110261);
        }

        for (int side : new int[] {-1, 1}) {
            for (int leg = 0; leg < 4; leg++) {
                // z moves the hip pivots back 0.47 per leg, from 0.67 to -0.74. outward sweeps the
                // knee from 0.74 to -0.73, so the front legs reach forward and the rear legs reach
                // back.
                double z = .67 - leg * .47, outward = .74 - leg * .49;
                Point hipAnchor = p(side * .62, 0.12, outward);
                Point foot = p(side * .67, -.99, outward * .48);
                int hip = b.bone("leg_" + side + "_" + leg, body,
                        p(side * 1.31, 1.06, z), leg, side);
                b.box(hip, 0, 0, 0, .18, .17, .19, DARK);
                b.beam(hip, p(0, 0, 0), hipAnchor, .170, .180, JOINT);
                b.beam(hip, hipAnchor.scale(.22).add(p(0, .07, 0)),
                        hipAnchor.scale(.84).add(p(0, .07, 0)), .240, .220, PINK);
                b.beam(hip, hipAnchor.scale(.31).add(p(0, .20, 0)),
                        hipAnchor.scale(.77).add(p(0, .20, 0)), .160, .100, SALT);
                // The shin pivots at hipAnchor in the hip's frame, so a hip rotation carries the
                // whole lower leg.
                int shin = b.bone("shin_" + side + "_" + leg, hip,
                        hipAnchor, leg, side);
                b.box(shin, 0, 0, 0, .19, .17, .19, JOINT);
                b.beam(shin, p(0, 0, 0), foot, .120, .140, JOINT);
                b.beam(shin, foot.scale(.18).add(p(side * .035, 0, 0)),
                        foot.scale(.76).add(p(side * .035, 0, 0)), .190, .190, PINK);
                b.beam(shin, foot.scale(.22).add(p(side * .14, .03, 0)),
                        foot.scale(.66).add(p(side * .14, .03, 0)), .100, .150, SALT);
                b.beam(shin, foot.scale(.88), foot.add(p(side * .09, -.025, .025)),
                        .110, .140, DARK);
            }
        }

        // The left claw (-1) is the crusher and the right claw (1) is the pincer.
        claw(b, body, -1, true);
        claw(b, body, 1, false);

        // List.copyOf gives unmodifiable lists, so callers of bones() and faces() cannot alter the
        // model.
        BONES = List.copyOf(b.bones);
        FACES = List.copyOf(b.faces);
        List<List<Face>> groups = new ArrayList<>();
        for (int bone = 0; bone < BONES.size(); bone++) {
            // The lambda needs an effectively final copy of the loop index; each group keeps the
            // faces in build order.
            int selected = bone;
            groups.add(FACES.stream().filter(candidate -> candidate.bone == selected).toList());
        }
        GROUPS = List.copyOf(groups);
    }

    private SaltCrabMesh() {}

    public static List<Bone> bones() { return BONES; }
    public static List<Face> faces() { return FACES; }
    /**
     * Throws IndexOutOfBoundsException for an index outside the bone list.
     */
    public static List<Face> faces(int bone) { return GROUPS.get(bone); }

    /**
     * Adds a three-box crystal to the given bone, which is the body or a claw palm. The pink box
     * spans y to y+height and is capped by a slightly wider pale slab.
     */
    private static void crystal(Builder b, int body, double x, double y,
            double z, double width, double height) {
        b.box(body, x, y + height * .5, z, width, height * .5, width, PINK);
        b.box(body, x, y + height - .035, z, width + .01, .045, width + .01, PALE);
        // The extra shard leans away from x = 0; an x of zero counts as the positive side.
        double side = x < 0 ? -1 : 1;
        b.box(body, x + side * width * 1.4, y + height * .25 + .015, z + width * .35,
                width * .68, height * .25, width * .68, SALT);
    }

    /**
     * Builds the chain shoulder, wrist, palm, with each bone pivoting at the end of the previous
     * beam, then adds jaw bones on the palm. The name prefix picks the matching branch in pose.
     */
    private static void claw(Builder b, int body, int side, boolean crusher) {
        String prefix = crusher ? "crusher" : "pincer";
        Point arm = p(side * .50, -.12, .51);
        Point forearm = p(side * .27, -.13, .59);
        int shoulder = b.bone(prefix + "_arm", body, p(side * 1.05, 1.08, .82), -1, side);
        b.box(shoulder, 0, 0, 0, .22, .23, .22, JOINT);
        b.beam(shoulder, p(0, 0, 0), arm, .200, .210, PINK);
        b.beam(shoulder, arm.scale(.15).add(p(0, .17, 0)), arm.scale(.78).add(p(0, .17, 0)),
                .210, .100, SALT);
        int wrist = b.bone(prefix + "_wrist", shoulder, arm, -1, side);
        b.box(wrist, 0, 0, 0, .21, .20, .21, JOINT);
        b.beam(wrist, p(0, 0, 0), forearm, .170, .180, JOINT);
        b.beam(wrist, forearm.scale(.15), forearm.scale(.72), .230, .240, PINK);
        // The palm pieces below use fixed offsets that are not multiplied by side.
        int palm = b.bone(prefix + "_palm", wrist, forearm, -1, side);

        if (crusher) {
            b.box(palm, 0, .16, .34, .62, .40, .51, PINK);
            b.box(palm, -.04, .51, .32, .67, .14, .56, SALT);
            b.box(palm, -.05, .67, .28, .48, .065, .39, PALE);
            b.box(palm, -.58, .19, .27, .12, .31, .41, SALT);
            b.box(palm, .58, .19, .27, .12, .31, .41, SALT);
            crystal(b, palm, -.34, .72, .10, .12, .32);
            crystal(b, palm, .23, .72, .38, .10, .22);
            b.box(palm, 0, .31, .99, .45, .20, .24, SALT);
            b.box(palm, 0, .10, 1.19, .30, .24, .14, PINK);
            b.box(palm, 0, -.10, 1.24, .20, .10, .12, PALE);

            // The crusher gets one jaw bone. The pincer branch adds two jaws whose side field
            // holds the finger sign, so pose opens them in opposite directions.
            int crusherJaw = b.bone("crusher_jaw", palm, p(0, -.20, .50), -1, side);
            b.box(crusherJaw, 0, -.07, .36, .43, .13, .48, PINK);
            b.box(crusherJaw, 0, -.03, .80, .27, .16, .17, SALT);
            b.box(crusherJaw, 0, .14, .81, .18, .065, .12, PALE);
            for (int tooth = 0; tooth < 2; tooth++) {
                b.box(crusherJaw, 0, .06, .20 + tooth * .27, .25, .05, .06, SALT);
            }
        } else {
            b.box(palm, 0, .05, .16, .29, .24, .34, PINK);
            b.box(palm, 0, .28, .15, .31, .07, .31, SALT);
            for (int finger : new int[] {-1, 1}) {
                int jaw = b.bone("pincer_jaw_" + finger, palm, p(finger * .19, .05, .40), -1, finger);
                Point tip = p(finger * .18, -.17, .92);
                b.beam(jaw, p(0, 0, 0), tip, .095, .115, PINK);
                b.beam(jaw, p(0, .08, .06), tip.scale(.65).add(p(0, .08, 0)), .080, .060, SALT);
                b.beam(jaw, tip, tip.add(p(-finger * .13, -.055, .27)), .055, .065, PALE);
            }
        }
    }

    /**
     * Picks the motion from the bone's name and leg and side fields, checked in this order.
     * grounding is clamped to 0..1 and scales the walk, while idle = sin(age * .035) drives the
     * small sways.
     */
    public static Pose pose(int bone, double age, double stride, double grounding) {
        Bone source = BONES.get(bone);
        String name = source.name;
        double idle = Math.sin(age * .035);
        double amount = Math.max(0, Math.min(1, grounding));
        // The body rises up to 0.012 with idle, plus up to 0.025 with the stride; Math.abs makes
        // it bob twice per sine period.
        if (name.equals("body")) return new Pose(0, idle * .012 + Math.abs(Math.sin(stride * 1.7)) * .025 * amount, 0, 0, 0, 0);
        if (name.startsWith("eye_")) return new Pose(0, 0, 0, idle * 2.0, source.side * idle * 3.0, 0);
        if (source.leg >= 0) {
            // On side -1, legs 0 and 2 get phase offset 0 and legs 1 and 3 get π; side 1 is the
            // reverse. So the left and right leg 0 swing in opposite phase.
            double phase = stride * 1.7 + ((source.leg + (source.side == 1 ? 1 : 0)) % 2) * Math.PI;
            double forward = Math.sin(phase) * amount;
            // Only hips are named leg_, and they roll only while forward is positive. Shin bones
            // fall through to the next line, which gives a smaller, opposite yaw and a larger
            // roll.
            if (name.startsWith("leg_")) return new Pose(0, 0, 0, 0, forward * 7.0, -source.side * Math.max(0, forward) * 5.0);
            return new Pose(0, 0, 0, 0, -forward * 3.0, source.side * Math.max(0, forward) * 7.0);
        }
        if (name.equals("crusher_arm")) return new Pose(0, 0, 0, idle * 1.2, idle * .7, 0);
        // The crusher jaw stays open by 7 to 11 degrees of pitch.
        if (name.equals("crusher_jaw")) return new Pose(0, 0, 0, 9.0 + idle * 2.0, 0, 0);
        if (name.equals("pincer_arm")) return new Pose(0, 0, 0, -idle * 1.2, -idle, 0);
        // side is the finger sign here, so the two pincer jaws yaw apart by equal amounts.
        if (name.startsWith("pincer_jaw_")) return new Pose(0, 0, 0, 0, source.side * (9.0 + idle * 2.0), 0);
        // The face, wrist and palm bones get no motion.
        return new Pose(0, 0, 0, 0, 0, 0);
    }

    /**
     * Maps a point from a bone's local frame into model space. At each level the point is rotated
     * by that bone's pose, then offset by the pose translation and the bone pivot, and the walk
     * moves to the parent until it reaches -1. Child rotations are applied first, so a parent's
     * rotation swings its whole subtree.
     */
    public static Point transform(Point point, int bone, double age, double stride, double grounding) {
        Point result = point;
        int current = bone;
        while (current >= 0) {
            Pose pose = pose(current, age, stride, grounding);
            // Rotating before adding the pivot turns the bone about its own joint, not about the
            // parent's origin.
            result = rotate(result, pose).add(p(pose.x, pose.y, pose.z)).add(BONES.get(current).pivot);
            current = BONES.get(current).parent;
        }
        return result;
    }

    /**
     * Rotates about the origin in the order roll about Z, pitch about X, then yaw about Y; for
     * example, yaw 90 sends (1,0,0) to about (0,0,-1).
     */
    public static Point rotate(Point point, Pose pose) {
        double roll = Math.toRadians(pose.roll);
        double x = point.x * Math.cos(roll) - point.y * Math.sin(roll);
        double y = point.x * Math.sin(roll) + point.y * Math.cos(roll);
        double z = point.z;
        double pitch = Math.toRadians(pose.pitch);
        double afterX = x;
        double afterY = y * Math.cos(pitch) - z * Math.sin(pitch);
        double afterZ = y * Math.sin(pitch) + z * Math.cos(pitch);
        double yaw = Math.toRadians(pose.yaw);
        return p(afterX * Math.cos(yaw) + afterZ * Math.sin(yaw), afterY,
                -afterX * Math.sin(yaw) + afterZ * Math.cos(yaw));
    }

    public static Point p(double x, double y, double z) { return new Point(x, y, z); }
    /**
     * floorMod wraps any x and y into a 16 by 16 tile, so -1 becomes 15. The result is 215, 234 or
     * 250, and it stays constant over each 2 by 2 cell.
     */
    public static int texel(int x, int y) {
        x = Math.floorMod(x, 16);
        y = Math.floorMod(y, 16);
        int hash = ((x / 2) * 71 ^ (y / 2) * 193 ^ 0x11) * 127;
        if ((hash & 15) == 0) return 215;
        return (hash & 3) == 0 ? 234 : 250;
    }

    /**
     * Scales each 8-bit channel and clamps it at 255, and the top byte is dropped; for example,
     * shade(0x808080, .5) is 0x404040.
     */
    public static int shade(int rgb, double factor) {
        int red = Math.min(255, (int) (((rgb >> 16) & 255) * factor));
        int green = Math.min(255, (int) (((rgb >> 8) & 255) * factor));
        int blue = Math.min(255, (int) ((rgb & 255) * factor));
        return red << 16 | green << 8 | blue;
    }

    private static final class Builder {
        final List<Bone> bones = new ArrayList<>();
        final List<Face> faces = new ArrayList<>();
        /**
         * The returned index is this bone's position in bones, which is what children pass as
         * parent.
         */
        int bone(String name, int parent, Point pivot, int leg, int side) {
            bones.add(new Bone(name, parent, pivot, leg, side));
            return bones.size() - 1;
        }
        /**
         * (x, y, z) is the center, and width, height and depth are half-extents along the axes.
         */
        void box(int bone, double x, double y, double z, double width, double height, double depth, int color) {
            solid(bone, p(x, y, z), p(width, 0, 0), p(0, height, 0), p(0, 0, depth), color);
        }
        /**
         * The long axis runs exactly from start to end, and width and depth are half-thicknesses
         * across it.
         */
        void beam(int bone, Point start, Point end, double width, double depth, int color) {
            Point axis = end.sub(start);
            Point z = axis.unit();
            // A reference vector nearly parallel to the axis would give a near-zero cross product,
            // so near-vertical beams use Z instead of Y.
            Point up = Math.abs(z.y) < .90 ? p(0, 1, 0) : p(0, 0, 1);
            Point x = up.cross(z).unit();
            Point y = z.cross(x).unit();
            solid(bone, start.add(end).scale(.5), x.scale(width), y.scale(depth), axis.scale(.5), color);
        }
        /**
         * The eight corners are named by sign (p101 is +x, -y, +z) and are emitted as six quads.
         */
        void solid(int bone, Point center, Point x, Point y, Point z, int color) {
            Point p000 = center.sub(x).sub(y).sub(z), p100 = center.add(x).sub(y).sub(z);
            Point p110 = center.add(x).add(y).sub(z), p010 = center.sub(x).add(y).sub(z);
            Point p001 = center.sub(x).sub(y).add(z), p101 = center.add(x).sub(y).add(z);
            Point p111 = center.add(x).add(y).add(z), p011 = center.sub(x).add(y).add(z);
            // The quads run -z, +z, +x, -x, +y, -y, with corners ordered so that each derived
            // normal points outward.
            faces.add(new Face(bone, p000, p010, p110, p100, color));
            faces.add(new Face(bone, p101, p111, p011, p001, color));
            faces.add(new Face(bone, p100, p110, p111, p101, color));
            faces.add(new Face(bone, p001, p011, p010, p000, color));
            faces.add(new Face(bone, p010, p011, p111, p110, color));
            // The -y quad is darkened to 93 percent.
            faces.add(new Face(bone, p001, p000, p100, p101, shade(color, .93)));
        }
    }
}
