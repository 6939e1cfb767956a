/*
 * Builds extra GeckoLib geometry for the tunnel drill from custom keys in the model's JSON and
 * appends it as new cubes on existing bones. install scans the first geometry entry's bones and
 * triggers one helix per bone that carries a helix config, plus one belt pass if any bone carries
 * a belt key. The helix and belt builders sample cross-section rings in pixel units, convert them
 * with point, and join neighbouring rings into quads through face. face orients each quad away
 * from a supplied centre point and maps it into a cell of a 256x128 texture sheet.
 */
package net.mcreator.akashiclibrary.mech;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

public final class TunnelDrillMeshes {

    /**
     * Throws if the JSON lacks a geometry array or it is empty; a bone name that is missing from
     * the baked model makes the builders throw through orElseThrow.
     */
    public static void install(BakedGeoModel model, JsonObject root) {
        JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        boolean belts = false;
        for (JsonElement b : geometry.getAsJsonArray("bones")) {
            JsonObject bone = b.getAsJsonObject();
            if (bone.has("akashic_helix")) {
                installHelix(model, bone);
            }
            if (bone.has("akashic_track_belt")) {
                belts = true;
            }
        }
        // Belts are built once, after the bone scan, because installBelts finds its own config per
        // track bone.
        if (belts) {
            installBelts(model, root);
        }
    }

    /**
     * Converts pixel coordinates to block units (divide by 16) and mirrors X to match the baked
     * model's handedness.
     */
    static Vector3f point(double x, double y, double z) {
        return new Vector3f((float) -x / 16.0F, (float) y / 16.0F, (float) z / 16.0F);
    }

    /**
     * Winds quad p in place: when the normal faces the centre it reverses the caller's array, so
     * callers that reuse a ring array must pass a clone.
     */
    static GeoQuad face(Vector3f[] p, Vector3f center, int mat, double uMin, double uMax) {
        // mat picks a 64x64 cell in a 4-column grid, e.g. mat 5 gives x = 1*64+0.5 = 64.5 and y =
        // 64.5; the 0.5 insets sampling from the cell edge.
        float x = (mat % 4) * 64 + 0.5F;
        float y = (mat / 4) * 64 + 0.5F;
        // In UV units these are 15 pixels of the 256-wide and 128-tall sheet; uMin and uMax are
        // fractions of that 15-pixel width.
        float width = 0.05859375F;
        float height = 0.1171875F;
        float[] uv = new float[]{
                x / 256F + (float) uMin * width, y / 128F,
                x / 256F + (float) uMax * width, y / 128F,
                x / 256F + (float) uMax * width, y / 128F + height,
                x / 256F + (float) uMin * width, y / 128F + height
        };
        Vector3f ab = new Vector3f(p[1]).sub(p[0]);
        Vector3f ac = new Vector3f(p[2]).sub(p[0]);
        // Normal from the first three corners, so the corners are expected to be roughly planar
        // and in perimeter order.
        Vector3f normal = ab.cross(ac).normalize();
        Vector3f avg = new Vector3f();
        for (Vector3f v : p) avg.add(v);
        // avg becomes the vector from the centre to the quad's midpoint; a negative dot product
        // means the normal points back toward the centre.
        avg.mul(0.25F).sub(center);
        // Flip the winding so the face points away from the given center
        if (normal.dot(avg) < 0) {
            normal.negate();
            Vector3f[] q = p.clone();
            float[] r = uv.clone();
            for (int i = 0; i < 4; i++) {
                // Reversing corners 0..3 flips the winding, and the UV pairs move with them so the
                // texture does not mirror.
                p[i] = q[3 - i];
                uv[2 * i] = r[2 * (3 - i)];
                uv[2 * i + 1] = r[2 * (3 - i) + 1];
            }
        }
        GeoVertex[] vertices = new GeoVertex[4];
        for (int i = 0; i < 4; i++) vertices[i] = new GeoVertex(new Vector3f(p[i]), uv[2 * i], uv[2 * i + 1]);
        return new GeoQuad(vertices, normal, Direction.NORTH);
    }

