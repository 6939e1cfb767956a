/*
 * Draws the salt crab's translucent attack effects around its attack origin. The render method
 * picks exactly one source per frame, in this priority: the pressure pull, then the approach
 * route, then the current move's shard geometry. All three write through a shared sink that fades
 * alpha when the camera is very close and applies the player's minimal-particle setting.
 * SaltCrabRenderer calls this both when the body is drawn and when it is hidden.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabApproach;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEffectGeometry;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class SaltCrabEffects {
    private static final class Type extends RenderType {
        private Type() { super("akashic_salt_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {}); }
        private static final RenderType TYPE = m_173215_("akashic_salt_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, RenderType.CompositeState.m_110628_().m_173292_(f_173091_).m_110685_(f_110136_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false));
    }

    public void render(SaltCrabEntity boss, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        // && binds tighter than ||, so the last clause means no move, no approach and no pressure
        // at once; otherwise the method returns early, with nothing pushed.
        if (!boss.m_6084_() || boss.m_213877_() || boss.move() == null && boss.approach() == null && !boss.pressuring()) return;
        Vec3 origin = boss.attackOrigin();
        // The pose sits at the interpolated entity position; translating by this offset moves the
        // local origin to the attack origin.
        Vec3 relative = origin.m_82546_(boss.m_20318_(partialTick));
        pose.m_85836_();
        pose.m_85837_(relative.f_82479_, relative.f_82480_, relative.f_82481_);
        // Only plain move effects are turned to the attack yaw; pressure and approach geometry is
        // built from world-space offsets, which must stay unrotated.
        if (boss.approach() == null && !boss.pressuring()) pose.m_252781_(Axis.f_252436_.m_252977_(-boss.attackYaw()));
        VertexConsumer builder = buffers.m_6299_(Type.TYPE);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        double[] shards = new double[9];
        for (int index = 0; index < 9; index++) shards[index] = boss.shardEnd(index);
        // Squared distance below 2 means the camera is within about 1.41 blocks, and alpha is then
        // scaled to 60 percent.
        float transparency = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_82557_(origin) < 2.0 ? 0.6F : 1.0F;
        boolean minimal = Minecraft.m_91087_().f_91066_.m_231929_().m_231551_() == ParticleStatus.MINIMAL;
        // Alpha is scaled by the proximity factor and then rounded: alpha 0.5 near the camera
        // gives 0.5 × 0.6 × 255 = 76.5, which becomes 77.
        SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, alpha) -> builder.m_252986_(matrix, (float) x, (float) y, (float) z).m_6122_((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, Math.round(alpha * transparency * 255.0F)).m_5752_();
        if (boss.pressuring()) {
            Vec3 point = boss.pressurePoint().m_82546_(origin);
            SaltCrabPressure.draw(sink, boss.pressureAge(partialTick), new SaltCrabMesh.Point(point.f_82479_, point.f_82480_, point.f_82481_), minimal);
            Entity pulled = boss.pulledTarget();
            if (pulled != null) {
                Vec3 target = pulled.m_20318_(partialTick).m_82520_(0.0, 0.8, 0.0).m_82546_(origin);
                // The pull line starts 1.3 blocks above the attack origin and ends 0.8 blocks
                // above the target's feet.
                SaltCrabPressure.tether(sink, boss.pressureAge(partialTick), new SaltCrabMesh.Point(0.0, 1.3, 0.0), new SaltCrabMesh.Point(target.f_82479_, target.f_82480_, target.f_82481_));
            }
        } else if (boss.approach() != null) {
            Vec3 point = boss.approachEnd().m_82546_(origin);
            SaltCrabMesh.Point[] path = boss.approachRoute();
            // The stored route is used only if it has travel + 1 points; otherwise null is passed
            // instead.
            SaltCrabApproach.draw(sink, boss.approach(), boss.approachAge(partialTick), new SaltCrabMesh.Point(0.0, 0.0, 0.0), new SaltCrabMesh.Point(point.f_82479_, point.f_82480_, point.f_82481_), path.length == boss.approach().travel + 1 ? path : null, minimal);
        } else {
            SaltCrabEffectGeometry.draw(sink, boss.move(), boss.moveAge(partialTick), shards, minimal, boss.exposed());
        }
        // Matches the push above; each path after the early return reaches it.
        pose.m_85849_();
    }
}
