// Stand-in for Epic Fight's yesman.epicfight.api.animation.types.AttackAnimation: called members only.
package yesman.epicfight.api.animation.types;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AttackAnimation extends StaticAnimation {
    public AttackAnimation(ResourceLocation registryName) {
        super(registryName);
    }

    /** How many entities one phase of the attack may hit. */
    protected int getMaxStrikes(LivingEntityPatch<?> entitypatch, Phase phase) {
        return phase.maxStrikes;
    }

    public static class Phase {
        protected int maxStrikes = 1;
    }
}
