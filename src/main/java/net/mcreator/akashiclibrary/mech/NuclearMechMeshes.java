/*
 * Adds extra chamfered prism meshes, read from "akashic_polyhedra" lists on bones in a geometry
 * JSON, as new cubes on the matching bones of an already baked GeckoLib model. Each entry gives a
 * stack of rings (x, y, half-width, front, back). shell turns every ring into eight cut-corner
 * points and joins each ring to the next with side quads. It closes the first and last ring with
 * fan caps, then drops any faces listed by index. Points and quads come from TunnelDrillMeshes.
 * When planar UVs are asked for, project remaps each quad into one cell of a material grid.
 */
package net.mcreator.akashiclibrary.mech;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

public final class NuclearMechMeshes {
    /**
     * Returns how many cubes were added, and only the first geometry entry is read. A bone named
     * in the JSON but missing from the baked model throws from orElseThrow, so the JSON and the
     * model must agree on bone names.
     */
    public static int install(BakedGeoModel model, JsonObject json) {
        int count = 0;
        for (JsonElement b : json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            JsonObject bone = b.getAsJsonObject();
            if (!bone.has("akashic_polyhedra"))
                continue;
            GeoBone out = model.getBone(bone.get("name").getAsString()).orElseThrow();
            for (JsonElement data : bone.getAsJsonArray("akashic_polyhedra")) {
                out.getCubes().add(shell(data.getAsJsonObject()));
                count++;
            }
        }
        return count;
    }

    private static GeoCube shell(JsonObject data) {
        JsonArray levels = data.getAsJsonArray("rings");
        // Every ring holds exactly eight points. With a single ring there are no side faces and
        // both caps are built on that same ring.
        Vector3f[][] rings = new Vector3f[levels.size()][8];
        Vector3f center = new Vector3f();
        for (int k = 0; k < levels.size(); k++) {
            JsonArray r = levels.get(k).getAsJsonArray();
            double x = r.get(0).getAsDouble(), y = r.get(1).getAsDouble(), w = r.get(2).getAsDouble(), f = r.get(3).getAsDouble(), b = r.get(4).getAsDouble();
            // The corner cut is the smaller of 28% of the half-width and 20% of the depth; for
            // w=4, f=0, b=10 it is min(1.12, 2) = 1.12. Going from point i to point i+1, the
            // odd-numbered edges are the diagonal corner cuts.
            double cut = Math.min(w * 0.28, (b - f) * 0.2);
            double[][] points = {{-w + cut, f}, {w - cut, f}, {w, f + cut}, {w, b - cut}, {w - cut, b}, {-w + cut, b}, {-w, b - cut}, {-w, f + cut}};
            // A positive value pushes points 0 and 5 out to -w, which squares off the two corners
            // on the -w side. Any other value squares off the +w side through points 1 and 4.
            if (data.has("flat_inner_side")) {
                if (data.get("flat_inner_side").getAsInt() > 0) {
                    points[0][0] = -w;
                    points[5][0] = -w;
                } else {
                    points[1][0] = w;
                    points[4][0] = w;
                }
            }
            for (int i = 0; i < 8; i++) {
                rings[k][i] = TunnelDrillMeshes.point(x + points[i][0], y, points[i][1]);
                center.add(rings[k][i]);
            }
        }
        // Average of all ring points, handed to every face call below.
        center.div(levels.size() * 8f);
        ArrayList<GeoQuad> faces = new ArrayList<>();
        int material = data.get("material").getAsInt(), edge = data.has("edge_material") ? data.get("edge_material").getAsInt() : material;
        boolean planar = data.has("uv_mode") && data.get("uv_mode").getAsString().equals("planar");
        // Bounding box of every point, used by planar projection to scale positions into 0..1.
        Vector3f low = new Vector3f(Float.POSITIVE_INFINITY), high = new Vector3f(Float.NEGATIVE_INFINITY);
        for (Vector3f[] ring : rings)
            for (Vector3f p : ring) {
                low.min(p);
                high.max(p);
            }
        for (int k = 0; k < rings.length - 1; k++) {
            for (int i = 0; i < 8; i++) {
                // j wraps 7 back to 0 to close the ring. Odd i, the diagonal cut edges, take the
                // edge material.
                int j = (i + 1) % 8, mat = i % 2 == 1 ? edge : material;
                GeoQuad face = TunnelDrillMeshes.face(new Vector3f[]{rings[k][i], rings[k + 1][i], rings[k + 1][j], rings[k][j]}, center, mat, 0, 1);
                // Side quads are projected onto z when the normal leans more toward x than toward
                // z, and onto x otherwise.
                faces.add(planar ? project(face, mat, Math.abs(face.normal().x) > Math.abs(face.normal().z) ? 0 : 2, low, high) : face);
            }
        }
        for (int k : new int[]{0, rings.length - 1}) {
            Vector3f cap = new Vector3f();
            for (Vector3f v : rings[k])
                cap.add(v);
            cap.div(8f);
            for (int i = 0; i < 8; i++) {
                // The first and last vertex are both the cap centre, so each cap is a fan of eight
                // triangles stored as quads. Caps use the edge material and an x/z projection.
                GeoQuad face = TunnelDrillMeshes.face(new Vector3f[]{cap, rings[k][i], rings[k][(i + 1) % 8], cap}, center, edge, 0, 1);
                faces.add(planar ? project(face, edge, 1, low, high) : face);
            }
        }
        // Face indexes run through the side faces first (k*8+i), then 8 for the first cap, then 8
        // for the last. With 3 rings that gives sides 0-15, first cap 16-23 and last cap 24-31;
        // indexes out of range simply match nothing.
        if (data.has("omit_faces")) {
            HashSet<Integer> omitted = new HashSet<>();
            for (JsonElement i : data.getAsJsonArray("omit_faces"))
                omitted.add(i.getAsInt());
            ArrayList<GeoQuad> retained = new ArrayList<>();
            for (int i = 0; i < faces.size(); i++)
                if (!omitted.contains(i))
                    retained.add(faces.get(i));
            faces = retained;
        }
        return new GeoCube(faces.toArray(GeoQuad[]::new), Vec3.f_82478_, Vec3.f_82478_, new Vec3(16, 32, 16), 0, false);
    }

