// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.RawAnimation (GeckoLib 4 (1.20.1)): a plain list of stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public record Stage(String animationName, String loopType) {
    }

    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        // Loop types are plain strings here, whereas GeckoLib's Stage holds a LoopType object.
        stages.add(new Stage(animationName, "PLAY_ONCE"));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, "LOOP"));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public String toString() {
        return "RawAnimation" + stages;
    }
}
