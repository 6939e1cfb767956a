// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimatableManager (GeckoLib 4 (1.20.1)): called members only.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimatableManager<T> {
    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }

        public List<AnimationController<?>> controllers() {
            return controllers;
        }
    }
}
