/*
 * Draws the titan arrow projectile as solid colored geometry built in code, without a model or
 * texture sampling. The render method orients the pose along the entity's yaw and pitch, then
 * emits a shaft, rings, tip and four fin sets as quads. tube, cap and fin turn sizes into vertex
 * quads, and all of them end in face, which writes four position-color vertices per call. Shading
 * is faked by darkening alternate or edge faces with shade. The renderer registers itself for the
 * projectile type on the mod event bus.
 */
package net.mcreator.akashiclibrary.client.archer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.akashiclibrary.archer.TitanArrowProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TitanArrowRenderer extends EntityRenderer<TitanArrowProjectile> {
    /**
     * Returned as the entity texture, though the vertex format used below carries position and
     * color only.
     */
    private static final ResourceLocation WHITE = new ResourceLocation("minecraft", "textures/block/white_concrete.png");

    /**
     * Subclassing RenderType gives access to its protected static factory and state constants used
     * to build TYPE; the instance constructor is private, so only TYPE is ever created.
     */
    private static final class ArrowRenderType extends RenderType {
        private ArrowRenderType() {
            super("akashic_titan_arrow", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS,
                    4096, false, false, () -> {}, () -> {});
        }

        /**
         * One shared quad render type with a position-color format and a 4096-byte buffer; its
         * composite state sets shader, transparency, cull, depth and lightmap options via the
         * chained calls.
         */
        private static final RenderType TYPE = m_173215_("akashic_titan_arrow", DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS, 4096, false, false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173091_)
                        .m_110685_(f_110134_)
                        .m_110661_(f_110110_)
                        .m_110663_(f_110113_)
                        .m_110687_(f_110114_)
                        .m_110691_(false));
    }

    public TitanArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TitanArrowProjectile.TYPE.get(), TitanArrowRenderer::new);
    }

    @Override
    public ResourceLocation m_5478_(TitanArrowProjectile entity) {
        return WHITE;
    }

    /**
     * Applies yaw about Y (negated) then pitch about X, so local +Z follows the entity's facing.
     */
    public static Quaternionf rotation(float yaw, float pitch) {
        return new Quaternionf()
                .rotateY((float) Math.toRadians(-yaw))
                .rotateX((float) Math.toRadians(pitch));
    }

    @Override
    public void m_7392_(TitanArrowProjectile entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        // +Z is the flight axis.
        pose.m_85836_();
        pose.m_252781_(rotation(entity.m_146908_(), entity.m_146909_()));
        VertexConsumer out = buffers.m_6299_(ArrowRenderType.TYPE);

        // Parts are listed back to front along Z: the shaft spans 0.08 to 4.70, the tip reaches
        // the point at 6.00.
        tube(pose, out, 0.08F, 4.70F, 0.12F, 0.12F, 0xB77B29, light); // shaft
        cap(pose, out, 0.08F, 0.12F, 0xDFAC50, light);                // back cap
        // Five short collars of radius 0.18 sit just outside the 0.12 shaft, so they stand proud
        // of its surface.
        for (float z : new float[]{0.10F, 0.80F, 1.55F, 3.30F, 4.40F}) // rings
            tube(pose, out, z, z + 0.13F, 0.18F, 0.18F, 0xFFD46C, 0xf000f0);
        tube(pose, out, 4.55F, 4.85F, 0.26F, 0.38F, 0xB67520, light); // tip base
        // Widens from 0.66 at the base to 0.15, forming the flared blade behind the point.
        tube(pose, out, 4.85F, 5.75F, 0.66F, 0.15F, 0xFFE5A0, 0xf000f0); // tip blade
        // End radius 0 collapses each side to a triangle, giving a cone point.
        tube(pose, out, 5.75F, 6.00F, 0.15F, 0.00F, 0xFFF9E9, 0xf000f0); // point
        // Each pass rotates a further 90 degrees about the flight axis, placing identical fin sets
        // on four sides; the inner push and pop keep the rotations from accumulating.
        for (int i = 0; i < 4; i++) {
            pose.m_85836_();
            pose.m_252781_(new Quaternionf().rotateZ((float) (i * Math.PI / 2.0)));
            fin(pose, out, new float[][]{
                    {0.11F,0F,0.20F},{0.68F,0F,0.18F},{0.68F,0F,1.05F},{0.11F,0F,1.65F}}, 0xFFF6DF, 0xf000f0);
            // Trim strip along the outer edge of the rear fin, sharing its edge vertices at
            // x=0.68.
            fin(pose, out, new float[][]{{0.68F,0F,0.18F},{0.76F,0F,0.12F},{0.76F,0F,1.08F},{0.68F,0F,1.05F}}, 0xF5BA49, light);
            fin(pose, out, new float[][]{{0.12F,0F,4.25F},{0.80F,0F,4.30F},{0.40F,0F,5.05F},{0.18F,0F,4.80F}}, 0xFFF0BB, 0xf000f0);
            pose.m_85849_();
        }
        // Matches the first push so the pose returns to the caller's state before super.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    /**
     * Gives a flat outline thickness: the profile is copied to y=-0.018 and y=+0.018, both sheets
     * are drawn, then four side strips join matching edges.
     */
    private static void fin(PoseStack pose, VertexConsumer out, float[][] p, int color, int light) {
        float[][] b = new float[4][3], t = new float[4][3];
        for (int i = 0; i < 4; i++) {
            b[i] = p[i].clone();
            t[i] = p[i].clone();
            b[i][1] = -0.018F;
            t[i][1] = 0.018F;
        }
        face(pose, out, b, color, light);
        face(pose, out, t, color, light);
        for (int i = 0; i < 4; i++) {
            // Wraps from vertex 3 back to 0 so the last side strip closes the outline.
            int next = (i + 1) % 4;
            face(pose, out, new float[][]{b[i], b[next], t[next], t[i]}, shade(color, 0.84F), light);
        }
    }

    /**
     * Fills a disc at depth z with four quads, each running from the center through angles a, a+45
     * and a+90 degrees around the rim.
     */
    private static void cap(PoseStack pose, VertexConsumer out, float z, float r, int c, int l) {
        for (int i = 0; i < 4; i++) {
            double a = i * Math.PI / 2.0, b = a + Math.PI / 4.0, d = a + Math.PI / 2.0;
            face(pose, out, new float[][]{{0,0,z},{r*(float)Math.cos(a),r*(float)Math.sin(a),z},
                    {r*(float)Math.cos(b),r*(float)Math.sin(b),z},{r*(float)Math.cos(d),r*(float)Math.sin(d),z}}, c, l);
        }
    }

    /**
     * Eight sides of 45 degrees each; unequal radii make a frustum, and the side colors alternate
     * to suggest facets.
     */
    private static void tube(PoseStack pose, VertexConsumer out, float z0, float z1, float r0, float r1, int baseColor, int light) {
        for (int side = 0; side < 8; side++) {
            double a0 = Math.PI * side / 4.0, a1 = Math.PI * (side + 1) / 4.0;
            float c0 = (float)Math.cos(a0), s0 = (float)Math.sin(a0), c1 = (float)Math.cos(a1), s1 = (float)Math.sin(a1);
            int color = side % 2 == 0 ? baseColor : shade(baseColor, 0.76F);
            face(pose, out, new float[][]{{r0*c0,r0*s0,z0},{r0*c1,r0*s1,z0},{r1*c1,r1*s1,z1},{r1*c0,r1*s0,z1}}, color, light);
        }
    }

    /**
     * Scales each RGB channel and drops alpha: 0xB77B29 at 0.76 gives 0x8B5D1F.
     */
    private static int shade(int color, float factor) {
        return ((int)(((color >> 16) & 255) * factor) << 16)
                | ((int)(((color >> 8) & 255) * factor) << 8)
                | (int)((color & 255) * factor);
    }


    /**
     * Emits the four points in the given order as one quad, using the current pose matrix and full
     * alpha.
     */
    private static void face(PoseStack pose, VertexConsumer out, float[][] v, int color, int light) {
        for (float[] p : v)
            out.m_252986_(pose.m_85850_().m_252922_(), p[0], p[1], p[2])
                    .m_6122_((color >> 16) & 255, (color >> 8) & 255, color & 255, 255)
                    .m_5752_();
    }
}