    static void installHelix(BakedGeoModel model, JsonObject source) {
        GeoBone drill = model.getBone("drill").orElseThrow();
        JsonObject config = source.getAsJsonObject("akashic_helix");
        // segments must be at least 1: zero divides by zero in t, and the end cap reads
        // medians[steps - 1].
        int steps = config.get("segments").getAsInt();
        double turns = config.get("turns").getAsDouble();
        double radiusScale = setting(config, "radial_scale", 1.0D);
        double lengthScale = setting(config, "axial_scale", 1.0D);
        double originY = setting(config, "center_y", 8.0D);
        double frontZ = setting(config, "tip_z", -16.7D);
        int bladeMaterial = (int) setting(config, "blade_material", 1.0D);
        int sideMaterial = (int) setting(config, "side_material", 2.0D);
        Vector3f[][] rings = new Vector3f[steps + 1][4];
        Vector3f[] medians = new Vector3f[steps + 1];
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            double angle = t * Math.PI * 2.0 * turns;
            // Axial offset from the tip, 10.5 * t pixels once 16.7 is added back, so the blade
            // runs 10.5 pixels before lengthScale.
            double twelveOClock = -16.7 + 10.5 * t;
            // Core radius grows linearly from 0.27 at the tip end to 4.97 at t = 1.
            double core = 0.27 + 4.7 * t;
            double linear = Math.max(0.0, Math.min(1.0, (1.0 - t) / 0.18));
            // Smoothstep that stays 1 until t = 0.82 and falls to 0 at t = 1, e.g. t = 0.91 gives
            // linear 0.5 and cap 0.5.
            double cap = linear * linear * (3.0 - 2.0 * linear);
            // At t = 0 the blade reaches 0.39, and at t = 1, where cap is 0, it ends at core +
            // 0.04 = 5.01, so the blade edge tapers into the core.
            double outer = core + 0.04 + (0.08 + 1.05 * t) * cap;
            for (int k = 0; k < 4; k++) {
                // Corners 0 and 1 sit on the inner radius and 2 and 3 on the outer; corners 0 and
                // 3 lie on the -depth side, so the four make a rectangular cross-section.
                double radius = (k < 2 ? core - 0.04 : outer) * radiusScale;
                double depth = (k == 0 || k == 3 ? -1 : 1) * (0.025 + 0.155 * cap);
                rings[i][k] = point(Math.cos(angle) * radius, originY + Math.sin(angle) * radius,
                        frontZ + (twelveOClock + 16.7 + depth) * lengthScale);
            }
            medians[i] = point(Math.cos(angle) * ((core + outer) / 2.0) * radiusScale,
                    originY + Math.sin(angle) * ((core + outer) / 2.0) * radiusScale,
                    frontZ + (twelveOClock + 16.7) * lengthScale);
        }
        ArrayList<GeoQuad> quads = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            for (int k = 0; k < 4; k++) {
                int next = (k + 1) % 4;
                // The centre line between medians lies inside the blade, so every side quad is
                // turned outward.
                Vector3f center = new Vector3f(medians[i]).add(medians[i + 1]).mul(0.5F);
                // Face k == 2 joins corners 2 and 3, the outer edge, which alone gets the blade
                // material.
                quads.add(face(new Vector3f[]{rings[i][k], rings[i + 1][k], rings[i + 1][next], rings[i][next]},
                        center, k == 2 ? bladeMaterial : sideMaterial, i / (double) steps, (i + 1) / (double) steps));
            }
        }
        // Closes both ends with the ring itself, using the neighbouring median as an inside point
        // so the cap faces away from the blade.
        for (int capId : new int[]{0, steps}) {
            Vector3f inside = new Vector3f(medians[capId == 0 ? 1 : steps - 1]);
            quads.add(face(rings[capId].clone(), inside, bladeMaterial, 0.0, 1.0));
        }
        drill.getCubes().add(new GeoCube(quads.toArray(GeoQuad[]::new), new Vec3(0, 8, -11), Vec3.f_82478_, new Vec3(12, 12, 12), 0.0, false));
    }

    static void installBelts(BakedGeoModel model, JsonObject root) {
        // side -1 builds right_track and +1 builds left_track; the sign mirrors every X
        // coordinate.
        for (int side : new int[]{-1, 1}) {
            String boneName = side < 0 ? "right_track" : "left_track";
            JsonObject config = null;
            for (JsonElement b : root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
                JsonObject bone = b.getAsJsonObject();
                // Only an object-valued belt key counts; if several bones match, the last one
                // wins, and with none the config stays null and every setting falls back to its
                // default.
                if (bone.get("name").getAsString().equals(boneName) && bone.get("akashic_track_belt") instanceof JsonObject found) {
                    config = found;
                }
            }
            double front = setting(config, "front_z", -1.2D);
            double rear = setting(config, "rear_z", 5.2D);
            double centerY = setting(config, "center_y", 2.85D);
            double radius = setting(config, "radius", 2.6D);
            double belt = setting(config, "thickness", 0.5D);
            double innerX = setting(config, "inner_x", 5.2D);
            double outerX = setting(config, "outer_x", 7.8D);
            double x = (innerX + outerX) / 2.0;
            int loopSteps = 26;
            Vector3f[][] outer = new Vector3f[2][loopSteps];
            Vector3f[][] inner = new Vector3f[2][loopSteps];
            Vector3f[] medians = new Vector3f[loopSteps];
            for (int i = 0; i < loopSteps; i++) {
                // Points 0-12 sweep the front end from angle pi/2 (top, z = front) to 3pi/2
                // (bottom), and 13-25 sweep the rear end from -pi/2 (bottom) to pi/2 (top),
                // forming a stadium loop.
                boolean half = i < 13;
                int local = half ? i : i - 13;
                double angle = (half ? Math.PI / 2.0 : -Math.PI / 2.0) + Math.PI * local / 12.0;
                double z = half ? front : rear;
                for (int s = 0; s < 2; s++) {
                    double bx = side * (s == 0 ? innerX : outerX);
                    // With cos(pi) = -1, the front arc bulges to front - radius and the rear arc
                    // to rear + radius.
                    outer[s][i] = point(bx, centerY + radius * Math.sin(angle), z + radius * Math.cos(angle));
                    inner[s][i] = point(bx, centerY + (radius - belt) * Math.sin(angle), z + (radius - belt) * Math.cos(angle));
                }
                medians[i] = point(side * x, centerY + (radius - belt / 2.0) * Math.sin(angle), z + (radius - belt / 2.0) * Math.cos(angle));
            }
            ArrayList<GeoQuad> quads = new ArrayList<>();
            for (int i = 0; i < loopSteps; i++) {
                // The wrap from 25 back to 0 adds the straight top run, and the step from 12 to 13
                // adds the bottom run.
                int next = (i + 1) % loopSteps;
                // The median sits at mid-thickness and mid-width, so the outer surface faces
                // outward, the inner surface faces the loop centre, and both side walls face away
                // in X.
                Vector3f median = new Vector3f(medians[i]).add(medians[next]).mul(0.5F);
                quads.add(face(new Vector3f[]{outer[0][i], outer[0][next], outer[1][next], outer[1][i]}, median, 7, i * 4.0 / loopSteps, (i + 1) * 4.0 / loopSteps));
                quads.add(face(new Vector3f[]{inner[0][i], inner[0][next], inner[1][next], inner[1][i]}, median, 4, i / (double) loopSteps, (i + 1) / (double) loopSteps));
                for (int s = 0; s < 2; s++) {
                    quads.add(face(new Vector3f[]{outer[s][i], outer[s][next], inner[s][next], inner[s][i]}, median, 4, i / (double) loopSteps, (i + 1) / (double) loopSteps));
                }
            }
            model.getBone(boneName).orElseThrow().getCubes().add(new GeoCube(quads.toArray(GeoQuad[]::new),
                    new Vec3(-side * x, centerY, (front + rear) / 2.0), Vec3.f_82478_,
                    new Vec3(outerX - innerX, radius * 2.0, rear - front + radius * 2.0), 0.0, false));
        }
    }

    /**
     * A null object, as from installBelts with no config, or an absent key yields the fallback; a
     * present non-numeric value throws.
     */
    private static double setting(JsonObject object, String name, double fallback) {
        return object != null && object.has(name) ? object.get(name).getAsDouble() : fallback;
    }
}
