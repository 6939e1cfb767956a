/*
 * Packs a choreography Frame into bytes, reads it back, and blends consecutive decoded frames.
 * Positions are written as float offsets from the first segment's centre, which itself goes out as
 * three doubles, so only one full-precision point is sent. decode mirrors encode's field order
 * exactly and returns null for malformed, oversized or out-of-range input instead of throwing.
 * interpolate then mixes the previous and current frame by a fraction t.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import static net.mcreator.akashiclibrary.boss.devourer.DevourerMesh.SEGMENTS;
import static net.mcreator.akashiclibrary.boss.devourer.DevourerMesh.v;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography.Frame;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography.Gate;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography.Plane;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography.Ray;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography.Segment;
import net.mcreator.akashiclibrary.boss.devourer.DevourerMesh.V;

public final class DevourerSnapshot {
    private DevourerSnapshot() {
    }

    private static void put(DataOutputStream o, DevourerMesh.V p) throws IOException {
        o.writeFloat((float) p.x());
        o.writeFloat((float) p.y());
        o.writeFloat((float) p.z());
    }

    private static DevourerMesh.V get(DataInputStream in) throws IOException {
        DevourerMesh.V p = v(in.readFloat(), in.readFloat(), in.readFloat());
        // A NaN or infinite component makes the length non-finite, so this one check rejects both;
        // the squares of float-range components cannot overflow a double.
        if (!Double.isFinite(p.length()))
            throw new IOException("Nonfinite pose");
        return p;
    }

    /**
     * Counts are single unsigned bytes (0-255); a value above max raises an IOException, which
     * decode turns into null.
     */
    private static int count(DataInputStream in, int max) throws IOException {
        int n = in.readUnsignedByte();
        if (n > max)
            throw new IOException("Count");
        return n;
    }

    /**
     * Layout: origin (3 doubles), phase byte, jaw float and headActive, then a count byte plus
     * entries for segments, clips, gates and rays. Each vector takes 12 bytes, so 24 segments with
     * no clips, gates or rays come to 31 + 24 * 40 + 3 = 994 bytes. The body must be non-empty.
     */
    public static byte[] encode(DevourerChoreography.Frame f) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            V origin = f.body().get(0).center();
            out.writeDouble(origin.x());
            out.writeDouble(origin.y());
            out.writeDouble(origin.z());
            out.writeByte(f.phase());
            out.writeFloat((float) f.jaw());
            out.writeBoolean(f.headActive());
            out.writeByte(f.body().size());
            for (DevourerChoreography.Segment s : f.body()) {
                put(out, s.center().sub(origin));
                put(out, s.basis().forward());
                put(out, s.basis().right());
                out.writeFloat((float) s.opacity());
            }
            // Only the first segment's clip planes are written; decode attaches that same list to
            // every segment.
            List<DevourerChoreography.Plane> clips = f.body().get(0).clips();
            out.writeByte(clips.size());
            for (DevourerChoreography.Plane p : clips) {
                put(out, p.at().sub(origin));
                put(out, p.normal());
            }
            out.writeByte(f.gates().size());
            for (DevourerChoreography.Gate g : f.gates()) {
                put(out, g.at().sub(origin));
                put(out, g.normal());
                out.writeFloat((float) g.radius());
                out.writeFloat((float) g.openness());
            }
            out.writeByte(f.rays().size());
            for (DevourerChoreography.Ray r : f.rays()) {
                put(out, r.a().sub(origin));
                put(out, r.b().sub(origin));
                out.writeBoolean(r.active());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DevourerChoreography.Frame decode(byte[] bytes) {
        // The largest frame decode accepts (24 segments, 2 clips, 2 gates, 32 rays) is 994 + 48 +
        // 64 + 800 = 1906 bytes, well within this cap.
        if (bytes.length == 0 || bytes.length > 8192)
            return null;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            V origin = v(in.readDouble(), in.readDouble(), in.readDouble());
            if (!Double.isFinite(origin.length()))
                return null;
            int phase = in.readUnsignedByte();
            float jaw = in.readFloat();
            boolean active = in.readBoolean();
            if (phase < 1 || phase > 2 || !Float.isFinite(jaw))
                return null;
            // The body must hold exactly SEGMENTS entries; count's cap only rejects larger values
            // earlier.
            int n = count(in, SEGMENTS);
            if (n != SEGMENTS)
                return null;
            List<Segment> raw = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                V at = get(in).add(origin);
                V forward = get(in);
                V right = get(in);
                float opacity = in.readFloat();
                if (!Float.isFinite(opacity) || opacity < 0 || opacity > 1)
                    return null;
                raw.add(new Segment(i, at, DevourerChoreography.basis(forward, right), opacity, List.of()));
            }
            List<Plane> clips = new ArrayList<>();
            int c = count(in, 2);
            for (int i = 0; i < c; i++)
                clips.add(new Plane(get(in).add(origin), get(in)));
            List<Segment> body = raw.stream()
                    .map(s -> new Segment(s.index(), s.center(), s.basis(), s.opacity(), List.copyOf(clips)))
                    .toList();
            List<Gate> gates = new ArrayList<>();
            c = count(in, 2);
            for (int i = 0; i < c; i++)
                gates.add(new Gate(get(in).add(origin), get(in), in.readFloat(), in.readFloat()));
            List<Ray> rays = new ArrayList<>();
            c = count(in, 32);
            for (int i = 0; i < c; i++)
                rays.add(new Ray(get(in).add(origin), get(in), in.readBoolean()));
            // Each ray's a already had origin added while being read; this pass restores b's
            // absolute position as well.
            rays = rays.stream().map(r -> new Ray(r.a(), r.b().add(origin), r.active())).toList();
            // Leftover bytes mean the layout did not match, so the frame is rejected.
            if (in.available() != 0)
                return null;
            return new Frame(body, gates, rays, List.of(), origin, jaw, phase, active, "server snapshot");
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * With no previous frame, or when the first segment has jumped more than 8 units, now is
     * returned unblended. Otherwise each segment's centre and basis vectors are lerped: t = 0.5
     * between (0,0,0) and (2,0,0) gives (1,0,0). Opacity, clips and all other fields come from
     * now, and both bodies need SEGMENTS entries.
     */
    public static DevourerChoreography.Frame interpolate(DevourerChoreography.Frame before, DevourerChoreography.Frame now,
            double t) {
        if (before == null || before.body().get(0).center().sub(now.body().get(0).center()).length() > 8.0)
            return now;
        List<Segment> body = new ArrayList<>();
        for (int i = 0; i < SEGMENTS; i++) {
            Segment a = before.body().get(i);
            Segment b = now.body().get(i);
            body.add(new Segment(i, a.center().lerp(b.center(),
                    t), DevourerChoreography.basis(a.basis().forward().lerp(b.basis().forward(), t),
                    a.basis().right().lerp(b.basis().right(), t)), b.opacity(), b.clips()));
        }
        return new Frame(body, now.gates(), now.rays(), now.shots(), now.player(), now.jaw(),
                now.phase(), now.headActive(), now.label());
    }
}
