/*
 * Draws the geyser boss's attack and tether effects as translucent colored quads. The frame is
 * centred on the attack origin and rotated by the attack yaw. When the tether is active, render
 * hands off to renderTether. Otherwise it builds marker points and steam end points in the boss's
 * local frame and passes them, with a vertex-writing Sink, to GeyserEffectGeometry. The paired
 * local and world rotations convert between the two frames. Steam ends come from block ray clips
 * and are cached per boss until the tick counter or the attack yaw changes.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.boss.geyser.GeyserAnimation;
import net.mcreator.akashiclibrary.boss.geyser.GeyserEffectGeometry;
import net.mcreator.akashiclibrary.boss.geyser.GeyserPattern;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserTetherVisual;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class GeyserBossEffects {
    private final WeakHashMap<GeyserSalamanderEntity, Clip> clips = new WeakHashMap<>();

    public void render(GeyserSalamanderEntity boss, float partial, PoseStack pose, MultiBufferSource buffers) {
        // The tether branch returns, so a frame that draws the tether never also draws move
        // effects.
        if (boss.m_6084_() && !boss.m_213877_() && boss.tetherActive()) {
            renderTether(boss, partial, pose, buffers);
            return;
        }
        if (!boss.m_6084_() || boss.m_213877_() || boss.move() == GeyserPattern.Move.IDLE)
            return;
        var move = boss.move();
        var current = boss.m_20318_(partial);
        var state = boss.visualState();
        // These three moves stay anchored at the origin stored in the visual state, so they do not
        // slide as the boss moves; every other move follows the boss's current rendered position.
        var fixed = move == GeyserPattern.Move.GEYSERS || move == GeyserPattern.Move.ERUPTION || move == GeyserPattern.Move.LEAP;
        var origin = fixed ? state.origin() : current;
        var yaw = boss.attackYaw();
        var age = boss.moveAge() + partial;
        var marks = new ArrayList<GeyserEffectGeometry.Point>(6);
        // Each geyser position becomes an offset from origin, then is rotated into the same yaw
        // frame that the pose stack uses below.
        if (move == GeyserPattern.Move.GEYSERS) for (var point : state.geysers()) marks.add(local(point.m_82546_(origin), yaw));
        var ends = List.<GeyserEffectGeometry.Point>of();
        if (move == GeyserPattern.Move.STEAM && GeyserAnimation.active(move, age)) {
            // Steam ends are clipped against blocks once per tick and yaw, then reused
            var cached = clips.get(boss);
            // The cache is rebuilt when there is no entry, when the tick counter differs, or when
            // the yaw differs by any amount; frames rendered within one tick at one yaw reuse the
            // same five points.
            if (cached == null || cached.tick() != boss.f_19797_ || cached.yaw() != yaw) {
                var points = new ArrayList<GeyserEffectGeometry.Point>(5);
                // Every ray starts from local point (0, 1.05, 2.05), mapped into world space
                // around the boss position with the current yaw.
                var eye = world(new GeyserEffectGeometry.Point(0, 1.05, 2.05), boss.m_20182_(), yaw);
                for (var i = 0; i < 5; i++) {
                    var end = world(GeyserEffectGeometry.steamEnd(i), boss.m_20182_(), yaw);
                    // Rays stop at block collider shapes and ignore fluids; on any hit the end is
                    // pulled back to the hit location, so steam stops at walls.
                    var hit = boss.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, boss));
                    if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
                    points.add(local(end.m_82546_(boss.m_20182_()), yaw));
                }
                // Clearing everything, not just one entry, is the only bound on the map's size
                // besides the weak keys.
                if (clips.size() > 128) clips.clear();
                cached = new Clip(boss.f_19797_, yaw, List.copyOf(points));
                clips.put(boss, cached);
            }
            ends = cached.ends();
        }
        pose.m_85836_();
        // The pose stack sits at the boss's current rendered position, so shifting by origin minus
        // current places fixed-origin effects; for moves that follow the boss the offset is zero.
        var offset = origin.m_82546_(current);
        pose.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        // Rotating by -yaw undoes local(), so points built in the yaw frame are drawn in world
        // orientation.
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        var vertex = buffers.m_6299_(EffectType.TYPE);
        var matrix = pose.m_85850_().m_252922_();
        var camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // A close camera dims the effects: an alpha of 1 becomes round(1 × 0.55 × 255) = 140
        // instead of 255.
        var opacity = camera.m_82557_(origin) < 2.5D ? 0.55F : 1F;
        var minimal = Minecraft.m_91087_().f_91066_.m_231929_().m_231551_() == ParticleStatus.MINIMAL;
        // Each sink call emits one vertex, and the QUADS mode groups every four calls into a quad;
        // rgb is packed 0xRRGGBB, so 0xE4A46C splits into 228, 164 and 108.
        GeyserEffectGeometry.Sink sink = (x, y, z, rgb, alpha) -> vertex.m_252986_(matrix, (float) x, (float) y, (float) z)
                .m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, Math.round(alpha * opacity * 255F)).m_5752_();
        if (move == GeyserPattern.Move.LEAP) {
            // A missing landing stays null, and drawLeap receives it as null.
            var landing = state.landing() == null ? null : local(state.landing().m_82546_(origin), yaw);
            GeyserEffectGeometry.drawLeap(sink, age, landing, local(current.m_82546_(origin), yaw), state.leapOutcome(), minimal);
        } else GeyserEffectGeometry.draw(sink, move, age, marks, ends, minimal);
        pose.m_85849_();
    }

    /**
     * Endpoints are offsets from the boss's rendered position with no yaw rotation applied. The
     * boss end is fixed 1.3 up. The lure end is 0.8 above the entity named by PullId, or null if
     * that id resolves to nothing.
     */
    private void renderTether(GeyserSalamanderEntity boss, float partial, PoseStack pose, MultiBufferSource buffers) {
        var data = boss.tetherVisual();
        var origin = boss.m_20318_(partial);
        var mark = new Vec3(data.m_128459_("X"), data.m_128459_("Y"), data.m_128459_("Z")).m_82546_(origin);
        var lure = boss.m_9236_().m_6815_(data.m_128451_("PullId"));
        var lureAnchor = lure == null ? null : lure.m_20318_(partial).m_82520_(0D, 0.8D, 0D).m_82546_(origin);
        var vertex = buffers.m_6299_(EffectType.TYPE);
        var matrix = pose.m_85850_().m_252922_();
        var minimal = Minecraft.m_91087_().f_91066_.m_231929_().m_231551_() == ParticleStatus.MINIMAL;
        GeyserTetherVisual.draw((x, y, z, rgb, alpha) -> vertex.m_252986_(matrix, (float) x, (float) y, (float) z)
                .m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, Math.round(alpha * 255F)).m_5752_(),
                data.m_128451_("Age") + partial, new SaltCrabMesh.Point(mark.f_82479_, mark.f_82480_, mark.f_82481_),
                new SaltCrabMesh.Point(0, 1.3D, 0), lureAnchor == null ? null : new SaltCrabMesh.Point(lureAnchor.f_82479_, lureAnchor.f_82480_, lureAnchor.f_82481_), minimal);
    }

    // World-relative offset into the boss's yaw-rotated frame
    static GeyserEffectGeometry.Point local(Vec3 relative, float yaw) {
        // Worked example: yaw 90 gives sine 1 and cosine 0, so world offset (1, 0, 0) becomes
        // local (0, 0, -1).
        var radians = Math.toRadians(yaw);
        var sine = Math.sin(radians);
        var cosine = Math.cos(radians);
        return new GeyserEffectGeometry.Point(relative.f_82479_ * cosine + relative.f_82481_ * sine, relative.f_82480_, -relative.f_82479_ * sine + relative.f_82481_ * cosine);
    }

    // Inverse of local: rotates a local point back and adds it to origin
    private static Vec3 world(GeyserEffectGeometry.Point point, Vec3 origin, float yaw) {
        var radians = Math.toRadians(yaw);
        var sine = Math.sin(radians);
        var cosine = Math.cos(radians);
        // With yaw 90, local (0, 0, -1) maps to offset (1, 0, 0), which reverses the example in
        // local.
        return origin.m_82520_(point.x() * cosine - point.z() * sine, point.y(), point.x() * sine + point.z() * cosine);
    }

    /**
     * Cached steam ends for one boss, valid only for the tick and yaw they were clipped at.
     */
    private record Clip(int tick, float yaw, List<GeyserEffectGeometry.Point> ends) {}

    /**
     * The subclass gives access to RenderType's protected factory and state fields; TYPE is built
     * through the factory, and the private constructor is not called here.
     */
    private static final class EffectType extends RenderType {
        private static final RenderType TYPE = m_173215_("akashic_geyser_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true,
                RenderType.CompositeState.m_110628_().m_173292_(f_173091_).m_110685_(f_110136_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false));
        private EffectType() { super("akashic_geyser_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {}); }
    }
}
