// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch: called members only.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    private EntityState state = EntityState.DEFAULT;
    private AnimationManager.AnimationAccessor<? extends StaticAnimation> playing;

    public EntityState getEntityState() {
        return state;
    }

    public void setEntityState(EntityState state) {
        this.state = state;
    }

    public AttackResult tryHurt(DamageSource source, float amount) {
        AttackResult.ResultType result = state.attackResult(source);
        return new AttackResult(result, result == AttackResult.ResultType.SUCCESS ? amount : 0.0F);
    }

    /**
     * Both playSound overloads and knockBackEntity do nothing here, where Epic Fight plays the
     * sound or pushes the entity.
     */
    public void playSound(SoundEvent sound, float pitchModifierMin, float pitchModifierMax) {
    }

    public void playSound(SoundEvent sound, float volume, float pitchModifierMin, float pitchModifierMax) {
    }

    public void knockBackEntity(Vec3 sourceLocation, float power) {
    }

    /**
     * Only records the accessor; Epic Fight starts the animation and syncs it to clients.
     */
    public void playAnimationSynchronized(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation,
            float transitionTime) {
        this.playing = animation;
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getPlayingAnimation() {
        return playing;
    }
}
