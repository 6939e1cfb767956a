// Stand-in for Epic Fight's yesman.epicfight.api.animation.types.DynamicAnimation: called members only.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;

public abstract class DynamicAnimation {
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getRealAnimation() {
        return null;
    }
}
