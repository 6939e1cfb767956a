/*
 * Builds rounded GeckoLib geometry from custom JSON entries and attaches it to an already baked
 * model. install indexes the model's bones by name. It then reads the bone entries of the first
 * geometry in the JSON and turns each entry in an akashic_cylinders list into a GeoCube. Each cube
 * comes from one of three builders: a chamfered box, a lathed profile or an elliptic cylinder. The
 * builders convert pixel coordinates through point and emit faces through quad, which turns each
 * face's normal and winding away from a reference point. A material index picks a 64-pixel cell in
 * a four-column 256 by 128 atlas and normally samples a 15-pixel square inside it.
 */
package net.mcreator.akashiclibrary.mech;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

public final class SteamMechRoundMeshes {
	/**
	 * Returns the number of cubes added here plus whatever NuclearMechMeshes.install returns;
	 * TunnelDrillMeshes.install is called, but nothing from it is added to the count.
	 */
	public static int install(BakedGeoModel model, JsonObject geometry) {
		Map<String, GeoBone> bones = new HashMap<>();
		// The JSON names bones at any depth, so the whole tree is indexed before the entries are
		// read.
		for (GeoBone root : model.topLevelBones()) collect(root, bones);
		int meshes = 0;
		for (JsonElement boneElement : geometry.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
			JsonObject source = boneElement.getAsJsonObject();
			if (!source.has("akashic_cylinders")) continue;
			GeoBone target = bones.get(source.get("name").getAsString());
			// An unknown bone name stops the install, but cubes already added to earlier bones
			// stay attached.
			if (target == null) throw new IllegalArgumentException("Missing round mesh bone");
			for (JsonElement element : source.getAsJsonArray("akashic_cylinders")) {
				JsonObject mesh = element.getAsJsonObject();
				// bevel_size takes precedence over profile, and an entry with neither becomes a
				// cylinder.
				target.getCubes().add(mesh.has("bevel_size") ? bevel(mesh) : mesh.has("profile") ? profile(mesh) : cylinder(mesh));
				meshes++;
			}
		}
		TunnelDrillMeshes.install(model, geometry);
		meshes += NuclearMechMeshes.install(model, geometry);
		return meshes;
	}

	/**
	 * Walks the tree depth-first; when two bones share a name, the one visited later replaces the
	 * earlier one in the map.
	 */
	private static void collect(GeoBone bone, Map<String, GeoBone> map) {
		map.put(bone.getName(), bone);
		for (GeoBone child : bone.getChildBones()) collect(child, map);
	}

