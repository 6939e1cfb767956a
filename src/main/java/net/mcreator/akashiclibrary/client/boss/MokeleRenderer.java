/*
 * Renders the Mokele boss by computing every posed vertex of MokeleMesh on the CPU each frame. The
 * pose stack is not transformed per part. A 16x16 grayscale texture is generated and registered in
 * the constructor. MokeleCombat derives the scene, animation age and visual frame from the current
 * move, and MokeleChoreography moves each corner. Afterward, effects draws either the tether, as a
 * pressure mark and pull line, or the move's effects, through one color sink.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.akashiclibrary.boss.mokele.MokeleChoreography;
import net.mcreator.akashiclibrary.boss.mokele.MokeleCombat;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEffects;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEffectGeometry;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class MokeleRenderer extends EntityRenderer<MokeleEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/mokele_pixels");

    public MokeleRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 1.65F;
        var pixels = new NativeImage(16, 16, false);
        for (var y = 0; y < 16; y++) for (var x = 0; x < 16; x++) {
            var n = MokeleMesh.texel(x, y);
            pixels.m_84988_(x, y, 0xFF000000 | n << 16 | n << 8 | n);
        }
        var texture = new DynamicTexture(pixels);
        texture.m_117960_(false, false);
        Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
    }

    @Override public ResourceLocation m_5478_(MokeleEntity e) { return TEXTURE; }
    @Override public boolean m_5523_(MokeleEntity e, Frustum f, double x, double y, double z) {
        // The culling box grows by 30 while tethered and by 6 otherwise.
        return e.m_6000_(x, y, z) && f.m_113029_(e.m_20191_().m_82400_(e.tetherActive() ? 30D : 6D));
    }

    @Override
    public void m_7392_(MokeleEntity e, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
        var move = e.move();
        double clock = e.f_19797_ + partial;
        var scene = MokeleCombat.scene(move, e.m_20069_());
        var age = MokeleCombat.animationAge(move, e.moveAge() + partial, clock);
        // The frame receives the negated body yaw interpolated by partial, plus the running flag
        // and the result of m_20069_.
        var frame = MokeleCombat.visualFrame(move, e.moveAge() + partial, clock, -Mth.m_14189_(partial, e.f_20884_, e.f_20883_), e.running(), e.m_20069_());
        var out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        for (var face : MokeleMesh.faces()) {
            var points = face.points();
            var posed = new MokeleMesh.Point[4];
            // Corners are posed one by one with the same scene, age and frame, so a quad can bend
            // along with the part it belongs to.
            for (var i = 0; i < 4; i++) posed[i] = MokeleChoreography.vertex(points.get(i), face.part(), scene, age, MokeleCombat.still(move, e.running(), e.m_20069_()), frame);
            // Face normal from the posed quad's first three corners
            var normal = posed[1].sub(posed[0]).cross(posed[2].sub(posed[0])).unit();
            var rgb = face.color();
            // The red channel is kept by masking; green and blue are halved, so 0x80C0A0 becomes
            // 0x806050.
            if (e.f_20916_ > 0) rgb = (rgb & 0xff0000) | (((rgb >> 8) & 255) / 2) << 8 | ((rgb & 255) / 2);
            for (var i = 0; i < 4; i++) {
                var q = posed[i];
                // UVs come from the unposed point, so the texture stays fixed to the face however
                // the corner moves.
                var uv = points.get(i);
                out.m_252986_(stack.m_85850_().m_252922_(), (float) q.x(), (float) q.y(), (float) q.z())
                        .m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 255)
                        .m_7421_((float) MokeleMesh.u(face, uv), (float) MokeleMesh.v(face, uv))
                        .m_86008_(OverlayTexture.f_118083_).m_85969_(face.glow() ? 0xF000F0 : light)
                        .m_252939_(stack.m_85850_().m_252943_(), (float) normal.x(), (float) normal.y(), (float) normal.z())
                        .m_5752_();
            }
        }
        if (e.m_6084_()) effects(e, partial, stack, buffers, frame);
        super.m_7392_(e, yaw, partial, stack, buffers, light);
    }

    private static final class EffectType extends RenderType {
        private EffectType() { super("akashic_mokele_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {}); }
        private static final RenderType TYPE = m_173215_("akashic_mokele_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096,
                false, true, CompositeState.m_110628_().m_173292_(f_173091_).m_110685_(f_110136_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false));
    }

    /**
     * Vertices use the stack's current matrix with no yaw rotation, so every offset is world-axis
     * relative to the rendered position. The sink truncates alpha, so 0.5 gives 127.
     */
    private void effects(MokeleEntity e, float partial, PoseStack stack, MultiBufferSource buffers, MokeleChoreography.Frame frame) {
        var out = buffers.m_6299_(EffectType.TYPE);
        var matrix = stack.m_85850_().m_252922_();
        var origin = e.m_20318_(partial);
        SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, a) -> out.m_252986_(matrix, (float) x, (float) y, (float) z).m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, (int) (a * 255.0F)).m_5752_();
        if (e.tetherActive()) {
            var tag = e.tetherVisual();
            // The tether mark is stored as absolute X, Y and Z in the tag and becomes an offset
            // from the rendered position.
            var mark = new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")).m_82546_(origin);
            // The wrapping sinks ignore the requested color and force 0xE4A46C for the mark and
            // 0xC66B58 for the pull line.
            SaltCrabPressure.draw((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0xE4A46C, a), tag.m_128451_("Age") + partial,
                    new SaltCrabMesh.Point(mark.f_82479_, mark.f_82480_, mark.f_82481_), false);
            var victim = e.m_9236_().m_6815_(tag.m_128451_("PullId"));
            // The mark is drawn in every case; the pull line is drawn only when PullId resolves to
            // an entity.
            if (victim != null) {
                var anchor = victim.m_20318_(partial).m_82520_(0D, 0.8D, 0D).m_82546_(origin);
                SaltCrabPressure.tether((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0xC66B58, a), tag.m_128451_("Age") + partial,
                        new SaltCrabMesh.Point(0, 1.6D, 0), new SaltCrabMesh.Point(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_));
            }
            // Returning here keeps move effects from drawing on a tethered frame.
            return;
        }
        var move = e.move();
        var tag = e.visual();
        var mark = MokeleEntity.read(tag, "Mark").m_82546_(origin);
        MokeleCombat.animationAge(move, e.moveAge() + partial, e.f_19797_ + partial);
        // MokeleEffects delivers each quad as four corners, and they are forwarded in the order a,
        // b, c, d, which matches the QUADS grouping of the sink.
        MokeleEffects.draw((a, b, c, d, rgb, alpha) -> {
            for (var q : new MokeleMesh.Point[] { a, b, c, d }) sink.vertex(q.x(), q.y(), q.z(), rgb, alpha);
        }, move, e.moveAge() + partial, MokeleMesh.p(mark.f_82479_, mark.f_82480_, mark.f_82481_), frame);
    }
}
