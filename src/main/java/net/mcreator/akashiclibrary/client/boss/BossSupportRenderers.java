/*
 * Draws the boss support entities and their projectiles as coloured quads on one shared 16x16
 * greyscale texture that is built in code. Each renderer turns its pose stack and buffer source
 * into a quad sink, then hands that sink to a geometry routine chosen by the entity's kind, so the
 * geometry code never writes vertices itself. The texture is created in the Node constructor and
 * looked up by name from both renderers.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.boss.mothman.MothlingMesh;
import net.mcreator.akashiclibrary.boss.mothman.MothmanMesh;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportGeometry;
import net.mcreator.akashiclibrary.boss.support.BossSupportProjectile;
import net.mcreator.akashiclibrary.boss.support.BossSupportRules;
import net.mcreator.akashiclibrary.boss.support.VoidWyvernGeometry;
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
import net.minecraft.world.phys.Vec3;

public final class BossSupportRenderers {
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/boss_support_pixels");
	/**
	 * Fills every pixel with one grey level from 228 to 254 at full alpha. For example x=1, y=2
	 * gives 13+14+2=29, and 29%27=2, so n=230 goes into all three colour channels.
	 */
	private static void texture() {
		NativeImage image = new NativeImage(16, 16, false);
		for (int y = 0; y < 16; y++)for (int x = 0; x < 16; x++) {
			int n = 228 + (x * 13 + y * 7 + x * y) % 27; image.m_84988_(x, y, 0xff000000 | n << 16 | n << 8 | n);
		}
		DynamicTexture texture = new DynamicTexture(image); texture.m_117960_(false, false); Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}
	/**
	 * Each quad a,b,c,d is written as four vertices using the pose matrix current when the quad
	 * arrives. The normal is the normalised cross product of b-a and c-a, so the winding order of
	 * the points decides which way the face points. Texture coordinates run a(0,0), b(1,0),
	 * c(1,1), d(0,1), which stretches the whole texture over each quad. Alpha is scaled from 0..1
	 * to 0..255, and glowing quads take a fixed light value in place of the world light.
	 */
	private static BossSupportGeometry.Sink sink(PoseStack pose, MultiBufferSource buffers, int light) {
		VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(TEXTURE));
		return (a, b, c, d, rgb, alpha, glow) -> {
			Vec3 edgeA = new Vec3(b.x() - a.x(), b.y() - a.y(), b.z() - a.z()), edgeB = new Vec3(c.x() - a.x(), c.y() - a.y(), c.z() - a.z());
			Vec3 normal = edgeA.m_82537_(edgeB).m_82541_();
			int i = 0;
			for (BossSupportRules.Point point : new BossSupportRules.Point[]{a, b, c, d}) {
				out.m_252986_(pose.m_85850_().m_252922_(), (float) point.x(), (float) point.y(), (float) point.z())
						.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, (int) (alpha * 255)).m_7421_(i == 1 || i == 2 ? 1F : 0F, i >= 2 ? 1F : 0F)
						.m_86008_(OverlayTexture.f_118083_).m_85969_(glow ? 15728880 : light)
						.m_252939_(pose.m_85850_().m_252943_(), (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_).m_5752_();
				i++;
			}
		};
	}
	public static final class Node extends EntityRenderer<BossSupportEntity> {
		public Node(EntityRendererProvider.Context context) { super(context); texture(); super.f_114477_ = 0.7F; }
		@Override public ResourceLocation m_5478_(BossSupportEntity entity) { return TEXTURE; }
		/**
		 * The bounding box is grown by 2 on each side before the frustum test, so geometry drawn
		 * past the hitbox is not culled while the box itself is just off screen.
		 */
		@Override public boolean m_5523_(BossSupportEntity entity, Frustum frustum, double x, double y, double z) {
			return entity.m_6000_(x, y, z) && frustum.m_113029_(entity.m_20191_().m_82400_(2.0));
		}
		@Override public void m_7392_(BossSupportEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
			// Kinds 8 and 7 have their own meshes and every other kind falls to the generic node
			// geometry. Each path animates on age plus the partial tick, and the first two face
			// the negated yaw interpolated between the previous and current value.
			if (entity.kind() == 8) {
				VoidWyvernGeometry.render(sink(pose, buffers, light), entity.age() + partial, -Mth.m_14189_(partial, entity.f_19859_, entity.m_146908_()), entity.m_19879_(), entity.f_20916_ > 0);
			} else if (entity.kind() == 7) {
				BossSupportGeometry.Sink out = sink(pose, buffers, light);
				for (MothmanMesh.Face face : MothlingMesh.faces()) {
					BossSupportRules.Point[] quad = new BossSupportRules.Point[4];
					for (int i = 0; i < 4; i++) {
						// Each corner is posed from the age, the entity id and the interpolated
						// yaw, then copied into the sink's own point record, because the mesh and
						// the sink use separate point types.
						MothmanMesh.Point point = MothlingMesh.vertex(face.points().get(i), face.part(), entity.age() + partial, entity.m_19879_(), new MothmanMesh.Point(0, 0.3, 0), -Mth.m_14189_(partial, entity.f_19859_, entity.m_146908_()), 1);
						quad[i] = new BossSupportRules.Point(point.x(), point.y(), point.z());
					}
					// While entity.f_20916_ is above zero the red channel is kept and green and
					// blue are halved. For example 0x80C040 becomes 0x806020.
					int rgb = entity.f_20916_ > 0 ? face.color() & 0xff0000 | ((face.color() >> 8 & 255) / 2) << 8 | (face.color() & 255) / 2 : face.color();
					out.quad(quad[0], quad[1], quad[2], quad[3], rgb, 1, face.glow());
				}
			} else {
				BossSupportGeometry.node(sink(pose, buffers, light), entity.kind(), entity.age() + partial);
			}
			super.m_7392_(entity, yaw, partial, pose, buffers, light);
		}
	}
	public static final class Shot extends EntityRenderer<BossSupportProjectile> {
		public Shot(EntityRendererProvider.Context context) { super(context); }
		@Override public ResourceLocation m_5478_(BossSupportProjectile entity) { return TEXTURE; }
		@Override public void m_7392_(BossSupportProjectile entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
			// The yaw and pitch rotations sit between a push and a pop, so they apply only to the
			// projectile geometry and never leak into the base render call or later entities.
			pose.m_85836_(); pose.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partial, entity.f_19859_, entity.m_146908_())));
			pose.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14189_(partial, entity.f_19860_, entity.m_146909_()))); BossSupportGeometry.projectile(sink(pose, buffers, light), entity.kind()); pose.m_85849_();
			super.m_7392_(entity, yaw, partial, pose, buffers, light);
		}
	}
}