    private static GeoQuad project(GeoQuad face, int mat, int axis, Vector3f low, Vector3f high) {
        GeoVertex[] v = new GeoVertex[4];
        for (int i = 0; i < 4; i++) {
            Vector3f p = face.vertices()[i].position();
            // u comes from z on axis 0 and from x otherwise. v comes from z on axis 1 and
            // otherwise from inverted y, so the top of the box maps to v=0.
            float u = axis == 0 ? fraction(p.z, low.z, high.z) : fraction(p.x, low.x, high.x);
            float z = axis == 1 ? fraction(p.z, low.z, high.z) : 1 - fraction(p.y, low.y, high.y);
            // A material picks a 64-pixel cell in a 256x128 texture, with column mat%4 and row
            // mat/4, inset by half a pixel and spanning 63 pixels. For example, mat=5 maps u to
            // 64.5..127.5 px and v to 64.5..127.5 px.
            v[i] = new GeoVertex(new Vector3f(p), (mat % 4 * 64 + 0.5f + u * 63) / 256f, (mat / 4 * 64 + 0.5f + z * 63) / 128f);
        }
        return new GeoQuad(v, new Vector3f(face.normal()), face.direction());
    }

    private static float fraction(float value, float low, float high) {
        // A flat extent returns the middle, 0.5, instead of dividing by near zero. Other results
        // are clamped to 0..1.
        return high - low < 1e-7f ? 0.5f : Math.max(0, Math.min(1, (value - low) / (high - low)));
    }
}
