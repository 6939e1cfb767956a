// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.GeoAnimatable: the animatable contract, both GeckoLib generations.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public interface GeoAnimatable {
    default void registerControllers(software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar controllers) {
    }

    default void registerControllers(software.bernie.geckolib.animation.AnimatableManager.ControllerRegistrar controllers) {
    }

    AnimatableInstanceCache getAnimatableInstanceCache();

    default double getTick(Object object) {
        // Fixed at 0 in this stub, whereas GeckoLib declares getTick abstract here.
        return 0;
    }
}