	/**
	 * Builds a box whose edges are cut at an angle, as four octagonal layers along z joined by
	 * side bands and closed by fan caps, with optional taper, slope and x-axis tilt.
	 */
	private static GeoCube bevel(JsonObject mesh) {
		JsonArray centerValues = mesh.getAsJsonArray("center");
		JsonArray sizeValues = mesh.getAsJsonArray("bevel_size");
		double[] c = {centerValues.get(0).getAsDouble(), centerValues.get(1).getAsDouble(), centerValues.get(2).getAsDouble()};
		double hx = sizeValues.get(0).getAsDouble() / 2d;
		double hy = sizeValues.get(1).getAsDouble() / 2d;
		double hz = sizeValues.get(2).getAsDouble() / 2d;
		// The chamfer is 0.4 of the smallest half-extent, capped at 0.55; for example, size 4,6,8
		// gives 0.4 times 2, which is 0.8, capped to 0.55.
		double bevel = Math.min(0.55d, Math.min(hx, Math.min(hy, hz)) * 0.4d);
		Vector3f[][] local = new Vector3f[4][8];
		double[] z = {-hz, -hz + bevel, hz - bevel, hz};
		for (int i = 0; i < 4; i++) {
			// The two end layers shrink by 0.7 of the chamfer, so the first and last bands slope
			// inward like bevelled edges.
			double inset = i == 0 || i == 3 ? bevel * 0.7d : 0d;
			double outlineX = hx - inset;
			double outlineY = hy - inset;
			// The eight outline points run around the rectangle, with each corner replaced by two
			// points one chamfer width apart.
			double[][] outline = {{-outlineX + bevel, -outlineY}, {outlineX - bevel, -outlineY}, {outlineX, -outlineY + bevel}, {outlineX, outlineY - bevel}, {outlineX - bevel, outlineY}, {-outlineX + bevel, outlineY}, {-outlineX, outlineY - bevel}, {-outlineX, -outlineY + bevel}};
			for (int k = 0; k < 8; k++) {
				// Taper the width toward the bottom, slope along z, then tilt around the x axis.
				double bottomWidth = mesh.has("bottom_width") ? mesh.get("bottom_width").getAsDouble() : 1d;
				// Scales x linearly with y, from bottom_width at y equal to -hy up to 1 at y equal
				// to hy; with bottom_width 0.5, a point at y 0 is scaled by 0.75.
				double widthScale = bottomWidth + (1d - bottomWidth) * (outline[k][1] + hy) / (hy * 2d);
				double slope = mesh.has("z_slope") ? mesh.get("z_slope").getAsDouble() : 0d;
				double rotation = mesh.has("pose_x") ? Math.toRadians(mesh.get("pose_x").getAsDouble()) : 0d;
				double py = outline[k][1];
				double pz = z[i] + outline[k][1] * slope;
				local[i][k] = point(new double[] {c[0] + outline[k][0] * widthScale, c[1] + py * Math.cos(rotation) - pz * Math.sin(rotation), c[2] + py * Math.sin(rotation) + pz * Math.cos(rotation)});
			}
		}
		int material = mesh.get("material").getAsInt();
		// Column is material mod 4 and row is material divided by 4, plus half a pixel; material 5
		// gives u of 64.5/256 and v of 64.5/128.
		float mu = (material % 4 * 64f + 0.5f) / 256f;
		float mv = (material / 4 * 64f + 0.5f) / 128f;
		float su = 15f / 256f;
		float sv = 15f / 128f;
		ArrayList<GeoQuad> quads = new ArrayList<>();
		for (int ring = 0; ring < 3; ring++) {
			for (int side = 0; side < 8; side++) {
				int other = (side + 1) % 8;
				// Only the middle band keeps the main material; the two bevel bands use
				// edge_material when it is present.
				int edgeMaterial = ring == 1 || !mesh.has("edge_material") ? material : mesh.get("edge_material").getAsInt();
				float eu = (edgeMaterial % 4 * 64f + 0.5f) / 256f;
				float ev = (edgeMaterial / 4 * 64f + 0.5f) / 128f;
				quads.add(quad(new Vector3f[] {local[ring][side], local[ring + 1][side], local[ring + 1][other], local[ring][other]}, new float[] {eu, ev, eu, ev + sv, eu + su, ev + sv, eu + su, ev}, point(c)));
			}
		}
		// Each cap is a fan of eight triangles, stored as quads whose first and last vertex are
		// both the cap centre.
		for (int cap : new int[] {0, 3}) for (int i = 0; i < 8; i++) {
			int j = (i + 1) % 8;
			double rotation = mesh.has("pose_x") ? Math.toRadians(mesh.get("pose_x").getAsDouble()) : 0d;
			// The cap centre gets the same x-axis rotation as the layer points, with the outline y
			// taken as zero.
			Vector3f capCenter = point(new double[] {c[0], c[1] - z[cap] * Math.sin(rotation), c[2] + z[cap] * Math.cos(rotation)});
			Vector3f[] face = {capCenter, local[cap][i], local[cap][j], capCenter};
			float[] uv = new float[8];
			for (int corner = 0; corner < 4; corner++) {
				uv[corner * 2] = mu + su * (float) (0.5d + (face[corner].x * 16f + c[0]) / (hx * 2d));
				// Undoing the tilt here means the cap texture follows the box's own y axis instead
				// of the tilted one.
				double localY = (face[corner].y * 16f - c[1]) * Math.cos(rotation) + (face[corner].z * 16f - c[2]) * Math.sin(rotation);
				uv[corner * 2 + 1] = mv + sv * (float) (0.5d - localY / (hy * 2d));
			}
			quads.add(quad(face, uv, point(c)));
		}
		// The pivot negates x, matching point, and the size is the full unrotated box extent.
		return new GeoCube(quads.toArray(GeoQuad[]::new), new Vec3(-c[0], c[1], c[2]), Vec3.f_82478_, new Vec3(hx * 2d, hy * 2d, hz * 2d), 0d, false);
	}

