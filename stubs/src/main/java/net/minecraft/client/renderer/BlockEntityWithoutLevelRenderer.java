// Stand-in for Minecraft's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer: no drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {
    }

    /**
     * Draws nothing here; Minecraft draws the item's special model.
     */
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
    }

    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
        renderByItem(stack, context, pose, buffers, light, overlay);
    }
}
