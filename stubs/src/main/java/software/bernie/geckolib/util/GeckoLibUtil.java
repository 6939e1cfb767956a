// Stand-in for GeckoLib's software.bernie.geckolib.util.GeckoLibUtil: called members only.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public final class GeckoLibUtil {
    /**
     * Always a plain cache here; GeckoLib's chooses a singleton or per-instance cache by the
     * animatable's kind.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }

    private GeckoLibUtil() {
    }
}
