// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: no drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    public float f_114477_;
    // Mojang name of the shadow radius; written by NeoForge-form renderers, read by nothing here.
    protected float shadowRadius;
    public float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.getEntityRenderDispatcher();
    }

    /**
     * Always true: frustum and distance are ignored, where Minecraft culls.
     */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return m_5523_(entity, frustum, camX, camY, camZ);
    }

    /**
     * Empty: no name tag, unlike Minecraft.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
    }

    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("minecraft", "textures/misc/unknown.png");
    }

    public ResourceLocation getTextureLocation(T entity) {
        return m_5478_(entity);
    }

    /**
     * Always false, where Minecraft checks the entity's custom name.
     */
    protected boolean shouldShowName(T entity) {
        return false;
    }

    public EntityRenderDispatcher getDispatcher() {
        return f_114476_;
    }
}
