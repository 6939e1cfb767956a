// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: no drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final ItemModelShaper itemModelShaper;

    public ItemRenderer(ModelManager modelManager) {
        this.itemModelShaper = new ItemModelShaper(modelManager);
    }

    public ItemModelShaper getItemModelShaper() {
        return itemModelShaper;
    }

    /**
     * Level, entity and seed are ignored, so no item overrides apply; every stack gets the missing
     * model.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return itemModelShaper.getItemModel(stack);
    }

    /**
     * Empty: nothing drawn, unlike Minecraft.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
        renderStatic(stack, context, light, overlay, pose, buffers, level, seed);
    }

    /**
     * Empty: nothing drawn, unlike Minecraft.
     */
    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack pose, MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
    }

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack pose, MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        renderStatic(entity, stack, context, leftHand, pose, buffers, level, light, overlay, seed);
    }
}
