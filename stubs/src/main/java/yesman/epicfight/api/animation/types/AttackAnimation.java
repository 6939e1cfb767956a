// Stand-in for Epic Fight's yesman.epicfight.api.animation.types.AttackAnimation: called members only.
package yesman.epicfight.api.animation.types;

import net.minecraft.resources.ResourceLocation;

public class AttackAnimation extends StaticAnimation {
    public AttackAnimation(ResourceLocation registryName) {
        super(registryName);
    }
}
