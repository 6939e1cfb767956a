// Stand-in for GeckoLib's software.bernie.geckolib.util.JsonUtil: called members only.
package software.bernie.geckolib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtil {
    public static final Gson GEO_GSON = new GsonBuilder().setLenient().create();

    private JsonUtil() {
    }
}
