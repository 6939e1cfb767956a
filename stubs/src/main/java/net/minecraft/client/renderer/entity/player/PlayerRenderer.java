// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer: no drawing.
package net.minecraft.client.renderer.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(emptyRoot(), slim), 0.5F);
    }

    /**
     * Its parts have no cubes; Minecraft bakes the player model layer from the context.
     */
    private static ModelPart emptyRoot() {
        Map<String, ModelPart> parts = new HashMap<>();
        for (String name : new String[]{"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"})
            parts.put(name, new ModelPart(List.of(), Map.of()));
        return new ModelPart(List.of(), parts);
    }

    // The player's model and layers: nothing drawn.
    @Override
    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
    }

    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        render(player, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer entity) {
        return entity.getSkinTextureLocation();
    }

    /**
     * Empty, while Minecraft draws the first-person right arm and sleeve.
     */
    public void renderRightHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
    }

    public void m_117770_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderRightHand(pose, buffers, light, player);
    }

    /**
     * Empty, while Minecraft draws the first-person left arm and sleeve.
     */
    public void renderLeftHand(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
    }

    public void m_117813_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderLeftHand(pose, buffers, light, player);
    }
}