	/**
	 * Lathes a list of z and radius pairs around the chosen axis with 24 segments, making one quad
	 * per segment between each pair of consecutive rings.
	 */
	private static GeoCube profile(JsonObject mesh) {
		int longAxis = mesh.get("axis").getAsInt(), a = (longAxis + 1) % 3, b = (longAxis + 2) % 3, segments = 24, material = mesh.get("material").getAsInt();
		JsonArray centerValues = mesh.getAsJsonArray("center");
		double[] c = {centerValues.get(0).getAsDouble(), centerValues.get(1).getAsDouble(), centerValues.get(2).getAsDouble()};
		JsonArray profile = mesh.getAsJsonArray("profile");
		ArrayList<GeoQuad> quads = new ArrayList<>();
		float u0 = (material % 4 * 64 + 0.5f) / 256f, v0 = (material / 4 * 64 + 0.5f) / 128f, su = 15f / 256f, sv = 15f / 128f;
		boolean continuousUv = mesh.has("uv_mode") && mesh.get("uv_mode").getAsString().equals("continuous");
		// The z range and largest radius are needed only by the continuous UV mapping below.
		double minZ = Double.POSITIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY, maxRadius = 0d;
		for (JsonElement element : profile) {
			JsonArray ring = element.getAsJsonArray();
			minZ = Math.min(minZ, ring.get(0).getAsDouble());
			maxZ = Math.max(maxZ, ring.get(0).getAsDouble());
			maxRadius = Math.max(maxRadius, ring.get(1).getAsDouble());
		}
		// A profile with fewer than two rings produces a cube with no quads.
		for (int ring = 0; ring < profile.size() - 1; ring++) {
			JsonArray startRing = profile.get(ring).getAsJsonArray(), endRing = profile.get(ring + 1).getAsJsonArray();
			double z0 = startRing.get(0).getAsDouble(), r0 = startRing.get(1).getAsDouble(), z1 = endRing.get(0).getAsDouble(), r1 = endRing.get(1).getAsDouble();
			for (int side = 0; side < segments; side++) {
				Vector3f[] v = new Vector3f[4];
				int[] rings = {0, 1, 1, 0};
				int[] sides = {side, side, side + 1, side + 1};
				for (int i = 0; i < 4; i++) {
					double angle = Math.PI * 2d * sides[i] / segments;
					double[] value = c.clone();
					value[longAxis] += rings[i] == 0 ? z0 : z1;
					double radius = rings[i] == 0 ? r0 : r1;
					// cross_scale is indexed by absolute axis, so only its entries for the two
					// radial axes are read.
					JsonArray crossScale = mesh.has("cross_scale") ? mesh.getAsJsonArray("cross_scale") : null;
					double ay = crossScale == null ? 1d : crossScale.get(a).getAsDouble(), bz = crossScale == null ? 1d : crossScale.get(b).getAsDouble();
					value[a] += radius * Math.cos(angle) * ay;
					value[b] += radius * Math.sin(angle) * bz;
					// back_flat_z clamps the absolute z coordinate, whatever the long axis is,
					// which flattens the back of the shape.
					if (mesh.has("back_flat_z")) value[2] = Math.min(value[2], c[2] + mesh.get("back_flat_z").getAsDouble());
					v[i] = point(value);
				}
				double angle = Math.PI * 2d * (side + 0.5d) / segments;
				double[] nOrigin = new double[3];
				// This is the outward slant normal of the band; for a constant radius with rising
				// z it points straight out radially.
				nOrigin[longAxis] = -(r1 - r0);
				nOrigin[a] = (z1 - z0) * Math.cos(angle);
				nOrigin[b] = (z1 - z0) * Math.sin(angle);
				Vector3f expected = new Vector3f((float)-nOrigin[0], (float)nOrigin[1], (float)nOrigin[2]);
				Vector3f nnn = new Vector3f();
				for (Vector3f value : v) nnn.add(value);
				// The reference point is the face centre minus the expected normal, so quad
				// compares its normal against that normal directly.
				nnn.mul(0.25f).sub(expected);
				int faceMaterial = material;
				if (mesh.has("upper_material")) {
					double avgY = 0d, avgZ = 0d;
					for (Vector3f value : v) { avgY += value.y * 16d; avgZ += value.z * 16d; }
					avgY /= 4d; avgZ /= 4d;
					// Both thresholds are in pixel units, because point divided by 16 and y and z
					// keep their sign.
					if (avgY >= mesh.get("upper_above_y").getAsDouble() && avgZ <= mesh.get("upper_until_z").getAsDouble()) faceMaterial = mesh.get("upper_material").getAsInt();
				}
				float fu = (faceMaterial % 4 * 64 + 0.5f) / 256f, fv = (faceMaterial / 4 * 64 + 0.5f) / 128f;
				float[] uv = {fu, fv, fu, fv + sv, fu + su, fv + sv, fu + su, fv};
				if (continuousUv) for (int i = 0; i < 4; i++) {
					double uvAngle = Math.PI * 2d * sides[i] / segments, radius = rings[i] == 0 ? r0 : r1, zRef = rings[i] == 0 ? z0 : z1;
					// Flat rings (same z) get a planar disc projection scaled by maxRadius, while
					// other bands wrap u by angle and spread v over the z range, using spans of
					// 63/256 and 63/128.
					uv[i * 2] = fu + 0.24609375f * (float)(Math.abs(z1 - z0) < 1e-8 ? (0.5d + radius * Math.cos(uvAngle) / (2d * maxRadius)) : (double)sides[i] / segments);
					uv[i * 2 + 1] = fv + 0.4921875f * (float)(Math.abs(z1 - z0) < 1e-8 ? (0.5d + radius * Math.sin(uvAngle) / (2d * maxRadius)) : (zRef - minZ) / Math.max(1e-8d, maxZ - minZ));
				}
				// For material 6 on axis 2, this replaces all earlier UVs with a planar x/y
				// projection over 14 pixels, based on the main material's cell.
				if (material == 6 && longAxis == 2) for (int i = 0; i < 4; i++) { uv[i * 2] = u0 + su * (0.5f + (v[i].x + (float)c[0] / 16f) * 16f / 14f); uv[i * 2 + 1] = v0 + sv * (0.5f - (v[i].y - (float)c[1] / 16f) * 16f / 14f); }
				quads.add(quad(v, uv, nnn));
			}
		}
		// The reported size is fixed at 24, 24, 32 whatever the profile holds.
		return new GeoCube(quads.toArray(GeoQuad[]::new), new Vec3(-c[0], c[1], c[2]), Vec3.f_82478_, new Vec3(24d, 24d, 32d), 0d, false);
	}

