// Stand-in for GeckoLib's software.bernie.geckolib.animatable.instance.AnimatableInstanceCache: the newer name of the same holder.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableInstanceCache extends software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache {
    public AnimatableInstanceCache(GeoAnimatable animatable) {
        super(animatable);
    }
}
