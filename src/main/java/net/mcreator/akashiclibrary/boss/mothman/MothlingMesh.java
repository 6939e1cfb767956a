/*
 * Builds the moth model once as an unmodifiable face list and poses its vertices at render time.
 * create adds body, abdomen and head. For each side it then adds an eye, an antenna and a fore and
 * hind wing. vertex swings wing faces about their root corner, then scales and places the whole
 * moth.
 */
package net.mcreator.akashiclibrary.boss.mothman;

import java.util.ArrayList;
import java.util.List;

/** Small moth mesh built from the Mothman parts. */
public final class MothlingMesh {
    private static final List<MothmanMesh.Face> FACES = create();

    private MothlingMesh() {}

    public static List<MothmanMesh.Face> faces() {
        return FACES;
    }

    private static List<MothmanMesh.Face> create() {
        List<MothmanMesh.Face> out = new ArrayList<>();
        MothmanMesh.box(out, MothmanMesh.Part.BODY, MothmanMesh.p(0.0, 0.0, 0.0), MothmanMesh.p(0.14, 0.12, 0.23), 0x8A808E);
        MothmanMesh.beam(out, MothmanMesh.Part.ABDOMEN, MothmanMesh.p(0.0, -0.015, -0.18), MothmanMesh.p(0.0, -0.04, -0.45), 0.12, 0.035, 0x666376);
        MothmanMesh.box(out, MothmanMesh.Part.HEAD, MothmanMesh.p(0.0, 0.02, 0.28), MothmanMesh.p(0.16, 0.14, 0.12), 0x7A7584);
        for (int side : new int[] {-1, 1}) {
            // Only the faces this eye box adds, from first to the new end, are rebuilt with the
            // Face's final flag set to true.
            int first = out.size();
            MothmanMesh.box(out, MothmanMesh.Part.HEAD, MothmanMesh.p(side * 0.102, 0.055, 0.407), MothmanMesh.p(0.046, 0.059, 0.012), 0xE35B6D);
            for (int j = first; j < out.size(); j++) {
                MothmanMesh.Face f = out.get(j);
                out.set(j, new MothmanMesh.Face(f.part(), f.a(), f.b(), f.c(), f.d(), f.color(), true));
            }
            MothmanMesh.beam(out, MothmanMesh.Part.HEAD, MothmanMesh.p(side * 0.09, 0.15, 0.30), MothmanMesh.p(side * 0.19, 0.29, 0.43), 0.014, 0.007, 0xC0ABB5);
            wing(out, side, false);
            wing(out, side, true);
        }
        return List.copyOf(out);
    }

    private static void wing(List<MothmanMesh.Face> out, int side, boolean hind) {
        MothmanMesh.Part part = hind ? (side > 0 ? MothmanMesh.Part.HIND_L : MothmanMesh.Part.HIND_R)
                : side > 0 ? MothmanMesh.Part.WING_L : MothmanMesh.Part.WING_R;
        double y = hind ? -0.025 : 0.035;
        MothmanMesh.Point a = MothmanMesh.p(side * 0.10, y, hind ? -0.10 : 0.14);
        MothmanMesh.Point b = MothmanMesh.p(side * (hind ? 0.56 : 0.70), y, hind ? -0.52 : 0.42);
        MothmanMesh.Point c = MothmanMesh.p(side * (hind ? 0.64 : 0.84), y, hind ? -0.25 : 0.13);
        MothmanMesh.Point d = MothmanMesh.p(side * 0.13, y, hind ? 0.0 : -0.13);
        // The wing quad a-b-c-d is cut into three bands along its length. Each band gets a top
        // face, a bottom face 0.025 lower in reverse order and shaded 0.88, and two long-edge
        // faces. Band 0 adds the root edge and band 2 the tip, so each wing is a closed 14-face
        // slab.
        for (int band = 0; band < 3; band++) {
            double u = band / 3.0, v = (band + 1.0) / 3.0;
            MothmanMesh.Point q0 = a.lerp(b, u), q1 = a.lerp(b, v), q2 = d.lerp(c, v), q3 = d.lerp(c, u);
            int rgb = band == 0 ? 0x8C8199 : band == 1 ? 0x5D5773 : 0xC0ADB9;
            MothmanMesh.Point back = MothmanMesh.p(0.0, -0.025, 0.0);
            face(out, part, q0, q1, q2, q3, rgb, side);
            face(out, part, q3.add(back), q2.add(back), q1.add(back), q0.add(back), MothmanMesh.shade(rgb, 0.88), side);
            face(out, part, q1, q0, q0.add(back), q1.add(back), 0xA692AC, side);
            face(out, part, q3, q2, q2.add(back), q3.add(back), 0xA692AC, side);
            if (band == 0) face(out, part, q0, q3, q3.add(back), q0.add(back), 0x74687F, side);
            if (band == 2) face(out, part, q2, q1, q1.add(back), q2.add(back), 0xB4A5B7, side);
        }
    }

    private static void face(List<MothmanMesh.Face> out, MothmanMesh.Part part, MothmanMesh.Point a, MothmanMesh.Point b,
                             MothmanMesh.Point c, MothmanMesh.Point d, int rgb, int side) {
        // For side −1 the x coordinates are mirrored, which flips the winding, so the vertex order
        // is reversed to keep both sides consistent.
        out.add(side > 0 ? new MothmanMesh.Face(part, a, b, c, d, rgb, false)
                : new MothmanMesh.Face(part, d, c, b, a, rgb, false));
    }

    public static MothmanMesh.Point vertex(MothmanMesh.Point point, MothmanMesh.Part part, double tick, int index,
                                           MothmanMesh.Point at, double yaw, double scale) {
        if (part.wing()) {
            // Left parts are built with side +1 in wing, so this hinge matches that wing's corner
            // a exactly.
            int side = part.left() ? 1 : -1;
            boolean hind = part == MothmanMesh.Part.HIND_L || part == MothmanMesh.Part.HIND_R;
            // Amplitude is 34. Hind wings run 0.4 radians ahead of fore wings, and each moth index
            // adds 0.9, so the swarm does not flap in unison.
            double flap = Math.sin(tick * 0.68 + index * 0.9 + (hind ? 0.4 : 0.0)) * 34.0;
            point = MothmanChoreography.transform(point, MothmanMesh.p(side * 0.10, hind ? -0.025 : 0.035, hind ? -0.10 : 0.14),
                    new MothmanChoreography.Pose(0.0, 0.0, 0.0, 0.0, 0.0, side * flap));
        }
        // Scaling is applied about the model origin before the pose built from at, a fixed −6 and
        // yaw places the moth.
        return MothmanChoreography.transform(point.scale(scale), MothmanMesh.p(0.0, 0.0, 0.0),
                new MothmanChoreography.Pose(at.x(), at.y(), at.z(), -6.0, yaw, 0.0));
    }
}