	/**
	 * Builds a 12-sided elliptic cylinder along axis, giving 36 quads: one side quad and two cap
	 * triangles for each segment.
	 */
	private static GeoCube cylinder(JsonObject mesh) {
		int longAxis = mesh.get("axis").getAsInt(), a = (longAxis + 1) % 3, b = (longAxis + 2) % 3;
		int material = mesh.get("material").getAsInt();
		int side = 12;
		JsonArray centerValues = mesh.getAsJsonArray("center"), radiusValues = mesh.getAsJsonArray("radii");
		double half = mesh.get("length").getAsDouble() / 2d;
		double[] c = {centerValues.get(0).getAsDouble(), centerValues.get(1).getAsDouble(), centerValues.get(2).getAsDouble()};
		Vector3f[][] ring = new Vector3f[2][side];
		Vector3f[] ends = new Vector3f[2];
		for (int end = 0; end < 2; end++) {
			double[] capCenter = c.clone();
			capCenter[longAxis] += end == 0 ? -half : half;
			ends[end] = point(capCenter);
			for (int i = 0; i < side; i++) {
				double angle = Math.PI * 2d * i / side;
				double[] value = capCenter.clone();
				// The radii are read per absolute axis, so the entry for the long axis is not used
				// for the ring.
				value[a] += radiusValues.get(a).getAsDouble() * Math.cos(angle);
				value[b] += radiusValues.get(b).getAsDouble() * Math.sin(angle);
				ring[end][i] = point(value);
			}
		}
		ArrayList<GeoQuad> quads = new ArrayList<>();
		float u = (material % 4 * 64f + 0.5f) / 256f, v = (material / 4 * 64f + 0.5f) / 128f, du = 15f / 256f, dv = 15f / 128f;
		for (int i = 0; i < side; i++) {
			int j = (i + 1) % side;
			// The side texture is spread across the 15-pixel span, so segment i covers the
			// fraction i/12 to (i+1)/12 of it.
			float u0 = u + du * i / side, u1 = u + du * (i + 1) / side;
			quads.add(quad(new Vector3f[] {ring[0][i], ring[1][i], ring[1][j], ring[0][j]}, new float[] {u0, v, u0, v + dv, u1, v + dv, u1, v}, point(c)));
			for (int end = 0; end < 2; end++) {
				// front_material applies only to the cap on the negative side of the long axis.
				int capMaterial = end == 0 && mesh.has("front_material") ? mesh.get("front_material").getAsInt() : material;
				float cu = (capMaterial % 4 * 64f + 0.5f) / 256f, cv = (capMaterial / 4 * 64f + 0.5f) / 128f;
				float a0 = (float)(Math.PI * 2d * i / side), a1 = (float)(Math.PI * 2d * j / side);
				quads.add(quad(new Vector3f[] {ends[end], ring[end][i], ring[end][j], ends[end]}, new float[] {cu + du / 2f, cv + dv / 2f, cu + du * (1f + (float)Math.cos(a0)) / 2f, cv + dv * (1f + (float)Math.sin(a0)) / 2f, cu + du * (1f + (float)Math.cos(a1)) / 2f, cv + dv * (1f + (float)Math.sin(a1)) / 2f, cu + du / 2f, cv + dv / 2f}, point(c)));
			}
		}
		double[] size = new double[] {radiusValues.get(0).getAsDouble() * 2d, radiusValues.get(1).getAsDouble() * 2d, radiusValues.get(2).getAsDouble() * 2d};
		// The long axis takes the full length instead of a diameter.
		size[longAxis] = half * 2d;
		return new GeoCube(quads.toArray(GeoQuad[]::new), new Vec3(-c[0], c[1], c[2]), Vec3.f_82478_, new Vec3(size[0], size[1], size[2]), 0d, false);
	}

