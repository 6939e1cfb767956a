// Stand-in for GeckoLib's software.bernie.geckolib.loading.object.BakedModelFactory: builds bones and box cubes from the raw tree.
package software.bernie.geckolib.loading.object;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Model;

public interface BakedModelFactory {
    BakedModelFactory DEFAULT_FACTORY = new Builtin();

    BakedGeoModel constructGeoModel(GeometryTree geometryTree);

    final class Builtin implements BakedModelFactory {
        @Override
        public BakedGeoModel constructGeoModel(GeometryTree tree) {
            List<GeoBone> top = new ArrayList<>();
            for (GeometryTree.Node node : tree.topLevelBones().values()) top.add(bone(null, node));
            return new BakedGeoModel(top);
        }

        private static GeoBone bone(GeoBone parent, GeometryTree.Node node) {
            GeoBone bone = new GeoBone(parent, node.bone.name);
            double[] pivot = node.bone.pivot;
            if (pivot != null && pivot.length == 3) {
                bone.setPivotX((float) -pivot[0]);
                bone.setPivotY((float) pivot[1]);
                bone.setPivotZ((float) pivot[2]);
            }
            double[] rotation = node.bone.rotation;
            if (rotation != null && rotation.length == 3) {
                bone.setRotX((float) Math.toRadians(-rotation[0]));
                bone.setRotY((float) Math.toRadians(-rotation[1]));
                bone.setRotZ((float) Math.toRadians(rotation[2]));
            }
            if (node.bone.cubes != null) for (Model.Cube cube : node.bone.cubes) bone.getCubes().add(cube(cube));
            for (GeometryTree.Node child : node.children) bone.getChildBones().add(bone(bone, child));
            return bone;
        }

        private static GeoCube cube(Model.Cube cube) {
            double[] o = cube.origin == null ? new double[3] : cube.origin;
            double[] s = cube.size == null ? new double[3] : cube.size;
            double inflate = cube.inflate == null ? 0 : cube.inflate;
            // The corners take the origin's x as it is, while GeckoLib's factory mirrors the cube
            // on x, starting it at -(origin x + size x) / 16, just as the pivot's x is negated
            // below.
            float x0 = (float) ((o[0] - inflate) / 16), y0 = (float) ((o[1] - inflate) / 16), z0 = (float) ((o[2] - inflate) / 16);
            float x1 = (float) ((o[0] + s[0] + inflate) / 16), y1 = (float) ((o[1] + s[1] + inflate) / 16), z1 = (float) ((o[2] + s[2] + inflate) / 16);
            GeoQuad[] quads = {
                    quad(Direction.WEST, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0),
                    quad(Direction.EAST, 1, 0, 0, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1),
                    quad(Direction.NORTH, 0, 0, -1, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0),
                    quad(Direction.SOUTH, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1),
                    quad(Direction.UP, 0, 1, 0, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0),
                    quad(Direction.DOWN, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1)};
            double[] p = cube.pivot == null ? new double[3] : cube.pivot;
            double[] r = cube.rotation == null ? new double[3] : cube.rotation;
            return new GeoCube(quads, new Vec3(-p[0], p[1], p[2]), new Vec3(Math.toRadians(-r[0]), Math.toRadians(-r[1]), Math.toRadians(r[2])),
                    new Vec3(s[0], s[1], s[2]), inflate, cube.mirror != null && cube.mirror);
        }

        private static GeoQuad quad(Direction direction, float nx, float ny, float nz, float... p) {
            GeoVertex[] vertices = new GeoVertex[4];
            // Texture coordinates are fixed at 0 in this stub, whereas GeckoLib's factory gives
            // each vertex a UV taken from the cube's mapping.
            for (int i = 0; i < 4; i++) vertices[i] = new GeoVertex(new Vector3f(p[i * 3], p[i * 3 + 1], p[i * 3 + 2]), 0, 0);
            return new GeoQuad(vertices, new Vector3f(nx, ny, nz), direction);
        }
    }
}
