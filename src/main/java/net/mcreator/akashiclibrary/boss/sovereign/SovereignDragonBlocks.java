/*
 * Builds the dragon's box-based mesh as a list of faces and supplies its procedural scale texture.
 * Each shape starts from basis, which turns a segment direction into a right-handed frame, and
 * local, which places points in that frame. taper emits the six faces of a box whose two ends may
 * differ in size; cuboid, span and horn feed it, while fin and tri emit their own faces. curve and
 * path interpolate the control points the shapes follow. textureU and textureV project a point
 * onto a face's plane, and textured tints a colour by the texel found there.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

import java.util.List;

import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh;

/**
 * Tapered anatomy. Every segment is defined by endpoints and radii, plus the
 * procedural scale texture applied to the faces.
 */
public final class SovereignDragonBlocks {
    public static final int TEXTURE_SIZE = 64;

    private SovereignDragonBlocks() {}

    record Basis(MokeleMesh.Point across, MokeleMesh.Point up, MokeleMesh.Point forward) {}

    /**
     * Returns a frame whose forward points from start to end, whose across is always horizontal
     * and whose up is forward crossed with across. For forward (0,0,1), across is (1,0,0).
     */
    static Basis basis(MokeleMesh.Point start, MokeleMesh.Point end) {
        MokeleMesh.Point forward = end.sub(start).unit();
        MokeleMesh.Point across = MokeleMesh.p(forward.z(), 0, -forward.x());
        // A straight up or down segment makes the horizontal perpendicular zero length, so the
        // world x axis is used for across instead.
        if (across.length() < 0.000001D) across = MokeleMesh.p(1, 0, 0); else across = across.unit();
        return new Basis(across, forward.cross(across).unit(), forward);
    }

    static MokeleMesh.Point local(MokeleMesh.Point center, Basis basis, double across, double up, double forward) {
        return center.add(basis.across.scale(across)).add(basis.up.scale(up)).add(basis.forward.scale(forward));
    }

    static void cuboid(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point center, Basis basis,
                       double halfX, double halfY, double halfZ, int color) {
        taper(out, part, local(center, basis, 0, 0, -halfZ), local(center, basis, 0, 0, halfZ), basis,
                halfX, halfY, halfX, halfY, color);
    }

    /**
     * Before calling taper, each end is pushed out by 0.06 along the segment, so chained spans
     * overlap and leave no gaps at the joints.
     */
    static void span(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point start, MokeleMesh.Point end,
                     double halfWidth, double halfHeight, int color) {
        Basis basis = basis(start, end);
        MokeleMesh.Point lap = basis.forward.scale(0.06D);
        taper(out, part, start.sub(lap), end.add(lap), basis, halfWidth, halfHeight, halfWidth, halfHeight, color);
    }

