// Stand-in for Epic Fight's yesman.epicfight.api.animation.AnimationManager: called members only.
package yesman.epicfight.api.animation;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.types.DynamicAnimation;

public class AnimationManager {
    public interface AnimationAccessor<A extends DynamicAnimation> extends Supplier<A> {
        ResourceLocation registryName();

        static <A extends DynamicAnimation> AnimationAccessor<A> of(ResourceLocation name, A animation) {
            return new AnimationAccessor<>() {
                @Override
                public ResourceLocation registryName() {
                    return name;
                }

                @Override
                public A get() {
                    return animation;
                }
            };
        }
    }
}
