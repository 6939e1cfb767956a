// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.client.render.entity.NucleeperRenderer: called members only; draws nothing.
package com.github.alexmodguy.alexscaves.client.render.entity;

import com.github.alexmodguy.alexscaves.client.model.NucleeperModel;
import com.github.alexmodguy.alexscaves.server.entity.living.NucleeperEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class NucleeperRenderer {
    private final NucleeperModel model = new NucleeperModel();

    /**
     * The context is ignored here, where Alex's Caves' renderer passes it to its MobRenderer
     * superclass.
     */
    public NucleeperRenderer(EntityRendererProvider.Context context) {
    }

    public NucleeperModel getModel() {
        return model;
    }

    public void render(NucleeperEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
    }
}
