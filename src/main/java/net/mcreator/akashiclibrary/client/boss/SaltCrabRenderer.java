/*
 * Draws the salt crab as a hierarchy of bones carrying textured quads, then hands its attack
 * visuals to SaltCrabEffects. The constructor builds and registers a 16x16 grayscale texture. Each
 * frame, the render method picks an attack frame or falls back to idle poses, places every bone by
 * replaying its parent chain, and emits its faces with recolouring for the exposed and hurt
 * states. While the approach hides the body, only the effects are drawn, and the shadow shrinks as
 * the crab sinks.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabApproach;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabCombat;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPursuit;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class SaltCrabRenderer extends EntityRenderer<SaltCrabEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/salt_crab_pixels");
    private final SaltCrabEffects effects = new SaltCrabEffects();

    public SaltCrabRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Starting shadow radius; the render method overwrites it every frame.
        this.f_114477_ = 1.7F;
        NativeImage image = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) {
            int color = SaltCrabMesh.texel(x, y);
            // << binds tighter than |, so this builds the same opaque gray pixel as a fully
            // bracketed form would.
            image.m_84988_(x, y, 0xFF000000 | color << 16 | color << 8 | color);
        }
        DynamicTexture texture = new DynamicTexture(image);
        texture.m_117960_(false, false);
        Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
    }

    @Override public ResourceLocation m_5478_(SaltCrabEntity entity) { return TEXTURE; }

    @Override public boolean m_5523_(SaltCrabEntity entity, Frustum frustum, double x, double y, double z) {
        // The conditional takes the first case that matches: 36 blocks while pressuring, 20 during
        // an approach, 2 when idle, and 12 during a move.
        return entity.m_6000_(x, y, z) && frustum.m_113029_(entity.m_20191_().m_82400_(entity.pressuring() ? 36.0 : entity.approach() != null ? 20.0 : entity.move() == null ? 2.0 : 12.0));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_7392_(SaltCrabEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        double sink = entity.m_6084_() ? SaltCrabApproach.sink(entity.approach(), entity.approachAge(partialTick)) : 0.0;
        // The shadow shrinks linearly with sink: a sink of 0.25 gives 1.7 × 0.75 = 1.275.
        this.f_114477_ = (float) (1.7 * (1.0 - sink));
        // While hidden, the body and its pushes are skipped entirely, but effects and the base
        // renderer still run.
        if (entity.m_6084_() && SaltCrabApproach.hidden(entity.approach(), entity.approachAge(partialTick))) {
            this.effects.render(entity, partialTick, pose, buffers);
            super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
            return;
        }
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_)));
        // Dying tilts the body about Z by one degree per death tick, up to 18.
        if (entity.f_20919_ > 0) pose.m_252781_(Axis.f_252403_.m_252977_(Math.min(18, entity.f_20919_)));
        double runtime = entity.f_19797_ + partialTick;
        double phase = entity.f_267362_.m_267590_(partialTick);
        double walkSpeed = entity.f_267362_.m_267711_(partialTick);
        // Legs get the walk speed only when the move allows pursuit; otherwise 0 keeps them still.
        SaltCrabCombat.Frame attackFrame = entity.move() != null && entity.m_6084_()
                ? SaltCrabCombat.runtimeFrame(entity.move(), entity.moveAge(partialTick), runtime, phase, SaltCrabPursuit.canPursue(entity.move(), entity.moveAge(partialTick), entity.exposed()) ? walkSpeed : 0.0)
                : null;
        // Later assignments override earlier ones, so pressure wins over approach and approach
        // wins over a move.
        if (entity.approach() != null && entity.m_6084_()) attackFrame = SaltCrabApproach.frame(entity.approach(), entity.approachAge(partialTick));
        if (entity.pressuring() && entity.m_6084_()) attackFrame = SaltCrabPressure.frame(entity.pressureAge(partialTick));
        VertexConsumer builder = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // Each bone gets its own push and pop, and joint replays the whole chain from the root, so
        // the order of bones does not matter.
        for (int index = 0; index < SaltCrabMesh.bones().size(); index++) {
            pose.m_85836_();
            joint(pose, index, runtime, phase, walkSpeed, attackFrame);
            for (SaltCrabMesh.Face face : SaltCrabMesh.faces(index)) {
                int color = face.color();
                if (entity.exposed() && (SaltCrabMesh.bones().get(face.bone()).name().equals("face")
                        || (face.bone() == 0 && color == 0x658B8A))) color = 0x85E8C8;
                if (entity.f_20916_ > 0) color = (color & 0xFF0000) | ((((color >> 8) & 255) / 2) << 8) | ((color & 255) / 2);
                // UVs run from 0 to the face's u and v sizes in corner order a, b, c, d.
                vertex(builder, pose, face.a(), 0.0, 0.0, face.normal(), color, light);
                vertex(builder, pose, face.b(), face.uSize(), 0.0, face.normal(), color, light);
                vertex(builder, pose, face.c(), face.uSize(), face.vSize(), face.normal(), color, light);
                vertex(builder, pose, face.d(), 0.0, face.vSize(), face.normal(), color, light);
            }
            pose.m_85849_();
        }
        // Pops the body-yaw push before the effects, so they start from the plain entity pose.
        pose.m_85849_();
        this.effects.render(entity, partialTick, pose, buffers);
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    /**
     * Recurses to the root first, so each parent's transform is applied before the child's. A bone
     * is placed at its pivot plus offset and then turned by yaw, pitch and roll, in that order. A
     * null frame uses the idle pose; otherwise the frame must have a pose for every bone index.
     */
    private static void joint(PoseStack pose, int index, double time, double phase, double speed, SaltCrabCombat.Frame frame) {
        SaltCrabMesh.Bone bone = SaltCrabMesh.bones().get(index);
        if (bone.parent() >= 0) joint(pose, bone.parent(), time, phase, speed, frame);
        SaltCrabMesh.Point pivot = bone.pivot();
        SaltCrabMesh.Pose motion = frame == null ? SaltCrabMesh.pose(index, time, phase, speed) : frame.poses()[index];
        pose.m_85837_(pivot.x() + motion.x(), pivot.y() + motion.y(), pivot.z() + motion.z());
        pose.m_252781_(Axis.f_252436_.m_252977_((float) motion.yaw()));
        pose.m_252781_(Axis.f_252529_.m_252977_((float) motion.pitch()));
        pose.m_252781_(Axis.f_252403_.m_252977_((float) motion.roll()));
    }

    /**
     * Emits an opaque vertex with no overlay; the face normal goes through the pose's normal
     * matrix so lighting follows the bone's rotation.
     */
    private static void vertex(VertexConsumer builder, PoseStack pose, SaltCrabMesh.Point point, double u, double v, SaltCrabMesh.Point normal, int color, int light) {
        builder.m_252986_(pose.m_85850_().m_252922_(), (float) point.x(), (float) point.y(), (float) point.z())
                .m_6122_((color >> 16) & 255, (color >> 8) & 255, color & 255, 255)
                .m_7421_((float) u, (float) v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), (float) normal.x(), (float) normal.y(), (float) normal.z())
                .m_5752_();
    }
}
