/*
 * Renders the chupacabra boss from a mesh of quads posed each frame by its current combat move,
 * plus move and tether effects drawn as untextured, colour-only quads. The constructor builds a
 * 16x16 greyscale texture from ChupacabraMesh.texel and registers it under TEXTURE before any
 * frame is drawn. For each frame the renderer asks ChupacabraCombat for the scene, animation age
 * and visual frame of the move, poses every mesh corner through ChupacabraChoreography, and reuses
 * that same frame to place effect anchors such as the mouth. Effects are drawn only while the
 * entity is alive, and an active tether replaces all move effects.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraChoreography;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraCombat;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEffects;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEffectGeometry;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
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

public final class ChupacabraRenderer extends EntityRenderer<ChupacabraEntity> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library", "dynamic/chupacabra_pixels");
	/**
	 * The nested class extends RenderType only so it can reach the protected factory and state
	 * shards used to build TYPE. Its state must stay in step with the effect sink in effects,
	 * which writes position and colour for each vertex and nothing else.
	 */
	private static final class EffectType extends RenderType {
		private EffectType() { super("akashic_chupacabra_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false, true, () -> {}, () -> {}); }
		private static final RenderType TYPE = RenderType.m_173215_("akashic_chupacabra_effect", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 4096, false,
				true, RenderType.CompositeState.m_110628_().m_173292_(RenderStateShard.f_173091_).m_110685_(RenderStateShard.f_110136_)
						.m_110661_(RenderStateShard.f_110110_).m_110663_(RenderStateShard.f_110113_).m_110687_(RenderStateShard.f_110115_).m_110691_(false));
	}
	public ChupacabraRenderer(EntityRendererProvider.Context context) {
		super(context); super.f_114477_ = 1.2F; NativeImage pixels = new NativeImage(16, 16, false);
		for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) { int n = ChupacabraMesh.texel(x, y); pixels.m_84988_(x, y, 0xff000000 | n << 16 | n << 8 | n); }
		DynamicTexture texture = new DynamicTexture(pixels); texture.m_117960_(false, false); Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}
	@Override public ResourceLocation m_5478_(ChupacabraEntity entity) { return TEXTURE; }
	/**
	 * When the tether is active the bounding box grows by 30 on each side instead of 6, so the
	 * tether line to a distant victim is not culled while the boss body is off screen.
	 */
	@Override public boolean m_5523_(ChupacabraEntity entity, Frustum frustum, double x, double y, double z) {
		return entity.m_6000_(x, y, z) && frustum.m_113029_(entity.m_20191_().m_82400_(entity.tetherActive() ? 30 : 6));
	}
	@Override public void m_7392_(ChupacabraEntity entity, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
		// The clock is the tick count plus the partial tick. It drives the animation together with
		// the move age, which is also interpolated by the partial tick.
		ChupacabraCombat.Move move = entity.move(); double clock = entity.f_19797_ + partial;
		ChupacabraChoreography.Scene scene = ChupacabraCombat.scene(move);
		double age = ChupacabraCombat.animationAge(move, entity.moveAge() + partial, clock);
		ChupacabraChoreography.Frame frame = ChupacabraCombat.visualFrame(move, entity.moveAge() + partial, clock, -Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_), entity.running());
		VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
		for (ChupacabraMesh.Face face : ChupacabraMesh.faces()) {
			List<ChupacabraMesh.Point> points = face.points(); ChupacabraMesh.Point[] posed = new ChupacabraMesh.Point[4];
			// The last flag is true only for STALK when the entity is not running, so a running
			// stalk is posed like the other moves.
			for (int i = 0; i < 4; i++) posed[i] = ChupacabraChoreography.vertex(points.get(i), face.part(), scene, age, move == ChupacabraCombat.Move.STALK && !entity.running(), frame);
			// The normal comes from the posed corners, so the shading follows the animated face
			// rather than the rest mesh.
			ChupacabraMesh.Point normal = posed[1].sub(posed[0]).cross(posed[2].sub(posed[0])).unit();
			// During the hurt flash red is kept and green and blue are halved. For example
			// 0x40A0E0 becomes 0x405070.
			int rgb = entity.f_20916_ > 0 ? face.color() & 0xff0000 | ((face.color() >> 8 & 255) / 2) << 8 | (face.color() & 255) / 2 : face.color();
			// Texture coordinates come from the unposed base point, so the texels stay fixed to
			// the mesh however the corner moves.
			for (int i = 0; i < 4; i++) { ChupacabraMesh.Point point = posed[i], base = points.get(i);
				out.m_252986_(stack.m_85850_().m_252922_(), (float) point.x(), (float) point.y(), (float) point.z())
						.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 255).m_7421_((float) ChupacabraMesh.u(face, base), (float) ChupacabraMesh.v(face, base))
						.m_86008_(OverlayTexture.f_118083_).m_85969_(face.glow() ? 15728880 : light)
						.m_252939_(stack.m_85850_().m_252943_(), (float) normal.x(), (float) normal.y(), (float) normal.z()).m_5752_(); }
		}
		// A dead entity still draws its body but skips all effects.
		if (entity.m_6084_()) effects(entity, partial, stack, buffers, frame);
		super.m_7392_(entity, yaw, partial, stack, buffers, light);
	}
	private void effects(ChupacabraEntity entity, float partial, PoseStack stack, MultiBufferSource buffers, ChupacabraChoreography.Frame frame) {
		// Effect points are turned into offsets from the interpolated entity position, because the
		// pose matrix already places the origin at the entity.
		VertexConsumer out = buffers.m_6299_(EffectType.TYPE); Matrix4f matrix = stack.m_85850_().m_252922_(); Vec3 origin = entity.m_20318_(partial);
		SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, a) -> out.m_252986_(matrix, (float) x, (float) y, (float) z)
				.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, (int) (a * 255)).m_5752_();
		// The tether tag gives the mark position X/Y/Z, an age and the id of the entity being
		// pulled. Both effects take the tag age plus the partial tick, and each overrides the
		// colour passed in with its own fixed one.
		if (entity.tetherActive()) {
			CompoundTag tag = entity.tetherVisual(); Vec3 mark = new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")).m_82546_(origin);
			SaltCrabPressure.draw((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0xe4a46c, a), tag.m_128451_("Age") + partial, new SaltCrabMesh.Point(mark.f_82479_, mark.f_82480_, mark.f_82481_), false);
			Entity victim = entity.m_9236_().m_6815_(tag.m_128451_("PullId"));
			if (victim != null) {
				// The tether runs from 1.6 above the boss origin to 0.8 above the victim's feet.
				// It is skipped when the id no longer resolves to an entity.
				Vec3 end = victim.m_20318_(partial).m_82520_(0, .8, 0).m_82546_(origin);
				SaltCrabPressure.tether((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0xc66b58, a), tag.m_128451_("Age") + partial, new SaltCrabMesh.Point(0, 1.6, 0), new SaltCrabMesh.Point(end.f_82479_, end.f_82480_, end.f_82481_));
			}
			// Returning here means no move effects are drawn while the tether is shown.
			return;
		}
		ChupacabraCombat.Move move = entity.move(); CompoundTag tag = entity.visual(); Vec3 mark = ChupacabraEntity.read(tag, "Mark").m_82546_(origin);
		double age = ChupacabraCombat.animationAge(move, entity.moveAge() + partial, entity.f_19797_ + partial);
		// A fixed head point is posed with the same scene, age and frame as the body, so the
		// effect anchor follows the head through the move.
		ChupacabraMesh.Point mouth = ChupacabraChoreography.vertex(ChupacabraMesh.p(0, 2.35, 1.92), ChupacabraMesh.Part.HEAD, ChupacabraCombat.scene(move), age, false, frame);
		// The heal target is looked up only when the tag holds HealId. It aims at 60 percent of
		// the victim's height, and it stays null when the entity is gone, which the draw call
		// receives as a null target.
		Entity victim = tag.m_128441_("HealId") ? entity.m_9236_().m_6815_(tag.m_128451_("HealId")) : null;
		Vec3 target = victim == null ? null : victim.m_20318_(partial).m_82520_(0, victim.m_20206_() * .6, 0).m_82546_(origin);
		// Each effect quad is passed to the sink as its four corners in order, matching the quad
		// mode of the effect render type.
		ChupacabraEffects.draw((a, b, c, d, rgb, alpha) -> { for (ChupacabraMesh.Point q : new ChupacabraMesh.Point[]{a, b, c, d}) sink.vertex(q.x(), q.y(), q.z(), rgb, alpha); },
				move, entity.moveAge() + partial, ChupacabraMesh.p(mark.f_82479_, mark.f_82480_, mark.f_82481_), mouth, target == null ? null : ChupacabraMesh.p(target.f_82479_, target.f_82480_, target.f_82481_));
	}
}
