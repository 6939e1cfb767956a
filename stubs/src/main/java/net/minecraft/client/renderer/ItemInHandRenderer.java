// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: mixin target, no drawing.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
    /** The first-person hands with their items, each frame: nothing drawn, the batch ends. */
    public void renderHandsWithItems(float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource.BufferSource buffers,
            net.minecraft.client.player.LocalPlayer player, int packedLight) {
        buffers.endBatch();
    }

    // renderArmWithItem and renderPlayerArm: draw calls, nothing drawn.
    protected void m_109371_(net.minecraft.client.player.AbstractClientPlayer player, float partialTick, float pitch, net.minecraft.world.InteractionHand hand,
            float swingProgress, net.minecraft.world.item.ItemStack stack, float equipProgress, com.mojang.blaze3d.vertex.PoseStack poseStack,
            net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
    }

    protected void m_109346_(com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight,
            float equipProgress, float swingProgress, net.minecraft.world.entity.HumanoidArm arm) {
    }
}
