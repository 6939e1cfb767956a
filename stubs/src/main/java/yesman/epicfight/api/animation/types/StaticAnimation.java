// Stand-in for Epic Fight's yesman.epicfight.api.animation.types.StaticAnimation: called members only.
package yesman.epicfight.api.animation.types;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.AnimationManager;

public class StaticAnimation extends DynamicAnimation {
    private final ResourceLocation registryName;

    public StaticAnimation(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getRealAnimation() {
        return AnimationManager.AnimationAccessor.of(registryName, this);
    }
}