    /**
     * Corners a[0..3] lie on the start face and a[4..7] on the end face, in the same order. The
     * two caps are listed in opposite order so that they face opposite ways, and each side quad
     * joins corner i to corner i+1 on both ends, which gives six faces in all.
     */
    static void taper(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point start,
                      MokeleMesh.Point end, Basis basis, double startWidth, double startHeight,
                      double endWidth, double endHeight, int color) {
        MokeleMesh.Point[] a = new MokeleMesh.Point[8];
        int[][] corners = {{-1,-1},{1,-1},{1,1},{-1,1}};
        for (int i = 0; i < 4; i++) {
            a[i] = local(start, basis, corners[i][0] * startWidth, corners[i][1] * startHeight, 0);
            a[i + 4] = local(end, basis, corners[i][0] * endWidth, corners[i][1] * endHeight, 0);
        }
        quad(out, part, a[0], a[3], a[2], a[1], color);
        quad(out, part, a[4], a[5], a[6], a[7], color);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            quad(out, part, a[i], a[j], a[j + 4], a[i + 4], color);
        }
    }

    /**
     * The thickness falls linearly from base at the first point to zero at the last, with each
     * segment floored at 0.035 so the tip stays visible. For three points and base 0.2, the
     * segments run 0.2 to 0.1 and then 0.1 to 0.035. Fewer than two points emit nothing.
     */
    static void horn(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point[] points,
                     double base, int color) {
        for (int i = 0; i < points.length - 1; i++) {
            double width = base * (1D - (double) i / (points.length - 1));
            double end = base * (1D - (double) (i + 1) / (points.length - 1));
            Basis basis = basis(points[i], points[i + 1]);
            MokeleMesh.Point lap = basis.forward.scale(0.05D);
            taper(out, part, points[i].sub(lap), points[i + 1].add(lap), basis,
                    Math.max(0.035D, width), Math.max(0.035D, width),
                    Math.max(0.035D, end), Math.max(0.035D, end), color);
        }
    }

    /**
     * Emits a closed wedge whose cross-section is the triangle front, back, top, stretched
     * sideways by ±span and narrowed to 45% at the top edge. The faces always use the BODY part,
     * whatever part the caller is building.
     */
    static void fin(List<MokeleMesh.Face> out, MokeleMesh.Point center, Basis basis,
                    double span, double rise, int color) {
        MokeleMesh.Point front = center.add(basis.forward.scale(0.35D));
        MokeleMesh.Point back = center.sub(basis.forward.scale(0.48D));
        MokeleMesh.Point top = center.add(basis.up.scale(rise)).sub(basis.forward.scale(0.65D));
        MokeleMesh.Point side = basis.across.scale(span);
        MokeleMesh.Point f0 = front.sub(side), f1 = front.add(side);
        MokeleMesh.Point b0 = back.sub(side), b1 = back.add(side);
        MokeleMesh.Point t0 = top.sub(side.scale(0.45D)), t1 = top.add(side.scale(0.45D));
        tri(out, MokeleMesh.Part.BODY, f0, b0, t0, color);
        tri(out, MokeleMesh.Part.BODY, b1, f1, t1, color);
        quad(out, MokeleMesh.Part.BODY, f0, t0, t1, f1, color);
        quad(out, MokeleMesh.Part.BODY, t0, b0, b1, t1, color);
        quad(out, MokeleMesh.Part.BODY, b0, f0, f1, b1, color);
    }

    /**
     * A triangle is stored as a quad whose last corner repeats c.
     */
    static void tri(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point a,
                    MokeleMesh.Point b, MokeleMesh.Point c, int color) {
        quad(out, part, a, b, c, c, color);
    }

    static void quad(List<MokeleMesh.Face> out, MokeleMesh.Part part, MokeleMesh.Point a,
                     MokeleMesh.Point b, MokeleMesh.Point c, MokeleMesh.Point d, int color) {
        out.add(new MokeleMesh.Face(part, a, b, c, d, color, false));
    }


    /**
     * This is a cubic Bézier: amount 0 returns p0, amount 1 returns p3, and p1 and p2 only pull
     * the curve.
     */
    static MokeleMesh.Point curve(MokeleMesh.Point p0, MokeleMesh.Point p1,
                                  MokeleMesh.Point p2, MokeleMesh.Point p3, double amount) {
        double it = 1D - amount;
        return p0.scale(it * it * it).add(p1.scale(3D * it * it * amount))
                .add(p2.scale(3D * it * amount * amount)).add(p3.scale(amount * amount * amount));
    }

    /**
     * This is a Catmull-Rom spline through points. The integer part of amount picks the segment,
     * capped at length-2, and the end points stand in for missing neighbours. At a whole amount k
     * it returns points[k]. It needs at least two points.
     */
    static MokeleMesh.Point path(MokeleMesh.Point[] points, double amount) {
        int index = Math.min(points.length - 2, (int) amount);
        double t = amount - index;
        MokeleMesh.Point p0 = points[Math.max(0, index - 1)], p1 = points[index];
        MokeleMesh.Point p2 = points[index + 1], p3 = points[Math.min(points.length - 1, index + 2)];
        return p1.scale(2D).add(p2.sub(p0).scale(t))
                .add(p0.scale(2D).sub(p1.scale(5D)).add(p2.scale(4D)).sub(p3).scale(t * t))
                .add(p1.scale(3D).sub(p0).sub(p2.scale(3D)).add(p3).scale(t * t * t)).scale(0.5D);
    }

    private static double dot(MokeleMesh.Point a, MokeleMesh.Point b) {
        return a.x() * b.x() + a.y() * b.y() + a.z() * b.z();
    }

    /**
     * The distance of the point along the face's a→b edge is divided by 16. Because textured
     * multiplies by 64, this gives 4 texels per world unit.
     */
    public static double textureU(MokeleMesh.Face face, MokeleMesh.Point point) {
        return dot(point.sub(face.a()), face.b().sub(face.a()).unit()) / 16D;
    }

    /**
     * Measures along the in-plane direction perpendicular to the a→b edge, on the same scale of 16
     * units as textureU.
     */
    public static double textureV(MokeleMesh.Face face, MokeleMesh.Point point) {
        MokeleMesh.Point across = face.b().sub(face.a()).unit();
        return dot(point.sub(face.a()), face.normal().cross(across)) / 16D;
    }

    /**
     * Coordinates wrap into 0..63. Texels pair into 2×2 cells, and every other band of four rows
     * is shifted one cell, which staggers the scales. A hash picks one of eight grey tones for
     * each cell.
     */
    public static int texel(int u, int v) {
        u = Math.floorMod(u, TEXTURE_SIZE);
        v = Math.floorMod(v, TEXTURE_SIZE);
        int x = (u + ((v / 4) & 1) * 2) / 2, y = v / 2;
        int hash = x * 7349 ^ y * 19391 ^ 23153;
        int[] tones = {172, 187, 199, 210, 221, 231, 240, 250};
        int n = tones[Math.floorMod(hash ^ (hash >>> 5), tones.length)];
        // Texels on the diagonal lines where u+3v is a multiple of 19 are darkened by 16, but not
        // below 155. Cells whose hash has low six bits equal to 11 are tinted, with red at 90% and
        // green at 70%.
        if (Math.floorMod(u + v * 3, 19) == 0) n = Math.max(155, n - 16);
        if ((hash & 63) == 11) return (n * 9 / 10) << 16 | (n * 7 / 10) << 8 | n;
        return n << 16 | n << 8 | n;
    }

    /**
     * Each channel is multiplied by the texel's channel over 255. Since texels are at most 250,
     * this always darkens a little: red 200 with texel 250 gives 196.
     */
    public static int textured(int color, double u, double v) {
        int texture = texel((int) Math.floor(u * TEXTURE_SIZE), (int) Math.floor(v * TEXTURE_SIZE));
        int red = ((color >> 16) & 255) * ((texture >> 16) & 255) / 255;
        int green = ((color >> 8) & 255) * ((texture >> 8) & 255) / 255;
        int blue = (color & 255) * (texture & 255) / 255;
        return (red << 16) | (green << 8) | blue;
    }
}
