/*
 * Renders the devourer boss each frame from the visual snapshot the entity returns for the partial
 * tick, along with its gate rings, rays and a separate bolt projectile renderer. The constructor
 * builds a 16x16 grey texture in code and registers it under TEXTURE, and every render type here
 * binds it. The body segments, gate discs and beams all pass through polygon, which turns a convex
 * point list into quads placed relative to the entity's interpolated position. Beams are gathered
 * into one face list and drawn together at the end.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.boss.devourer.DevourerBolt;
import net.mcreator.akashiclibrary.boss.devourer.DevourerChoreography;
import net.mcreator.akashiclibrary.boss.devourer.DevourerEntity;
import net.mcreator.akashiclibrary.boss.devourer.DevourerMesh;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class DevourerRenderer extends EntityRenderer<DevourerEntity> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/devourer_pixels");

	public DevourerRenderer(EntityRendererProvider.Context c) {
		super(c);
		f_114477_ = 0;
		NativeImage image = new NativeImage(16, 16, false);
		for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) {
			// Using x / 2 and y / 2 groups texels into 2x2 blocks. For x=2, y=0: (1*733) ^ 0 =
			// 733, and 733 & 7 = 5, so nv = 255. For x=0, y=0 the value is 0, so nv = 222.
			int n = ((x / 2 * 733) ^ (y / 2 * 193)) & 7;
			int nv = n == 0 ? 222 : n < 3 ? 240 : 255;
			image.m_84988_(x, y, 0xff000000 | (nv << 16) | (nv << 8) | nv);
		}
		DynamicTexture texture = new DynamicTexture(image);
		texture.m_117960_(false, false);
		Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}

	@Override
	public ResourceLocation m_5478_(DevourerEntity e) { return TEXTURE; }

	@Override
	public boolean m_5523_(DevourerEntity e, Frustum f, double x, double y, double z) {
		// Both checks must pass, and the frustum test uses visualBounds rather than the entity's
		// own box.
		return e.m_6000_(x, y, z) && f.m_113029_(e.visualBounds());
	}

	private static void polygon(List<DevourerMesh.V> points, int rgb, boolean glow, double alpha, PoseStack stack,
								VertexConsumer out, int light, DevourerMesh.V origin, DevourerChoreography.Segment bone) {
		// With fewer than three points there is neither a triangle nor a normal, so such input,
		// including clipped-away faces, draws nothing.
		if (points.size() < 3) return;
		// The normal comes from the first three points only, so the whole polygon is taken to be
		// planar and its winding sets the facing.
		var normal = points.get(1).sub(points.get(0)).cross(points.get(2).sub(points.get(0))).unit();
		// fan triangles written as quads whose last vertex is repeated
		for (int i = 1; i < points.size() - 1; i++) for (var world : new DevourerMesh.V[]{points.get(0), points.get(i), points.get(i + 1), points.get(i + 1)}) {
			// Positions are sent relative to origin, but UVs are worked out separately so the
			// texture stays put as the entity moves.
			var p = world.sub(origin);
			var local = bone == null ? p : world.sub(bone.center());
			// Bone faces are mapped onto the segment's own axes, so the pattern follows the
			// segment as it turns. Effects use plain x and y.
			double u = bone == null ? local.x() : local.dot(bone.basis().right());
			double vv = bone == null ? local.y() : local.dot(bone.basis().up()) + local.dot(bone.basis().forward());
			// The UV scale is 0.75 per block, so a point 2 blocks along right gets u = 1.5. The
			// alpha is truncated: 0.65 gives 165.
			out.m_252986_(stack.m_85850_().m_252922_(), (float) p.x(), (float) p.y(), (float) p.z()).m_6122_((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, (int) (255 * alpha))
					.m_7421_((float) (u * 0.75), (float) (vv * 0.75)).m_86008_(OverlayTexture.f_118083_).m_85969_(glow ? 0xf000f0 : light)
					.m_252939_(stack.m_85850_().m_252943_(), (float) normal.x(), (float) normal.y(), (float) normal.z()).m_5752_();
		}
	}

	private static void effect(List<DevourerMesh.Face> faces, PoseStack stack, VertexConsumer out, DevourerMesh.V origin, double opacity) {
		for (var f : faces) polygon(f.points(), f.color(), true, opacity, stack, out, 0xf000f0, origin, null);
	}

	@Override
	public void m_7392_(DevourerEntity e, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
		// A null frame skips everything, including the super call.
		var f = e.visual(partial);
		if (f == null) return;
		var origin = DevourerEntity.point(e.m_20318_(partial));
		var solid = RenderType.m_110458_(TEXTURE);
		var transparent = RenderType.m_110473_(TEXTURE);
		for (var s : f.body()) {
			if (s.opacity() <= 0.0) continue;
			for (var face : DevourerMesh.faces(s.shape(), f.phase())) {
				// Each point is bent about its joint by the jaw value first and only then placed
				// by the segment's transform.
				var posed = face.points().stream().map(point -> s.transform(DevourerMesh.joint(point, face.joint(), f.jaw()))).toList();
				int rgb = face.color();
				// hurt tint: halve green and blue
				if (e.f_20916_ > 0) rgb = (rgb & 0xff0000) | ((((rgb >> 8) & 255) / 2) << 8) | ((rgb & 255) / 2);
				// Clipping can leave fewer than three points, and polygon drops those faces. Faces
				// under full opacity go to the translucent buffer.
				polygon(DevourerChoreography.clip(posed, s.clips()), rgb, face.glow(), s.opacity(), stack, buffers.m_6299_(s.opacity() < 1.0 ? transparent : solid), light, origin, s);
			}
		}
		var effects = new ArrayList<DevourerMesh.Face>();
		for (var g : f.gates()) {
			var b = DevourerChoreography.basis(g.normal(), DevourerMesh.v(1, 0, 0));
			// The ring radius scales with openness, so at zero openness every point collapses onto
			// the gate centre.
			double r = g.radius() * g.openness();
			// There are 48 steps of PI/24, which covers a full 2*PI circle. Each step adds one
			// beam segment and one dark translucent wedge back to the centre, which together fill
			// the disc.
			for (int i = 0; i < 48; i++) {
				double a = i * Math.PI / 24, aa = (i + 1) * Math.PI / 24;
				var p = b.at(DevourerMesh.v(Math.cos(a) * r, Math.sin(a) * r, 0), g.at());
				var q = b.at(DevourerMesh.v(Math.cos(aa) * r, Math.sin(aa) * r, 0), g.at());
				// i % 3 == 0 makes 16 of the 48 segments pink.
				DevourerMesh.beam(effects, p, q, 0.09, 0.09, i % 3 == 0 ? 0xed83ed : 0x5af1e8, true, 0);
				polygon(List.of(g.at(), p, q), 0x210c39, true, 0.65, stack, buffers.m_6299_(transparent), 0xf000f0, origin, null);
			}
		}
		// Active rays are drawn more than three times as thick (0.12 against 0.035) and in a paler
		// color.
		for (var ray : f.rays()) DevourerMesh.beam(effects, ray.a(), ray.b(), ray.active() ? 0.12 : 0.035, ray.active() ? 0.12 : 0.035, ray.active() ? 0xddffff : 0x46c5ed, true, 0);
		// All gate and ray beams are flushed here in one solid, full-opacity pass, after the body.
		effect(effects, stack, buffers.m_6299_(solid), origin, 1.0);
		super.m_7392_(e, yaw, partial, stack, buffers, light);
	}

	/**
	 * Draws a bolt as a 0.16 box at the entity position, with a beam that tapers back against its
	 * motion.
	 */
	public static final class Bolt extends EntityRenderer<DevourerBolt> {
		public Bolt(EntityRendererProvider.Context c) { super(c); }
		@Override
		public ResourceLocation m_5478_(DevourerBolt e) { return TEXTURE; }
		@Override
		public void m_7392_(DevourerBolt e, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
			var fs = new ArrayList<DevourerMesh.Face>();
			DevourerMesh.box(fs, DevourerMesh.v(0, 0, 0), DevourerMesh.v(0.16, 0.16, 0.16), 0xed83ed, true, 0);
			// The tail lies at -2.1 times the velocity. For a velocity of (0, 0, 0.5), that puts
			// it at (0, 0, -1.05).
			var tail = DevourerEntity.point(e.m_20184_()).mul(-2.1);
			DevourerMesh.beam(fs, tail, DevourerMesh.v(0, 0, 0), 0.04, 0.12, 0xfff3ff, true, 0);
			effect(fs, stack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), DevourerMesh.v(0, 0, 0), 1.0);
			super.m_7392_(e, yaw, partial, stack, buffers, light);
		}
	}
}
