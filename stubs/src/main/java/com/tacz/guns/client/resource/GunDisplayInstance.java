// Stand-in for TACZ's com.tacz.guns.client.resource.GunDisplayInstance: called members only.
package com.tacz.guns.client.resource;

import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import com.tacz.guns.client.model.BedrockGunModel;
import net.minecraft.resources.ResourceLocation;

public class GunDisplayInstance {
    private final BedrockGunModel gunModel;
    private final ResourceLocation modelTexture;
    private final LuaAnimationStateMachine<GunAnimationStateContext> animationStateMachine;

    public GunDisplayInstance(BedrockGunModel gunModel, ResourceLocation modelTexture,
            LuaAnimationStateMachine<GunAnimationStateContext> animationStateMachine) {
        this.gunModel = gunModel;
        this.modelTexture = modelTexture;
        this.animationStateMachine = animationStateMachine;
    }

    public BedrockGunModel getGunModel() {
        return gunModel;
    }

    public ResourceLocation getModelTexture() {
        return modelTexture;
    }

    public LuaAnimationStateMachine<GunAnimationStateContext> getAnimationStateMachine() {
        return animationStateMachine;
    }
}
