/*
 * Renders the geyser salamander from GeyserMesh faces. A 16x16 grayscale texture is generated once
 * in the constructor and registered under a dynamic resource location. Each frame applies the body
 * yaw and root pose. For every mesh part it pushes a pose, animates the part around its pivot and
 * emits four vertices per face. GeyserBossEffects then draws the attack or tether effects. While
 * the tether is active, the body animates as STEAM, with its age derived from the tether's own
 * age.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.boss.geyser.GeyserAnimation;
import net.mcreator.akashiclibrary.boss.geyser.GeyserMesh;
import net.mcreator.akashiclibrary.boss.geyser.GeyserPattern;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserTetherVisual;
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

public final class GeyserSalamanderRenderer extends EntityRenderer<GeyserSalamanderEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/geyser_pixels");
    /**
     * One effects instance per renderer, so its steam clip cache is shared by every salamander
     * this renderer draws.
     */
    private final GeyserBossEffects effects = new GeyserBossEffects();

    public GeyserSalamanderRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 1.5F;
        var pixels = new NativeImage(16, 16, false);
        for (var y = 0; y < 16; y++) for (var x = 0; x < 16; x++) {
            var gray = GeyserMesh.texel(x, y);
            // The gray value fills red, green and blue at full alpha; for example, gray 0x80
            // becomes 0xFF808080.
            pixels.m_84988_(x, y, 0xFF000000 | gray << 16 | gray << 8 | gray);
        }
        var texture = new DynamicTexture(pixels);
        texture.m_117960_(false, false);
        Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
    }

    @Override public ResourceLocation m_5478_(GeyserSalamanderEntity entity) { return TEXTURE; }
    @Override public boolean m_5523_(GeyserSalamanderEntity entity, Frustum frustum, double x, double y, double z) {
        // The culling box grows by 2 only when the boss is idle and untethered; otherwise it grows
        // by 30, so long effects are not culled while the body itself is off screen.
        return entity.m_6000_(x, y, z) && frustum.m_113029_(entity.m_20191_().m_82400_(entity.move() == GeyserPattern.Move.IDLE && !entity.tetherActive() ? 2D : 30D));
    }

    @Override
    public void m_7392_(GeyserSalamanderEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // When idle, the yaw is interpolated by partial between two body-yaw fields; during a move
        // it locks to attackYaw, so the body faces the same way as GeyserBossEffects' frame.
        var bodyYaw = entity.move() == GeyserPattern.Move.IDLE ? Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_) : entity.attackYaw();
        pose.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));
        var age = entity.moveAge() + partial;
        var clock = entity.f_19797_ + partial;
        var visualMove = entity.tetherActive() ? GeyserPattern.Move.STEAM : entity.move();
        // The tether replaces the move age with poseAge of the tether's age, so the STEAM pose is
        // timed by the tether.
        if (entity.tetherActive()) age = GeyserTetherVisual.poseAge(entity.tetherVisual().m_128451_("Age") + partial);
        apply(pose, GeyserAnimation.root(visualMove, age, clock));
        var out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        for (var part : GeyserMesh.Part.values()) {
            // Each part gets its own push and pop, so one part's pivot and rotation never carry
            // over to the next part.
            pose.m_85836_();
            animate(entity, part, age, clock, pose);
            for (var face : GeyserMesh.faces(part)) {
                var color = face.color();
                // Red tint while hurt: halve green and blue
                if (entity.f_20916_ > 0) {
                    // Example: 0x80C0A0 becomes 0x806050 (green 192 to 96, blue 160 to 80), while
                    // red stays the same.
                    color = (color >> 16 & 255) << 16 | ((color >> 8 & 255) / 2) << 8 | ((color & 255) / 2);
                }
                // Glowing faces use the fixed packed light 0xF000F0 instead of the light passed
                // in.
                var lit = face.glow() ? 0xF000F0 : light;
                var normal = face.normal();
                vertex(out, pose, face, face.a(), color, lit, normal);
                vertex(out, pose, face, face.b(), color, lit, normal);
                vertex(out, pose, face, face.c(), color, lit, normal);
                vertex(out, pose, face, face.d(), color, lit, normal);
            }
            pose.m_85849_();
        }
        pose.m_85849_();
        // Effects start from the pose after the body transform is popped, so the body yaw and root
        // pose do not apply to them; GeyserBossEffects rotates by attackYaw itself.
        effects.render(entity, partial, pose, buffers);
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    /**
     * Emits one quad corner using the current pose and normal matrices, with alpha fixed at 255
     * and UVs computed per face and point by GeyserMesh.
     */
    private static void vertex(VertexConsumer out, PoseStack pose, GeyserMesh.Face face, GeyserMesh.Point p, int color, int light, GeyserMesh.Point normal) {
        out.m_252986_(pose.m_85850_().m_252922_(), p.x(), p.y(), p.z()).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, 255)
                .m_7421_(GeyserMesh.textureU(face, p), GeyserMesh.textureV(face, p)).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), normal.x(), normal.y(), normal.z()).m_5752_();
    }

    private static void animate(GeyserSalamanderEntity entity, GeyserMesh.Part part, float age, float clock, PoseStack pose) {
        var pivot = GeyserMesh.pivot(part);
        // Translating to the pivot, rotating, then translating back turns the part around its
        // pivot instead of around the model origin.
        pose.m_252880_(pivot.x(), pivot.y(), pivot.z());
        apply(pose, GeyserAnimation.part(entity.tetherActive() ? GeyserPattern.Move.STEAM : entity.move(), age, clock, (float) entity.m_20184_().m_165924_(), part, entity.pressure()));
        // The extra Z-axis angle is capped at 12, so a value of 30 still gives 12.
        if (entity.f_20919_ > 0) pose.m_252781_(Axis.f_252403_.m_252977_(Math.min(12, entity.f_20919_)));
        pose.m_252880_(-pivot.x(), -pivot.y(), -pivot.z());
    }

    private static void apply(PoseStack pose, GeyserAnimation.Pose value) {
        // The order is translation first, then yaw, pitch and roll; changing the order changes the
        // resulting pose.
        pose.m_252880_(value.x(), value.y(), value.z());
        pose.m_252781_(Axis.f_252436_.m_252977_(value.yaw()));
        pose.m_252781_(Axis.f_252529_.m_252977_(value.pitch()));
        pose.m_252781_(Axis.f_252403_.m_252977_(value.roll()));
    }
}
