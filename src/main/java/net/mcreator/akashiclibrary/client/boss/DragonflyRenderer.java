/*
 * Renders the dragonfly boss as quads posed each frame by its choreography for the current move.
 * Opaque faces are drawn in a first pass and translucent ones in a second. The constructor fills a
 * 16x16 texture with grey levels from DragonflyMesh.texel and registers it under TEXTURE. While
 * the entity passes the m_6084_ check, effects adds untextured overlay geometry through one
 * position-and-color sink: a cable and pull line while the tether is active, or else a ribbon
 * along the dive path during the first ticks of a dive.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyChoreography;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyCombat;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyMesh;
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

public final class DragonflyRenderer extends EntityRenderer<DragonflyEntity> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/dragonfly_pixels");
	/**
	 * The subclass exists so that TYPE can be built from the state fields RenderType keeps
	 * protected.
	 */
	private static final class EffectType extends RenderType {
		private EffectType() { super("akashic_dragonfly_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {}); }
		/**
		 * The sink at 216 gives each vertex only a position and a color, so changing this format
		 * means changing that chain too.
		 */
		private static final RenderType TYPE = m_173215_("akashic_dragonfly_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true,
				RenderType.CompositeState.m_110628_().m_173292_(EffectType.f_173091_).m_110685_(EffectType.f_110136_).m_110661_(EffectType.f_110110_).m_110663_(EffectType.f_110113_).m_110687_(EffectType.f_110115_).m_110691_(false));
	}

	public DragonflyRenderer(EntityRendererProvider.Context context) {
		super(context);
		f_114477_ = 1.2f;
		NativeImage pixels = new NativeImage(16, 16, false);
		for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) {
			int n = DragonflyMesh.texel(x, y);
			// The single grey level n is copied into red, green and blue with full alpha, which
			// assumes texel stays between 0 and 255.
			pixels.m_84988_(x, y, 0xff000000 | (n << 16) | (n << 8) | n);
		}
		DynamicTexture texture = new DynamicTexture(pixels);
		texture.m_117960_(false, false);
		Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}

	@Override
	public ResourceLocation m_5478_(DragonflyEntity entity) { return TEXTURE; }

	@Override
	public boolean m_5523_(DragonflyEntity entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
		if (!entity.m_6000_(cameraX, cameraY, cameraZ)) return false;
		// The box is enlarged by 30.0 while tethered, because the cable and pull line reach far
		// past the body, and by 9.0 otherwise.
		return frustum.m_113029_(entity.m_20191_().m_82400_(entity.tetherActive() ? 30.0 : 9.0));
	}

	@Override
	public void m_7392_(DragonflyEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
		DragonflyCombat.Move animated = entity.move();
		double animationTick = entity.f_19797_ + partialTick;
		DragonflyChoreography.Scene scene = DragonflyCombat.scene(animated);
		// The move's animation age comes from moveAge plus the partial tick, so poses blend
		// smoothly between ticks.
		double age = DragonflyCombat.animationAge(animated, entity.moveAge() + partialTick, animationTick);
		// The pivot sits 1.2 above the feet, and the interpolated body yaw is negated.
		var frame = new DragonflyChoreography.Frame(DragonflyMesh.p(0, 1.2, 0), -Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_), entity.pitch(), entity.bank());
		for (boolean translucent : new boolean[]{false, true}) {
			VertexConsumer out = buffers.m_6299_(translucent ? RenderType.m_110473_(TEXTURE) : RenderType.m_110458_(TEXTURE));
			for (DragonflyMesh.Face face : DragonflyMesh.faces()) {
				// A face goes into exactly one pass: into the translucent pass if its alpha is
				// below 1, and into the solid pass otherwise.
				if (face.alpha() < 1.0F != translucent) continue;
				List<DragonflyMesh.Point> points = face.points();
				// Each face is taken to have exactly four points. Fewer would throw, and any extra
				// points are ignored.
				DragonflyMesh.Point[] posed = new DragonflyMesh.Point[4];
				for (int i = 0; i < 4; i++) posed[i] = DragonflyChoreography.vertex(points.get(i), face.part(), scene, age, false, frame);
				// The normal is taken from the posed points so lighting follows the animation,
				// while UVs at 203 use the unposed points so the texture does not slide.
				DragonflyMesh.Point n = posed[1].sub(posed[0]).cross(posed[2].sub(posed[0])).unit();
				int rgb = face.color();
				// hurt tint: halve green and blue
				if (entity.f_20916_ > 0) rgb = (rgb & 0xff0000) | ((((rgb >> 8) & 255) / 2) << 8) | ((rgb & 255) / 2);
				for (int vertex = 0; vertex < 4; vertex++) {
					var q = posed[vertex];
					var uv = points.get(vertex);
					out.m_252986_(poseStack.m_85850_().m_252922_(), (float) q.x(), (float) q.y(), (float) q.z()).m_6122_((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, (int) (face.alpha() * 255)).m_7421_((float) DragonflyMesh.u(face, uv), (float) DragonflyMesh.v(face, uv)).m_86008_(OverlayTexture.f_118083_).m_85969_(face.glow() ? 0xf000f0 : light).m_252939_(poseStack.m_85850_().m_252943_(), (float) n.x(), (float) n.y(), (float) n.z()).m_5752_();
				}
			}
		}
		if (entity.m_6084_()) effects(entity, partialTick, poseStack, buffers);
		super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
	}

	private void effects(DragonflyEntity entity, float partial, PoseStack stack, MultiBufferSource buffers) {
		var out = buffers.m_6299_(EffectType.TYPE);
		Matrix4f matrix = stack.m_85850_().m_252922_();
		// Effect coordinates are stored in world space, so origin is subtracted to put them in the
		// same frame as the body.
		var origin = entity.m_20318_(partial);
		SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, alpha) -> out.m_252986_(matrix, (float) x, (float) y, (float) z)
				.m_6122_((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, (int) (alpha * 255)).m_5752_();
		if (entity.tetherActive()) {
			var visual = entity.tetherVisual();
			var cable = new Vec3(visual.m_128459_("X"), visual.m_128459_("Y"), visual.m_128459_("Z")).m_82546_(origin);
			// The lambda replaces the helper's color with a fixed green, and time comes from the
			// tag's Age plus the partial tick.
			SaltCrabPressure.draw((x, y, z, rgb, alpha) -> sink.vertex(x, y, z, 0xa1db69, alpha), visual.m_128451_("Age") + partial,
					new SaltCrabMesh.Point(cable.f_82479_, cable.f_82480_, cable.f_82481_), false);
			// If no entity matches PullId, only the cable is drawn.
			Entity target = entity.m_9236_().m_6815_(visual.m_128451_("PullId"));
			if (target != null) {
				// The pull line ends 0.8 above the target's interpolated position.
				var end = target.m_20318_(partial).m_82520_(0, 0.8, 0).m_82546_(origin);
				SaltCrabPressure.tether((x, y, z, rgb, alpha) -> sink.vertex(x, y, z, 0x86b948, alpha),
						visual.m_128451_("Age") + partial, new SaltCrabMesh.Point(0, 1.2, 0), new SaltCrabMesh.Point(end.f_82479_, end.f_82480_, end.f_82481_));
			}
			// Returning here means no dive ribbon is drawn while tethered.
			return;
		}
		// The ribbon appears only for the first 22 ticks of a DIVE.
		if (entity.move() == DragonflyCombat.Move.DIVE && entity.moveAge() < 22) {
			CompoundTag visual = entity.visual();
			Vec3 start = DragonflyEntity.read(visual, "From"), control = DragonflyEntity.read(visual, "Control"), end = DragonflyEntity.read(visual, "End");
			int segments = 16;
			// The curve is sampled at t = i/16 and (i+1)/16, so i = 15 covers 0.9375 to 1.0, and
			// the 16 quads run from From to End.
			for (int i = 0; i < segments; i++) {
				var a = DragonflyCombat.curve(DragonflyMesh.p(start.f_82479_, start.f_82480_, start.f_82481_), DragonflyMesh.p(control.f_82479_, control.f_82480_, control.f_82481_), DragonflyMesh.p(end.f_82479_, end.f_82480_, end.f_82481_), (double) i / segments);
				var b = DragonflyCombat.curve(DragonflyMesh.p(start.f_82479_, start.f_82480_, start.f_82481_), DragonflyMesh.p(control.f_82479_, control.f_82480_, control.f_82481_), DragonflyMesh.p(end.f_82479_, end.f_82480_, end.f_82481_), (double) (i + 1) / segments);
				// The side offset is horizontal and perpendicular to the segment, and scaled to
				// 1.3, which makes the ribbon 2.6 wide.
				var side = b.sub(a).cross(DragonflyMesh.p(0, 1, 0)).unit().scale(1.3);
				for (var q : new DragonflyMesh.Point[]{a.add(side), a.sub(side), b.sub(side), b.add(side)}) {
					// The ribbon is lifted 0.06 above the path and drawn at 0.32 alpha.
					sink.vertex(q.x() - origin.f_82479_, q.y() + 0.06 - origin.f_82480_, q.z() - origin.f_82481_, 0xe9c775, 0.32f);
				}
			}
		}
	}
}
