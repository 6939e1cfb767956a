/*
 * Draws the Mothman boss and its translucent attack effects. The constructor fills a 16x16
 * grayscale texture from mesh texels and registers it. Each frame, the render method builds one
 * choreography frame for the current move and moves every mesh quad through it. It then emits each
 * quad with a flat normal and a hurt tint, and while the boss is alive it adds effect quads. Those
 * are either the tether pressure mark and pull line or the move's own effects. All geometry is
 * expressed relative to the entity's interpolated position, which is where the pose stack already
 * sits.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.akashiclibrary.boss.mothman.MothmanChoreography;
import net.mcreator.akashiclibrary.boss.mothman.MothmanCombat;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEffects;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanMesh;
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

public final class MothmanRenderer extends EntityRenderer<MothmanEntity> {
	/**
	 * Names the in-memory texture that the constructor registers; the texture-location method
	 * returns it for the body quads.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/mothman_pixels");

	/** Render type for the colored effect quads. */
	private static final class Effects extends RenderType {
		private Effects() {
			// Only there so the nested class can reach RenderType's protected state objects; the
			// renderer uses TYPE, never an instance.
			super("mothman_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {});
		}

		/**
		 * Position-and-colour quads with a 4096-byte buffer; the first flag turns off crumbling
		 * overlays and the second sorts quads on upload, which translucent layers need.
		 */
		private static final RenderType TYPE = m_173215_("mothman_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true,
				RenderType.CompositeState.m_110628_()
						.m_173292_(f_173091_)
						.m_110685_(f_110136_)
						.m_110661_(f_110110_)
						.m_110663_(f_110113_)
						.m_110687_(f_110115_)
						.m_110691_(false));
	}

	public MothmanRenderer(EntityRendererProvider.Context context) {
		super(context);
		// Shadow radius in blocks.
		this.f_114477_ = 1.1F;
		NativeImage image = new NativeImage(16, 16, false);
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				int value = MothmanMesh.texel(x, y);
				// The gray value goes into all three colour channels with full alpha, so the pixel
				// byte order does not matter; texel values above 255 would spill into the
				// neighbouring channel.
				image.m_84988_(x, y, 0xFF000000 | (value << 16) | (value << 8) | value);
			}
		}
		DynamicTexture texture = new DynamicTexture(image);
		// Nearest filtering with no mipmaps keeps the 16 texels sharp on large faces.
		texture.m_117960_(false, false);
		Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}

	@Override
	public ResourceLocation m_5478_(MothmanEntity entity) {
		return TEXTURE;
	}

	@Override
	public boolean m_5523_(MothmanEntity entity, Frustum frustum, double x, double y, double z) {
		// The cull box grows from 8 to 30 blocks while the tether is active, so a long pull line
		// stays drawn when the body itself is off screen.
		return entity.m_6000_(x, y, z) && frustum.m_113029_(entity.m_20191_().m_82400_(entity.tetherActive() ? 30.0 : 8.0));
	}

	@Override
	@SuppressWarnings("deprecation")
	public void m_7392_(MothmanEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int brightness) {
		MothmanCombat.Move move = entity.move();
		// age counts ticks into the current move and clock counts the entity's lifetime; adding
		// partialTick to each makes the animation smooth between ticks.
		double age = entity.moveAge() + partialTick;
		double clock = entity.f_19797_ + partialTick;
		// The negated, interpolated body yaw goes into the frame, so the choreography rotates the
		// points itself and the pose stack is never rotated here.
		MothmanChoreography.Frame frame = MothmanCombat.frame(move, age, clock, -Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_));
		VertexConsumer builder = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
		for (MothmanMesh.Face face : MothmanMesh.faces()) {
			List<MothmanMesh.Point> points = face.points();
			MothmanMesh.Point[] vertices = new MothmanMesh.Point[4];
			for (int index = 0; index < 4; index++) {
				// Poses each of the face's first four points; the loop assumes every face has at
				// least four.
				vertices[index] = MothmanChoreography.vertex(points.get(index), face.part(), MothmanCombat.scene(move), MothmanCombat.animationAge(move, age, clock), false, frame);
			}
			MothmanMesh.Point edge1 = vertices[1].sub(vertices[0]);
			MothmanMesh.Point edge2 = vertices[2].sub(vertices[0]);
			// Flat normal from the cross product of the two edges leaving corner 0; which way it
			// faces depends on the order of the face's points.
			MothmanMesh.Point normal = edge1.cross(edge2).unit();
			int color = face.color();
			if (entity.f_20916_ > 0) {
				// While hurt, red is kept and green and blue are halved: 0x808080 becomes
				// 0x804040, a reddish tint.
				color = (color & 0xFF0000) | ((((color >> 8) & 255) / 2) << 8) | ((color & 255) / 2);
			}
			for (int index = 0; index < 4; index++) {
				// Glowing faces use 15728880, the packed maximum block and sky light, so they
				// ignore world lighting; other faces take the supplied brightness.
				builder.m_252986_(pose.m_85850_().m_252922_(), (float) vertices[index].x(), (float) vertices[index].y(), (float) vertices[index].z()).m_6122_((color >> 16) & 255, (color >> 8) & 255, color & 255, 255).m_7421_((float) MothmanMesh.u(face, points.get(index)), (float) MothmanMesh.v(face, points.get(index))).m_86008_(OverlayTexture.f_118083_).m_85969_(face.glow() ? 15728880 : brightness)
						.m_252939_(pose.m_85850_().m_252943_(), (float) normal.x(), (float) normal.y(), (float) normal.z()).m_5752_();
			}
		}
		// Effects are drawn only while the entity is alive, so a dying Mothman shows just its
		// body.
		if (entity.m_6084_()) {
			VertexConsumer effectBuilder = buffers.m_6299_(Effects.TYPE);
			Matrix4f matrix = pose.m_85850_().m_252922_();
			Vec3 origin = entity.m_20318_(partialTick);
			// The matrix is captured once, which works because nothing later pushes or changes the
			// pose. Alpha from 0 to 1 becomes 0 to 255 by truncation, so 0.5 gives 127.
			SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, alpha) -> effectBuilder.m_252986_(matrix, (float) x, (float) y, (float) z).m_6122_((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, (int) (alpha * 255.0F)).m_5752_();
			if (entity.tetherActive()) {
				CompoundTag tether = entity.tetherVisual();
				// The tether tag holds absolute world coordinates; subtracting the interpolated
				// origin turns them into pose-relative offsets.
				Vec3 mark = new Vec3(tether.m_128459_("X"), tether.m_128459_("Y"), tether.m_128459_("Z")).m_82546_(origin);
				// The wrapper replaces the geometry's colour with one fixed colour, and the last
				// argument always asks for the full, non-minimal detail.
				SaltCrabPressure.draw((x, y, z, rgb, alpha) -> sink.vertex(x, y, z, 0xC9A1E9, alpha), tether.m_128451_("Age") + partialTick, new SaltCrabMesh.Point(mark.f_82479_, mark.f_82480_, mark.f_82481_), false);
				// The pulled entity is looked up by id in the client world; if it is not loaded,
				// no pull line is drawn.
				Entity target = entity.m_9236_().m_6815_(tether.m_128451_("PullId"));
				if (target != null) {
					// The line ends 0.8 blocks above the target's feet and starts 2.0 blocks above
					// the boss origin.
					Vec3 end = target.m_20318_(partialTick).m_82520_(0.0, 0.8, 0.0).m_82546_(origin);
					SaltCrabPressure.tether((x, y, z, rgb, alpha) -> sink.vertex(x, y, z, 0xD1AADF, alpha), tether.m_128451_("Age") + partialTick, new SaltCrabMesh.Point(0.0, 2.0, 0.0), new SaltCrabMesh.Point(end.f_82479_, end.f_82480_, end.f_82481_));
				}
			} else {
				Vec3 mark = MothmanEntity.read(entity.visual(), "Mark").m_82546_(origin);
				// MothmanEffects passes whole quads; their four corners are forwarded to the sink
				// in the order given.
				MothmanEffects.draw((first, second, third, fourth, rgb, alpha) -> {
					for (MothmanMesh.Point point : new MothmanMesh.Point[] {first, second, third, fourth}) {
						sink.vertex(point.x(), point.y(), point.z(), rgb, alpha);
					}
				}, move, age, MothmanMesh.p(mark.f_82479_, mark.f_82480_, mark.f_82481_), frame);
			}
		}
		// The base renderer still runs afterwards, for its own extras such as the name tag.
		super.m_7392_(entity, yaw, partialTick, pose, buffers, brightness);
	}
}
