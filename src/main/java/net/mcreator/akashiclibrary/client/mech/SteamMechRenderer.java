/*
 * Draws the steam mech through GeckoLib with SteamMechModel and a held-item layer whose deferred
 * draws are flushed after the main render. On a FutureTransport entity, while
 * FutureSubmarineGlassPass is collecting, quads that the pass classifies as glass go to that pass
 * instead of the vertex buffer. Per-bone hooks set a fixed light on some bones and apply
 * visibility again from entity state just before drawing. The mech is hidden or always drawn when
 * it is the local form, depending on camera mode.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.mech.ElectricMechCannon;
import net.mcreator.akashiclibrary.mech.ElectricMechWeaponBay;
import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class SteamMechRenderer extends GeoEntityRenderer<SteamMechEntity> {
    private final SteamMechHeldItemLayer held;

    @Override
    public void createVerticesOfQuad(
            GeoQuad quad,
            Matrix4f pose,
            Vector3f normal,
            VertexConsumer vertices,
            int light,
            int overlay,
            float r,
            float g,
            float b,
            float alpha
    ) {
        // All three checks must hold; then the quad is queued with its render type and the return
        // skips normal vertex output.
        if (FutureTransport.active(animatable)
                && FutureSubmarineGlassPass.collecting()
                && FutureSubmarineGlassPass.glass(quad)) {
            FutureSubmarineGlassPass.add(
                    m_5478_(animatable),
                    quad,
                    pose,
                    normal,
                    light,
                    overlay,
                    r,
                    g,
                    b,
                    alpha
            );
            return;
        }
        super.createVerticesOfQuad(quad, pose, normal, vertices, light, overlay, r, g, b, alpha);
    }

    public SteamMechRenderer(EntityRendererProvider.Context context) {
        super(context, new SteamMechModel());
        // The layer is kept in a field because each render clears and flushes its deferred draws.
        f_114477_ = 0.45F; held = new SteamMechHeldItemLayer(this); addRenderLayer(held);
    }
    @Override
    public void renderCubesOfBone(PoseStack pose, GeoBone bone, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float alpha) {
        // These two bones always use the fixed light value instead of the world light.
        if (bone.getName().equals("nuclear_lights") || bone.getName().equals("nuclear_visor")) light = 15728880;
        super.renderCubesOfBone(pose, bone, vertices, light, overlay, r, g, b, alpha);
    }
    @Override
    public void renderRecursively(PoseStack pose, SteamMechEntity entity, GeoBone bone, RenderType type, MultiBufferSource buffers, VertexConsumer vertices, boolean reRender, float partial, int light, int overlay, float red, float green, float blue, float alpha) {
        String name = bone.getName();
        // The reactor uses the fixed light only during overdrive.
        if (name.equals("future_reactor") && entity.overdrive()) light = 15728880;
        // Visibility is set again at draw time from entity state; the left hand stays shown in
        // work mode for the nuclear tier.
        if (name.equals("left_drill") || name.equals("left_drill_mount")) bone.setHidden(!entity.workMode());
        if (name.equals("left_hand")) bone.setHidden(!entity.nuclearTier() && entity.workMode());
        if (name.equals("left_barrel")) bone.setHidden(true);
        if (name.equals("chest_cannon")) bone.setHidden(!ElectricMechCannon.visible(entity.bayPhase(partial)));
        if (entity.electricTier() && (name.equals("chest_door_left") || name.equals("chest_door_right"))) bone.setHidden(ElectricMechWeaponBay.doorStored(entity.bayPhase(partial)));
        super.renderRecursively(pose, entity, bone, type, buffers, vertices, reRender, partial, light, overlay, red, green, blue, alpha);
    }
    @Override protected void applyRotations(SteamMechEntity entity, PoseStack pose, float age, float yaw, float partial) {
        super.applyRotations(entity, pose, age, yaw, partial);
        // Tunnel mode pitches the whole model by the owner's m_5686_ angle around a pivot 0.5 up,
        // or 1.375 up for the future tier, by translating, rotating and translating back.
        if (entity.tunnelMode() && entity.m_269323_() != null) {
            double pivot = entity.futureTier() ? 1.375 : 0.5;
            pose.m_85837_(0.0, pivot, 0.0);
            pose.m_252781_(Axis.f_252529_.m_252977_(-entity.m_269323_().m_5686_(partial)));
            pose.m_85837_(0.0, -pivot, 0.0);
        }
    }
    @Override public void m_7392_(SteamMechEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        Minecraft mc = Minecraft.m_91087_();
        // Skipped when this mech is the camera entity's form, the camera check m_90612_ holds, and
        // it is not a future transport.
        if (mc.m_91288_() != null && SteamMechRuntime.form(mc.m_91288_()) == entity && mc.f_91066_.m_92176_().m_90612_() && !FutureTransport.active(entity)) return;
        // Cleared before drawing and again in finally, so a throw cannot carry one frame's queued
        // items into the next.
        held.clearDeferred();
        try {
            super.m_7392_(entity, yaw, partial, pose, buffers, light);
            held.drawDeferred(buffers);
        } finally {
            held.clearDeferred();
        }
    }

    @Override
    public boolean m_5523_(
            SteamMechEntity entity,
            Frustum frustum,
            double x,
            double y,
            double z
    ) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The camera form is always drawn; the local player's form is drawn only when m_90612_ is
        // false; anything else uses normal frustum culling.
        if (FutureTransport.cameraForm(minecraft.m_91288_()) == entity) return true;
        if (minecraft.f_91074_ != null && SteamMechRuntime.form(minecraft.f_91074_) == entity)
            return !minecraft.f_91066_.m_92176_().m_90612_();
        return super.m_5523_(entity, frustum, x, y, z);
    }
}
