// Stand-in for GeckoLib's software.bernie.geckolib.loading.json.raw.Model: the raw .geo.json shape Gson fills.
package software.bernie.geckolib.loading.json.raw;

import com.google.gson.annotations.SerializedName;

public class Model {
    @SerializedName("format_version")
    public String formatVersion;
    @SerializedName("minecraft:geometry")
    public Geometry[] geometry;

    public static class Geometry {
        public Bone[] bones;
    }

    /**
     * GeckoLib's raw bone also has fields such as inflate, mirror and locators; this one keeps
     * five.
     */
    public static class Bone {
        public String name;
        public String parent;
        public double[] pivot;
        public double[] rotation;
        public Cube[] cubes;
    }

    public static class Cube {
        public double[] origin;
        public double[] size;
        public double[] pivot;
        public double[] rotation;
        public Double inflate;
        public Boolean mirror;
    }
}