	/**
	 * Converts pixel units to block units by dividing by 16 and mirrors x.
	 */
	private static Vector3f point(double[] p) { return new Vector3f((float)(-p[0] / 16d), (float)(p[1] / 16d), (float)(p[2] / 16d)); }

	/**
	 * Changes v and uv in place when it flips a face, so callers must not reuse those arrays
	 * afterwards.
	 */
	private static GeoQuad quad(Vector3f[] v, float[] uv, Vector3f outside) {
		// The cross product of the two diagonals gives the face normal even for the fan triangles,
		// whose first and last vertex are the same point.
		Vector3f normal = new Vector3f(v[2]).sub(v[0]).cross(new Vector3f(v[3]).sub(v[1])).normalize();
		Vector3f faceCenter = new Vector3f();
		for (Vector3f value : v) faceCenter.add(value);
		faceCenter.mul(0.25f).sub(outside);
		// A normal pointing toward the reference point is flipped, and the vertex order and UVs
		// are reversed so the winding matches the new normal.
		if (normal.dot(faceCenter) < 0f) {
			normal.negate();
			Vector3f[] points = v.clone(); float[] coordinates = uv.clone();
			for (int i = 0; i < 4; i++) { v[i] = points[3 - i]; uv[i * 2] = coordinates[(3 - i) * 2]; uv[i * 2 + 1] = coordinates[(3 - i) * 2 + 1]; }
		}
		GeoVertex[] vertices = new GeoVertex[4];
		for (int i = 0; i < 4; i++) vertices[i] = new GeoVertex(new Vector3f(v[i]), uv[i * 2], uv[i * 2 + 1]);
		// Every quad is tagged NORTH, whatever its actual normal.
		return new GeoQuad(vertices, normal, Direction.NORTH);
	}
}
