// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache: a plain holder of the controllers.
package software.bernie.geckolib.core.animatable.instance;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private Map<String, Object> controllers;
    private final Map<String, String> triggered = new LinkedHashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** Controllers by name, registered on first use through both registrar generations. */
    public Map<String, Object> getControllers() {
        if (controllers == null) {
            controllers = new LinkedHashMap<>();
            software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar core =
                    new software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar();
            software.bernie.geckolib.animation.AnimatableManager.ControllerRegistrar neo =
                    new software.bernie.geckolib.animation.AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(core);
            animatable.registerControllers(neo);
            core.controllers().forEach(c -> controllers.put(c.getName(), c));
            neo.controllers().forEach(c -> controllers.put(c.getName(), c));
        }
        return controllers;
    }

    public void triggerAnim(String controllerName, String animName) {
        // Only the last animation name per controller is recorded, and an earlier one is
        // overwritten; nothing starts, whereas GeckoLib plays the controller's triggerable
        // animation.
        triggered.put(controllerName, animName);
    }

    public Map<String, String> getTriggered() {
        return triggered;
    }
}
